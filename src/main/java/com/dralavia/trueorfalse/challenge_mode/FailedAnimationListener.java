/*
 * Listens to the failed screen's intro animation and acts only when it ends; start and repeat
 * events change nothing.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.animation.Animation;

/**
 * Enables the failed screen's buttons once its intro animation ends.
 */
class FailedAnimationListener implements Animation.AnimationListener {
	final ChallengeFailedActivity activity;

	FailedAnimationListener(ChallengeFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Map and try-again are enabled together, and this listener never disables them.
		activity.mapButton.setEnabled(true);
		activity.tryAgainButton.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
