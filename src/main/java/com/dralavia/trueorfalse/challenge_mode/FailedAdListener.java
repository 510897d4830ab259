/*
 * After the ad is closed, opens the challenge failed screen and finishes the gameplay screen,
 * which removes the failed round from the back stack.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class FailedAdListener extends AdListener {

    final ChallengeGamePlayScreen activity;

    FailedAdListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, ChallengeFailedActivity.class));
        activity.finish();
    }
}
