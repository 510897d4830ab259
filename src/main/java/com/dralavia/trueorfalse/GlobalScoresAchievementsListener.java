/*
 * Opens the Play Games achievements screen from the global scores activity, and does nothing when
 * the API client is absent or not connected.
 */
package com.dralavia.trueorfalse;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.google.android.gms.games.Games;

class GlobalScoresAchievementsListener implements View.OnClickListener {

    final GlobalScores scores;

    GlobalScoresAchievementsListener(GlobalScores scores) {
        this.scores = scores;
    }

    @Override
    public void onClick(View v) {
        if (scores.googleApiClient != null && scores.googleApiClient.isConnected()) {
            // open the achievements GUI
            try {
                // If no activity can handle the intent, the exception is swallowed and the click
                // has no effect.
                scores.startActivityForResult(Games.Achievements.getAchievementsIntent(scores.googleApiClient), 1);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
