/*
 * Listens to the completed screen's intro animation and acts only when it ends; start and repeat
 * events change nothing.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.animation.Animation;

/**
 * Enables the completed screen's buttons once its intro animation ends.
 */
class ChallengeCompletedAnimationListener implements Animation.AnimationListener {
	final ChallengeCompletedActivity activity;

	ChallengeCompletedAnimationListener(ChallengeCompletedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both buttons are turned on together, and nothing in this listener turns them off again.
		activity.mapButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
