/*
 * Shares the completed challenge through the Facebook share dialog when a network is available,
 * and otherwise shows a short toast instead.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.view.View;
import android.widget.Toast;

import com.facebook.share.widget.ShareDialog;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.helpers.ShareContent;

class ChallengeCompletedShareListener implements View.OnClickListener {
	final ChallengeCompletedActivity activity;
	final ShareContent shareContent;

	ChallengeCompletedShareListener(ChallengeCompletedActivity activity, ShareContent shareContent) {
		this.activity = activity;
		this.shareContent = shareContent;
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked at click time, while the share content builder is the one given
		// at construction.
		if (ConnectionChecker.isNetworkAvailable(activity.getBaseContext())) {
			ShareDialog.show(activity, shareContent.buildChallengeShare(""));
		} else {
			Toast.makeText(activity.getBaseContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
		}
	}
}
