/*
 * When the animation it is attached to ends, asks the held GameOverActivity to show its buttons;
 * its start and repeat callbacks do nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.animation.Animation;

class GameOverAnimationListener implements Animation.AnimationListener {

    final GameOverActivity activity;

    GameOverAnimationListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showButtons();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
