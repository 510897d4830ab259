/*
 * Builds a full-screen, untitled dialog that offers an extra life, with each of four buttons given
 * a listener built on this fragment. onCreateDialog inflates the layout, attaches those listeners
 * and sizes the views from the screen size in configureLayout. onStart then runs the frame
 * animation on the watch-video button, shows the countdown and schedules DelayTask on a Timer.
 * onPause cancels that timer, and cancelling the dialog dismisses it and hands control back to the
 * gameplay activity.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.ScreenSizeUtil;

import java.util.Timer;

/**
 * Dialog offering the player an extra life.
 */
public class ExtraLifeDialog extends DialogFragment {
    /**
     * Seconds shown on the watch-video button; DelayTask is handed this fragment, so the value
     * it reads starts here at 5.
     */
    int countdown = 5;
    Dialog dialog;
    /**
     * Replaced on every onStart and cancelled in onPause; a cancelled Timer cannot take new tasks,
     * so each start needs a new one.
     */
    Timer timer;
    View.OnClickListener clickListener;

    public ExtraLifeDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling counts as declining the offer and the game moves on; the host activity must
        // be SurvivalModeGameplay or the cast throws ClassCastException.
        dismiss();
        ((SurvivalModeGameplay) getActivity()).showInterstitialOrFinish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.extra_life_dialog);

        dialog.findViewById(R.id.watch_video_button).setOnClickListener(new DialogOkClickListener(this));

        dialog.findViewById(R.id.get_button).setOnClickListener(new DialogCancelClickListener(this));

        dialog.findViewById(R.id.skip_button).setOnClickListener(new DialogRestartListener(this));

        dialog.findViewById(R.id.closeButton).setOnClickListener(new DialogExitListener(this));

        // Runs after setContentView because it finds every view by id in the dialog's content.
        configureLayout();

        ColorDrawable dim = new ColorDrawable(Color.WHITE);
        // An alpha of 25 out of 255, about 10%, lays only a faint white tint over the window
        // background.
        dim.setAlpha(25);
        dialog.getWindow().setBackgroundDrawable(dim);
        // Runs after configureLayout, which has passed the display's pixel size to
        // ScreenSizeUtil.setScreenSize.
        dialog.getWindow().setLayout(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null if onStart never ran; otherwise this stops the countdown ticks while paused, and
        // the next onStart builds a new timer.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();

        dialog.findViewById(R.id.watch_video_button).setBackgroundResource(R.drawable.extra_life_anim);
        // The background is set again on each start, and this cast holds only if extra_life_anim
        // is an animation-list drawable.
        AnimationDrawable anim = (AnimationDrawable) (dialog.findViewById(R.id.watch_video_button).getBackground());
        anim.start();


        ((TextView) dialog.findViewById(R.id.watch_video_button)).setText(String.valueOf(countdown));

        // countdown ticks every second once the animation has played through
        timer = new Timer();
        Activity activity = getActivity();
        // The first run waits the frame count times the first frame's duration, as if every frame
        // lasted as long as frame 0: with 10 frames of 100 ms, DelayTask first fires after 1000 ms
        // and then every 1000 ms.
        timer.schedule(new DelayTask(this, activity), anim.getNumberOfFrames() * anim.getDuration(0), 1000);

    }

    private void configureLayout() {
        // With no activity there is no display to measure, so the fragment stops showing as a
        // dialog and the views keep their inflated layout.
        if (getActivity() == null) {
            setShowsDialog(false);
            return;
        }
        applyScreenSize(getActivity());

        RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
        Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);

        TextView watchVideoButton = (TextView) dialog.findViewById(R.id.watch_video_button);

        LinearLayout buttonsLayout = (LinearLayout) dialog.findViewById(R.id.buttonsLayout);
        Button skipButton = (Button) dialog.findViewById(R.id.skip_button);
        Button getButton = (Button) dialog.findViewById(R.id.get_button);

        Typeface tahomaBold = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/tahomabd.ttf");
        Typeface copyOfentsans = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Copy of entsans.ttf");
        Typeface helvetica = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Helvetica.ttf");

        int baseTitleSize = 32;
        int baseTextButtonSize = 62;
        int baseButtonSize = 24;


        final float titleTextSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), baseTitleSize);
        final float textTextSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), baseTextButtonSize);
        final float buttonSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), baseButtonSize);


        // setup main Layout
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // The params objects are changed in place without setLayoutParams; onCreateDialog calls
        // this before the dialog is shown, so the new sizes apply at its first layout.
        float widthRatio = 1.07f;
        float heightWidth = 1.07f;
        // The card is the screen width divided by 1.07 and is 1.07 times as wide as it is tall: on
        // a 1080 px screen it is 1009 px wide and 942 px high.
        mainParams.width = (int) (ScreenSizeUtil.getScreenWidth() / widthRatio);
        mainParams.height = (int) (mainParams.width / heightWidth);

        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        float closeButtonWidthRatio = 9.5f;
        // The close button is square, with a side of the card width divided by 9.5 (1009 gives 106
        // px); its margins come from the card height.
        closeButtonParams.width = (int) (mainParams.width / closeButtonWidthRatio);
        closeButtonParams.height = closeButtonParams.width;
        closeButtonParams.topMargin = (int) (mainParams.height / 59f);
        closeButtonParams.rightMargin = (int) (mainParams.height / 35.4f);

        titleTextView.setText(R.string.get_extra_life);
        titleTextView.setTypeface(tahomaBold);
        titleTextView.setTextSize(titleTextSize);

        RelativeLayout.LayoutParams watchVideoParams = (RelativeLayout.LayoutParams) watchVideoButton.getLayoutParams();
        // The watch-video button keeps a 2.56:1 shape: 1009 / 1.266 gives 796 px wide, and 796 /
        // 2.56 gives 310 px high.
        watchVideoParams.width = (int) (mainParams.width / 1.266f);
        watchVideoParams.height = (int) (watchVideoParams.width / 2.56f);

        watchVideoButton.setTypeface(copyOfentsans);
        watchVideoButton.setTextSize(textTextSize);


        RelativeLayout.LayoutParams buttonsLayoutParams = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
        buttonsLayoutParams.width = (int) (mainParams.width / 1.150f);
        buttonsLayoutParams.height = (int) (mainParams.height / 5.9f);
        buttonsLayoutParams.bottomMargin = (int) (mainParams.height / 35.4f);


        // Each lower button is the row height divided by 1.25 and 2.91 times as wide as it is
        // tall: a 159 px row gives buttons 127 px high and 369 px wide.
        int buttonsHeight = (int) (buttonsLayoutParams.height / 1.25f);
        int buttonsWidth = (int) (buttonsHeight * 2.91f);

        LinearLayout.LayoutParams skipButtonParams = (LinearLayout.LayoutParams) skipButton.getLayoutParams();
        skipButtonParams.width = buttonsWidth;
        skipButtonParams.height = buttonsHeight;


        LinearLayout.LayoutParams getButtonParams = (LinearLayout.LayoutParams) getButton.getLayoutParams();
        getButtonParams.width = buttonsWidth;
        getButtonParams.height = buttonsHeight;


        skipButton.setText(R.string.skip_button_text);
        getButton.setText(R.string.get_button_text);

        skipButton.setTextSize(buttonSize);
        getButton.setTextSize(buttonSize);


        skipButton.setTypeface(helvetica);
        getButton.setTypeface(helvetica);
    }


    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }


    private static void applyScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ScreenSizeUtil.setScreenSize(width, height);
    }
}
