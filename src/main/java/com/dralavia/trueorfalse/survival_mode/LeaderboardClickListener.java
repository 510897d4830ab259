/*
 * On tap, when the leaderboard activity's Games client is connected, submits the GLOBAL_SCORE
 * value stored in the app preferences (0 if it is absent), opens the leaderboard screen and
 * finishes the dialog; when the client is not connected the tap does nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.android.gms.games.Games;
import com.dralavia.trueorfalse.R;

class LeaderboardClickListener implements View.OnClickListener {

    final LeaderboardDialog dialog;

    LeaderboardClickListener(LeaderboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.apiClient != null && dialog.apiClient.isConnected()) {
            // submit to the leaderboards
            Games.Leaderboards.submitScore(dialog.apiClient, dialog.getResources().getString(R.string.leaderboard_ID), dialog.getSharedPreferences(dialog.getString(R.string.app_preferences),0).getInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE",0));

            // open the leaderboard GUI
            try {
                // Request code 1 is not RC_SIGN_IN, so onActivityResult does nothing with its
                // result; if no activity can show the leaderboard, the exception is swallowed and
                // the dialog still finishes.
                dialog.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(dialog.apiClient, dialog.getResources().getString(R.string.leaderboard_ID)), 1);
            } catch (ActivityNotFoundException e) {
            }
            dialog.finish();
        }
    }
}
