/*
 * Returns to MainMenu on tap. NEW_TASK with CLEAR_TASK removes every activity in the current task,
 * this game-over screen included, so MainMenu is left as the only activity in the task.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.content.Intent;
import android.view.View;

import com.dralavia.trueorfalse.MainMenu;

class MainMenuClickListener implements View.OnClickListener {

    final GameOverActivity activity;

    MainMenuClickListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, MainMenu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
