/*
 * Listens to an animation's start, end and repeat on behalf of the SurvivalModeGameplay it holds;
 * each of the three callbacks returns without acting.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.animation.Animation;

class LastLifeAnimationListener implements Animation.AnimationListener {

    final SurvivalModeGameplay gameplay;

    LastLifeAnimationListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
