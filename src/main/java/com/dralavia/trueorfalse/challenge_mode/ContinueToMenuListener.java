/*
 * Continue action on the challenge-completed screen: it raises the saved current challenge number
 * by one, then opens the single-player challenge menu and closes the completed screen.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;
import android.view.View;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;

class ContinueToMenuListener implements View.OnClickListener{
	final ChallengeCompletedActivity activity;
	
	ContinueToMenuListener(ChallengeCompletedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// The number is raised before the menu is started.
		activity.challengeProgress.setCurrentChallengeNumber(activity.challengeProgress.getCurrentChallengeNumber() + 1);
		Intent intent = new Intent(activity,
				SinglePlayerChallengeMenu.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
