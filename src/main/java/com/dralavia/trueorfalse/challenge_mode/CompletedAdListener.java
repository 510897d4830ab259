/*
 * After the completion ad is closed, opens the challenge completed screen and finishes the
 * gameplay screen, so Back does not return to the finished round.
 */
package com.dralavia.trueorfalse.challenge_mode;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class CompletedAdListener extends AdListener {

    final ChallengeGamePlayScreen activity;

    CompletedAdListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, ChallengeCompletedActivity.class));
        activity.finish();
    }
}
