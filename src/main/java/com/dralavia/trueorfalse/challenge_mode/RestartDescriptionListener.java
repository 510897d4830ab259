package com.dralavia.trueorfalse.challenge_mode;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Yes" in the exit dialog: leaves the round for the description screen of the same challenge.
 */
class RestartDescriptionListener implements DialogInterface.OnClickListener {

    final ChallengeGamePlayScreen activity;

    RestartDescriptionListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button code in which is not read. Finishing keeps Back from returning to the round.
        activity.startActivity(new Intent(activity, ChallengeDescriptionScreen.class));
        activity.finish();
    }
}
