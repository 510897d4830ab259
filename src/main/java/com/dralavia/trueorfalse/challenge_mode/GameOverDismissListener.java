package com.dralavia.trueorfalse.challenge_mode;

import android.content.DialogInterface;

/**
 * "No" in the exit dialog: closes the dialog and the round goes on.
 */
class GameOverDismissListener implements DialogInterface.OnClickListener {

    final ChallengeGamePlayScreen activity;

    GameOverDismissListener(ChallengeGamePlayScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes. The activity and its round are left as they were.
        dialog.dismiss();
    }
}
