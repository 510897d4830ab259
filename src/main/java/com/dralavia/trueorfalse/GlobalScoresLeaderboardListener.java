/*
 * Submits the locally stored global score to the Play Games leaderboard and then opens that
 * leaderboard, both only while the API client exists and is connected.
 */
package com.dralavia.trueorfalse;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.android.gms.games.Games;

class GlobalScoresLeaderboardListener implements View.OnClickListener {

    final GlobalScores scores;

    GlobalScoresLeaderboardListener(GlobalScores scores) {
        this.scores = scores;
    }

    @Override
    public void onClick(View v) {
        // When connected, the submitted score is read from the app preferences under the key
        // shown, as 0 if it was never stored, and goes to the leaderboard named by leaderboard_ID.
        if (scores.googleApiClient != null && scores.googleApiClient.isConnected()) {
            // submit to the leaderboards
            Games.Leaderboards.submitScore(scores.googleApiClient, scores.getResources().getString(R.string.leaderboard_ID), scores.getSharedPreferences(scores.getString(R.string.app_preferences), 0).getInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", 0));

            // open the leaderboard GUI
            try {
                scores.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(scores.googleApiClient, scores.getResources().getString(R.string.leaderboard_ID)), 1);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
