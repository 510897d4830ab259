/*
 * Starts a new SurvivalModeGameplay on tap and finishes the game-over screen, so pressing back in
 * the new game does not lead back to it.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.Intent;
import android.view.View;

class RestartClickListener implements View.OnClickListener {

    final GameOverActivity activity;

    RestartClickListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SurvivalModeGameplay.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
