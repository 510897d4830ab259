/*
 * Re-enables the game-over screen's main-menu, global-scores and play-again buttons when the
 * animation it is attached to ends, writing straight to fields of the GameOverActivity it holds;
 * its start and repeat callbacks do nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.animation.Animation;

class ButtonsEnableAnimationListener implements Animation.AnimationListener {

    final GameOverActivity activity;

    ButtonsEnableAnimationListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mainMenuButton.setEnabled(true);
        activity.globalScoresButton.setEnabled(true);
        activity.playAgainButton.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
