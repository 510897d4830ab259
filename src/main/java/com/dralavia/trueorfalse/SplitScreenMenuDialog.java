/*
 * Shows a full-screen category picker dialog whose views are sized in code from the display width,
 * then hands the seven category check boxes to a listener on the play button. onCreateDialog
 * inflates the layout, wires the close button, stores the screen size in ScreenSizeUtil and calls
 * adjustViews, which reads that size back to compute every dimension. The static id arrays are
 * parallel: index i in each one refers to the same category, in the order of categories.
 */
package com.dralavia.trueorfalse;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.trueorfalse.challenge_mode.model.Category;

public class SplitScreenMenuDialog extends DialogFragment {
    /**
     * Seven categories in the same order as every id array below, so one index names the matching
     * entry in all of them.
     */
    static final Category[] categories = new Category[]{Category.HISTORY, Category.SPORT, Category.SCIENCE, Category.NATURE, Category.GEOGRAPHY, Category.CULTURE, Category.OTHER};

    /**
     * Parallel to categories; the first layout is sized apart from the rest because its params are
     * cast to RelativeLayout params, while the others are LinearLayout params.
     */
    private static final int[] layoutIds = new int[]{R.id.historyLayout, R.id.sportLayout, R.id.scienceLayout, R.id.natureLayout, R.id.geographyLayout, R.id.cultureLayout, R.id.generalLayout};
    private static final int[] iconIds = new int[]{R.id.historyIcon, R.id.sportIcon, R.id.scienceIcon, R.id.natureIcon, R.id.geographyIcon, R.id.cultureIcon, R.id.generalIcon};
    private static final int[] checkBoxIds = new int[]{R.id.historyCheckBox, R.id.sportCheckBox, R.id.scienceCheckBox, R.id.natureCheckBox, R.id.geographyCheckBox, R.id.cultureCheckBox, R.id.generalCheckBox};
    private static final int[] nameTextIds = new int[]{R.id.historyNameText, R.id.sportNameText, R.id.scienceNameText, R.id.natureNameText, R.id.geographyNameText, R.id.cultureNameText, R.id.generalNameText};
    private static final int[] labelIds = new int[]{R.string.historyCheckBox, R.string.sportCheckBox, R.string.scienceCheckBox, R.string.natureCheckBox, R.string.geographyCheckBox, R.string.cultureCheckBox, R.string.otherCheckBox};

    /**
     * Built in onCreateDialog before adjustViews runs; adjustViews finds all its views through it,
     * so it must be set first.
     */
    private Dialog dialog;


    private void adjustViews() {
        updateScreenSize();
        // The fonts and scaled sizes below all need the host activity, so without one the fragment
        // is told not to show as a dialog and sizing is skipped.
        if (getActivity() == null){
            setShowsDialog(false);
            return;
        }

        System.out.println("SplitScreenMenuDialog adjust");

        Typeface tahomabd = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/tahomabd.ttf");
        Typeface helvetica = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Helvetica.ttf");


        float titleSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 32);
        float buttonSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 24);

        RelativeLayout main = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
        TextView title = (TextView) dialog.findViewById(R.id.titleTextView);
        Button close = (Button) dialog.findViewById(R.id.closeButton);

        title.setText(R.string.categories);
        title.setTypeface(tahomabd);
        title.setTextSize(titleSize);

        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) main.getLayoutParams();
        // Every size below derives from this width. For a 1070 px wide screen: width 1070/1.07 =
        // 1000, height 1000/1.07 = 934 after truncation.
        mainParams.width = (int) (ScreenSizeUtil.getScreenWidth() / 1.07f);
        mainParams.height = (int) (mainParams.width / 1.07f);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // Square close button about a tenth of the panel width: 1000/9.5 gives 105 px, which the
        // check boxes later reuse as their width.
        closeParams.width = closeParams.height = (int) (mainParams.width / 9.5f);
        closeParams.topMargin = (int) (mainParams.height / 59f);
        closeParams.rightMargin = (int) (mainParams.height / 35.4f);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = (int) (mainParams.width / 1.05f);
        titleParams.height = (int) (mainParams.height / 5.9f);

        RelativeLayout.LayoutParams firstRawParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.firstRaw).getLayoutParams();
        RelativeLayout.LayoutParams secondRawParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.secondRaw).getLayoutParams();
        firstRawParams.width = secondRawParams.width = (int) (mainParams.width / 1.11f);
        firstRawParams.height = secondRawParams.height = (int) (mainParams.height / 4.425f);

        // Shared by every category cell; with a 1000 by 934 panel, height 934/7.08 = 131 and width
        // 1000/3.8 = 263.
        int categoryHeight = (int) (mainParams.height / 7.08f);
        int categoryWidth = (int) (mainParams.width / 3.8f);

        LinearLayout.LayoutParams params;
        int margin;

        // All categories but the first sit inside the row layouts
        for (int resId : layoutIds)
            if (resId != layoutIds[0]) {
                params = (LinearLayout.LayoutParams) dialog.findViewById(resId).getLayoutParams();
                params.height = categoryHeight;
                params.width = categoryWidth;

                // The science and culture cells get equal side margins of width/38, 26 px for a
                // 1000 px panel.
                if (resId == layoutIds[2] || resId == layoutIds[5]){
                    margin = (int) (mainParams.width / 38f);
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                }
            }

        // The first cell uses RelativeLayout params and is pushed down by a top margin of one row
        // height (height/4.425), so it cannot share the loop above.
        RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams) dialog.findViewById(layoutIds[0]).getLayoutParams();
        firstLayoutParams.height = categoryHeight;
        firstLayoutParams.width = categoryWidth;
        firstLayoutParams.topMargin = (int) (mainParams.height / 4.425f);

        // Square icons at height/11.8, 79 px for a 934 px panel.
        int iconSize = (int) (mainParams.height / 11.8f);

        RelativeLayout.LayoutParams childParams;

        for (int resId : iconIds) {
            childParams = (RelativeLayout.LayoutParams) dialog.findViewById(resId).getLayoutParams();
            childParams.width = iconSize;
            childParams.height = iconSize;
        }


        CheckBox checkBoxes[] = new CheckBox[checkBoxIds.length];
        CheckBox checkBox;
        int i = 0;

        for (int id : checkBoxIds) {
            checkBox = (CheckBox) dialog.findViewById(id);
            childParams = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();

            childParams.width = closeParams.width;
            // Box area is twice as wide as tall, e.g. 105 by 52, and the widget is drawn at 1.8
            // times scale inside it.
            childParams.height = (int) (childParams.width / 2f);

            checkBox.setScaleX(1.8f);
            checkBox.setScaleY(1.8f);

            checkBoxes[i] = checkBox;
            // Every box starts checked, so each time the views are adjusted all categories begin
            // selected.
            checkBox.setChecked(true);
            i++;
        }
        i = 0;
        TextView nameTextView;

        for (int id : nameTextIds){
            nameTextView = (TextView) dialog.findViewById(id);
            childParams = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
            childParams.height = (int) (categoryHeight/2.77f);
            childParams.width = categoryWidth;

            // labelIds is indexed by the loop counter, so it must keep the same order and length
            // as nameTextIds.
            nameTextView.setText(getString(labelIds[i]));
            nameTextView.setTypeface(helvetica);
            nameTextView.setTextSize(ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 10));
            nameTextView.setAllCaps(true);
            nameTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            // Left inset of 2% of the cell width, about 5 px for a 263 px cell.
            nameTextView.setPadding((int)(childParams.width * 0.02f), 0, 0, 0);
            i++;
        }

        int playButtonHeight = (int) (mainParams.height / 7.375f);
        Button playButton = (Button) dialog.findViewById(R.id.playButton);
        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        // Fixed aspect ratio: height is height/7.375, e.g. 126 px for a 934 px panel, and width is
        // 2.91 times that, 366 px.
        playParams.width = (int) (playButtonHeight * 2.91f);
        playParams.height = playButtonHeight;
        playParams.bottomMargin = (int) (mainParams.height / 23.6f);

        playButton.setText(R.string.play_button_text);
        playButton.setTypeface(helvetica);
        playButton.setTextSize(buttonSize);
        // The listener receives the boxes in the order of checkBoxIds, which matches categories.
        playButton.setOnClickListener(new CategorySelectListener(this, checkBoxes));
    }


    /**
     * Reads the current display pixels into ScreenSizeUtil, which adjustViews and the window
     * layout in onCreateDialog read back.
     */
    private void updateScreenSize(){
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSizeUtil.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // Without the title bar the custom layout fills the whole dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.split_screen_menu_dialog_layout);
        dialog.findViewById(R.id.closeButton).setOnClickListener(new DialogDismissSafeListener(this));
        updateScreenSize();
        // adjustViews looks up views in the inflated content, so it must run after setContentView.
        adjustViews();

        ColorDrawable back = new ColorDrawable(Color.WHITE);
        // Alpha 25 of 255 gives a nearly transparent white backdrop behind the panel.
        back.setAlpha(25);
        dialog.getWindow().setBackgroundDrawable(back);
        // The window spans the full stored screen size, while the panel inside it is sized smaller
        // in adjustViews.
        dialog.getWindow().setLayout(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());


        return dialog;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes ScreenSizeUtil so later readers see the display size as of this resume.
        updateScreenSize();
    }
}
