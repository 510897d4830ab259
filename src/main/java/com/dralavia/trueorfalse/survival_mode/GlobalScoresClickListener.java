/*
 * Opens LeaderboardDialog as a new activity on tap and passes the game-over score to it.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.Intent;
import android.view.View;

class GlobalScoresClickListener implements View.OnClickListener {

    final GameOverActivity activity;

    GlobalScoresClickListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LeaderboardDialog.class);
        // The key must match the one LeaderboardDialog.onCreate reads, or the score arrives there
        // as the default 0.
        intent.putExtra("com.dralavia.yesorno.utils.EXTRA_SCORE", activity.score);
        activity.startActivity(intent);
    }
}
