/*
 * Loads a new ad and closes score mode when the ad is dismissed.
 */
package com.dralavia.trueorfalse.split_mode.four_payers_mode;

class ScoreAdListener extends com.google.android.gms.ads.AdListener
{
    final FourPlayersScoreMode mode;

    ScoreAdListener(FourPlayersScoreMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onAdClosed()
    {
        mode.loadAd();
        mode.finish();
    }
}
