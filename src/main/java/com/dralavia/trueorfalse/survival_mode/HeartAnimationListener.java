/*
 * Animation callbacks for a SurvivalModeGameplay heart. Start and each repeat set the heart
 * drawable on lifeImages[lives - 1], and start also clears the animation on lifeImages[0]. The end
 * callback does nothing.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

import com.dralavia.trueorfalse.R;

class HeartAnimationListener implements Animation.AnimationListener
{
    final SurvivalModeGameplay gameplay;

    HeartAnimationListener(SurvivalModeGameplay gameplay)
    {
        this.gameplay = gameplay;
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {
        gameplay.lifeImages[gameplay.lives - 1]
                .setImageResource(R.drawable.heart);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onAnimationStart(Animation arg0)
    {
        // lives must be at least 1 here, or lives - 1 would be -1. Only indices below 5 pass the
        // check; with lives at 1 it redraws lifeImages[0] and then stops that view's animation.
        if (gameplay.lives - 1 < 5)
        {
            gameplay.lifeImages[gameplay.lives - 1]
                    .setImageResource(R.drawable.heart);
            gameplay.lifeImages[0].clearAnimation();
        }
    }
}
