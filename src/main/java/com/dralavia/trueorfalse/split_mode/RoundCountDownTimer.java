/*
 * Drives the round-start countdown of RoundStartDialog. Each tick plays the timer sound when sound
 * is on, stores the remaining time in the dialog and shows it in whole seconds. On finish it
 * closes the dialog and tells the hosting knockout activity to continue.
 */
package com.dralavia.trueorfalse.split_mode;

import android.os.CountDownTimer;

import com.dralavia.trueorfalse.split_mode.four_payers_mode.FourPlayersKnockoutMode;
import com.dralavia.trueorfalse.split_mode.three_players_mode.ThreePlayersKnockoutMode;

class RoundCountDownTimer extends CountDownTimer {
	final RoundStartDialog owner;

	RoundCountDownTimer(RoundStartDialog owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.getDialog().dismiss();
		// Hosts other than the four-player and three-player knockout modes only get the dismissal.
		if(owner.getActivity() instanceof FourPlayersKnockoutMode){
			((FourPlayersKnockoutMode)owner.getActivity()).replayQuestionAnimation();
		}
		else if(owner.getActivity() instanceof ThreePlayersKnockoutMode){
			((ThreePlayersKnockoutMode)owner.getActivity()).onRoundStartDismissed();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(owner.soundOn){
			owner.soundManager.playTimer();
		}
		// Stored so that a restart after a pause resumes from this point; for example, 2999 ms is
		// shown as 2.
		owner.timeLeftMillis = (int) millisUntilFinished;
		owner.timerText.setText(owner.timeLeftMillis / 1000 + "");
	}

}
