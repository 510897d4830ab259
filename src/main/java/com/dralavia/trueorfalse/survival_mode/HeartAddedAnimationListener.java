/*
 * Sets the new-life image to the heart-added drawable when the heart animation starts, and clears
 * that view's background to transparent when it ends. The start callback only changes the image
 * source and the end callback only changes the background.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.view.animation.Animation;

import com.dralavia.trueorfalse.R;

class HeartAddedAnimationListener implements Animation.AnimationListener {

    final SurvivalModeGameplay gameplay;

    HeartAddedAnimationListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }


    @Override
    public void onAnimationStart(Animation animation) {

        gameplay.newLifeImage.setImageResource(R.drawable.heart_aded);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        gameplay.newLifeImage.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
