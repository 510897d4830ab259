/*
 * Re-enables the true and false answer buttons on the held gameplay screen when the animation it
 * is attached to ends; its start and repeat callbacks do nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.animation.Animation;

class ControlsEnableAnimationListener implements Animation.AnimationListener {

    final SurvivalModeGameplay gameplay;

    ControlsEnableAnimationListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        gameplay.trueButton.setEnabled(true);
        gameplay.falseButton.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
