/*
 * Updates the hearts after a heart-loss animation and decides what follows the last life. At the
 * start, if no lives are left, the answer buttons are removed. At the end, with no lives left,
 * every heart is marked lost; an extra-life dialog follows if no interstitial has been shown and a
 * video ad is ready, and otherwise showInterstitialOrFinish is called. With lives left, only the
 * hearts from index lives onward are marked lost.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.dralavia.trueorfalse.R;

class HeartLossAnimationListener implements Animation.AnimationListener {

    final SurvivalModeGameplay gameplay;

    HeartLossAnimationListener(SurvivalModeGameplay gameplay) {
        this.gameplay = gameplay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (gameplay.lives <= 0) {

            gameplay.trueButton.setVisibility(View.GONE);
            gameplay.falseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("TAG", "onAnimationEnd");
        if (gameplay.lives <= 0) {
            gameplay.lifeImages[0].setImageResource(R.drawable.lost_life);
            for (int i = gameplay.lifeImages.length - 1; i >= 0; i--) {
                gameplay.lifeImages[i].setImageResource(R.drawable.lost_life);
            }

            // offer an extra life for a video if one is available
            if (!gameplay.interstitialShown && gameplay.isVideoAdReady()) {
                ExtraLifeDialog extraLifeDialog = new ExtraLifeDialog();
                extraLifeDialog.setClickListener(new ExtraLifeWatchClickListener(this));
                extraLifeDialog.show(gameplay.getFragmentManager(), "sdfdfg");
            } else gameplay.showInterstitialOrFinish();
        } else {
            Log.d("HEART", "-1");
            // With 3 heart images and lives at 1, indexes 1 and 2 get the lost image and index 0
            // keeps its heart.
            for (int i = gameplay.lives; i < gameplay.lifeImages.length; i++) {
                Log.d("HEART", i + "");
                gameplay.lifeImages[i].setImageResource(R.drawable.lost_life);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
