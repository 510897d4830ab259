/*
 * Opens the single-player challenge map and finishes the failed screen, so Back from the map does
 * not return to it.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;
import android.view.View;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;

/**
 * Leaves the failed screen for the challenge map.
 */
class FailedMenuClickListener implements View.OnClickListener {
	final ChallengeFailedActivity activity;

	FailedMenuClickListener(ChallengeFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SinglePlayerChallengeMenu.class));
		activity.finish();
	}
}
