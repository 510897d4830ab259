package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;
import android.view.View;

/**
 * Plays the same challenge again; the gameplay screen creates a new round of it.
 */
class FailedRetryClickListener implements View.OnClickListener {
	final ChallengeFailedActivity activity;

	FailedRetryClickListener(ChallengeFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No extras are passed. The failed screen finishes, so Back does not return to it.
		activity.startActivity(new Intent(activity, ChallengeGamePlayScreen.class));
		activity.finish();
	}
}
