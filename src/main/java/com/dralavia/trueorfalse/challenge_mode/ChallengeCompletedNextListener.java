/*
 * Advances the stored challenge number by one, opens the description screen and finishes the
 * completed screen.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the completed screen for the description of the next challenge.
 */
class ChallengeCompletedNextListener implements View.OnClickListener {
	final ChallengeCompletedActivity activity;

	ChallengeCompletedNextListener(ChallengeCompletedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The number is incremented before the new screen starts, so it already holds the next
		// challenge when the description screen opens; for example, 4 becomes 5.
		activity.challengeProgress.setCurrentChallengeNumber(activity.challengeProgress.getCurrentChallengeNumber() + 1);
		activity.startActivity(new Intent(activity, ChallengeDescriptionScreen.class));
		activity.finish();
	}
}
