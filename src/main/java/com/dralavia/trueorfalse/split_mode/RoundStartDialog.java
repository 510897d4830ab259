/*
 * Full-screen, non-cancelable countdown dialog shown before a round. onCreateDialog builds the
 * translucent window, sizes the digit text to the screen and reads the sound flag. The countdown
 * starts in onResume and is cancelled in onPause, and each restart begins from timeLeftMillis,
 * which RoundCountDownTimer updates on every tick. When the timer finishes, it dismisses this
 * dialog.
 */
package com.dralavia.trueorfalse.split_mode;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.data.SoundManager;

public class RoundStartDialog extends DialogFragment{
	TextView timerText;
	/**
	 * Remaining milliseconds, starting at 4000; this is the point a restart resumes from after a
	 * pause.
	 */
	int timeLeftMillis;
	private CountDownTimer countDownTimer;
	
	//SharedPreference info
		SoundManager soundManager;
		boolean soundOn;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This is reset each time the dialog is built, so a recreated dialog starts the full count
		// again.
		timeLeftMillis = 4000;
		Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
		View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_round_start_timer, null);
		
		ColorDrawable drawable = new ColorDrawable(Color.BLACK);
		drawable.setAlpha(130);
		dialog.getWindow().setBackgroundDrawable(drawable);
		dialog.getWindow().setContentView(layout);
	
		//To take the whole window for the dialog
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.CENTER;
		// Neither back presses nor outside taps can close the dialog; only the timer's onFinish
		// dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		timerText = (TextView) layout.findViewById(R.id.roundStartTimerTextView);
		
		//Resize the timer text
		setTimerTextSize();
		
		//Get SharedPreferences info
		soundOn = getActivity().getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE).getBoolean("SOUND_ON_FLAG", true);
				
		soundManager = SoundManager.getInstance(getActivity().getApplicationContext());
		
		return dialog;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelling stops the old timer from ticking or finishing while paused; onResume creates
		// a fresh one.
		countDownTimer.cancel();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startCountDown();
	}

	private void startCountDown() {
		// A new timer is built on each resume because a CountDownTimer always counts from its full
		// length; timeLeftMillis makes it continue where the last one stopped.
		countDownTimer = new RoundCountDownTimer(this, timeLeftMillis, 1000);
		countDownTimer.start();
		
	}
	
	
	/*******************************
	 * Set timer text view size
	 * ****************************/
	private void setTimerTextSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		float x = width/metrics.xdpi; 
		float y = height/metrics.ydpi; 
		float diagonal = (float)Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// The physical diagonal in inches is scaled so that 5.5 in gives 150 sp. For example, 2.7
		// by 4.8 in gives about 5.507 in, which becomes 150 after the int cast truncates.
		float newTextSize = (int)(diagonal/5.5f *150);
		timerText.setTextSize(newTextSize);
	}
}
