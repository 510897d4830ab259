/*
 * Builds and shows a full-screen rating prompt, optionally throttled by a counter kept in private
 * preferences. With throttling on, the prompt appears only on every third call: skipped calls
 * raise the counter, and the showing call resets it. The inflated layout's close and rate buttons
 * are wired to the listeners in this package. Every child view is then sized as a fraction of the
 * screen width, which ScreenSizeUtil reports after the display metrics are refreshed.
 */
package com.dralavia.trueorfalse.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.ScreenSizeUtil;

public class RateDialog {
	public static void show(Activity activity, boolean checkFrequency) {
		if (checkFrequency) {
			SharedPreferences prefs = activity.getApplicationContext()
					.getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME",
							Context.MODE_PRIVATE);
			int counter = prefs.getInt("com.dralavia.trueorfalse.survival_mode.FREC_PREF", 0);
			// Trace from a fresh install: the stored 0 becomes 1 with no dialog, then 1 becomes 2
			// with no dialog, then 2 is reset to 0 and the dialog shows.
			if (counter == 2) {
				prefs = activity.getApplicationContext().getSharedPreferences(
						"com.dralavia.trueorfalse.survival_mode.RATE_NAME", Context.MODE_PRIVATE);
				prefs.edit()
						.putInt("com.dralavia.trueorfalse.survival_mode.FREC_PREF", 0).apply();
			} else {
				prefs = activity.getApplicationContext().getSharedPreferences(
						"com.dralavia.trueorfalse.survival_mode.RATE_NAME", Context.MODE_PRIVATE);
				prefs.edit()
						.putInt("com.dralavia.trueorfalse.survival_mode.FREC_PREF", counter + 1)
						.apply();
				return;
			}
		}
		View promoView = activity.getLayoutInflater().inflate(
				R.layout.rate_dialog_layout, null);

		Dialog dialog = new Dialog(activity);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(promoView);
		ColorDrawable cd = new ColorDrawable(Color.WHITE);
		// An alpha of 25 out of 255 makes the window background a faint, mostly transparent white.
		cd.setAlpha(25);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(cd);

		// The close button only dismisses the dialog. The rate button goes to RateAppListener,
		// which needs both the activity and the dialog.
		promoView.findViewById(R.id.rateLater).setOnClickListener(
				new DismissClickListener(dialog));
		promoView.findViewById(R.id.closeButton).setOnClickListener(
				new DismissDialogListener(dialog));
		promoView.findViewById(R.id.rateApp).setOnClickListener(
				new RateAppListener(activity, dialog));

		// Stores the display's current pixel size in ScreenSizeUtil before any size below is
		// computed from ScreenSizeUtil.
		updateScreenMetrics(activity);
		final RelativeLayout mainLayout = (RelativeLayout) promoView
				.findViewById(R.id.mainLayout);
		final Button close_button = (Button) promoView
				.findViewById(R.id.closeButton);
		final TextView titleTxt = (TextView) promoView
				.findViewById(R.id.titleTextView);
		final ImageView starsImg = (ImageView) promoView
				.findViewById(R.id.starsImageView);
		final TextView rateTxt = (TextView) promoView
				.findViewById(R.id.rateText);
		final LinearLayout buttons = (LinearLayout) promoView
				.findViewById(R.id.buttonsLayout);
		final Button rateApp = (Button) promoView.findViewById(R.id.rateApp);
		final Button notNow = (Button) promoView.findViewById(R.id.rateLater);
		// Both font files must exist under assets/fonts, because Typeface.createFromAsset throws
		// when an asset is missing.
		final Typeface face = Typeface.createFromAsset(activity
				.getApplicationContext().getAssets(), "fonts/tahomabd.ttf");
		final Typeface faceHelvetica = Typeface.createFromAsset(activity
				.getApplicationContext().getAssets(), "fonts/Helvetica.ttf");
		float titleFontSize = ScreenSizeUtil.getScaledSize(
				activity.getWindowManager(), 28);
		float messageFontSize = ScreenSizeUtil.getScaledSize(
				activity.getWindowManager(), 20);
		float buttonFontSize = ScreenSizeUtil.getScaledSize(
				activity.getWindowManager(), 20);
		titleTxt.setText(R.string.rate_invitation_title);
		titleTxt.setTypeface(face);
		titleTxt.setTextSize(titleFontSize);
		rateTxt.setText(R.string.rate_invitation);
		rateTxt.setTypeface(faceHelvetica);
		rateTxt.setTextSize(messageFontSize);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Worked example for a 1080-pixel-wide screen: the panel is 1080/1.07 = 1009 wide and
		// 1009/1.07 = 942 tall after int truncation.
		params.width = (int) (ScreenSizeUtil.getScreenWidth() / 1.07f);
		params.height = (int) (params.width / 1.07f);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) close_button
				.getLayoutParams();
		// On that panel the close button is 1009/9.5 = 106 pixels square, with margins of 942/59 =
		// 15 on top and 942/35.4 = 26 on the right.
		p.width = p.height = (int) (params.width / 9.5f);
		p.topMargin = (int) (params.height / 59f);
		p.rightMargin = (int) (params.height / 35.4f);
		params = (RelativeLayout.LayoutParams) titleTxt.getLayoutParams();
		// mainLayout's params object already holds the width and height set above, so each child
		// is sized against the panel rather than the screen.
		params.width = (int) (mainLayout.getLayoutParams().width / 1.05f);
		params.height = (int) (mainLayout.getLayoutParams().height / 5.9f);
		params = (RelativeLayout.LayoutParams) starsImg.getLayoutParams();
		params.width = (int) (mainLayout.getLayoutParams().width / 1.9f);
		// Height is derived from width to keep the stars image near 6.45:1. With a 1009 panel that
		// gives 531 by 82.
		params.height = (int) (params.width / 6.45f);
		params.topMargin = (int) (mainLayout.getLayoutParams().height / 17.7f);
		params = (RelativeLayout.LayoutParams) rateTxt.getLayoutParams();
		params.width = (int) (mainLayout.getLayoutParams().width / 1.18f);
		params.height = (int) (mainLayout.getLayoutParams().height / 2.36f);
		params = (RelativeLayout.LayoutParams) buttons.getLayoutParams();
		params.width = (int) (mainLayout.getLayoutParams().width / 1.15f);
		params.height = (int) (mainLayout.getLayoutParams().height / 5.9f);
		params.topMargin = (int) (mainLayout.getLayoutParams().height / 35.4f);
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) rateApp
				.getLayoutParams();
		// Each button is 80% of the row's height and 2.91 times that height wide. On a 942-tall
		// panel the row is 942/5.9 = 159, so each button is 127 by 369.
		lparams.height = (int) (buttons.getLayoutParams().height / 1.25f);
		lparams.width = (int) (lparams.height * 2.91f);
		lparams = (LinearLayout.LayoutParams) notNow.getLayoutParams();
		lparams.height = (int) (buttons.getLayoutParams().height / 1.25f);
		lparams.width = (int) (lparams.height * 2.91f);
		rateApp.setText(R.string.rate_button_text);
		notNow.setText(R.string.not_now_button_text);
		rateApp.setTextSize(buttonFontSize);
		notNow.setTextSize(buttonFontSize);
		rateApp.setTypeface(faceHelvetica);
		notNow.setTypeface(faceHelvetica);

		// The window covers the full stored screen size, so the translucent background spans the
		// display behind the panel.
		dialog.getWindow().setLayout(ScreenSizeUtil.getScreenWidth(),
				ScreenSizeUtil.getScreenHeight());
		dialog.show();
	}

	/**
	 * Reads the default display's pixel width and height through the activity's window manager and
	 * passes them to ScreenSizeUtil.
	 */
	private static void updateScreenMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSizeUtil.setScreenSize(dm.widthPixels, dm.heightPixels);
	}
}
