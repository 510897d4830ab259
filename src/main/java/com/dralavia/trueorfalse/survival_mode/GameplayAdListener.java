/*
 * When the ad is closed, this calls openGameOver on its SurvivalModeGameplay, so the game-over
 * screen opens only after the ad is dismissed.
 */
package com.dralavia.trueorfalse.survival_mode;

import com.google.android.gms.ads.AdListener;

class GameplayAdListener extends AdListener
{
    final SurvivalModeGameplay gameplay;
    GameplayAdListener(SurvivalModeGameplay gameplay)
    {
        super();
        this.gameplay = gameplay;
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        gameplay.openGameOver();
    }
}
