package com.dralavia.trueorfalse.challenge_mode;

import android.view.ViewTreeObserver;

class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChallengeDescriptionScreen activity;

	DescriptionLayoutListener(ChallengeDescriptionScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// resizeLayouts needs measured sizes, so it waits for the first layout pass.
		activity.resizeLayouts();
		// Removed after the first pass so the sizing runs once.
		activity.topDarkLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
