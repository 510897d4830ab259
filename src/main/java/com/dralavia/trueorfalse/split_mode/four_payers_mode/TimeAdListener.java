package com.dralavia.trueorfalse.split_mode.four_payers_mode;

/**
 * When onAdClosed() fires, it loads a new ad and then closes time mode.
 */
class TimeAdListener extends com.google.android.gms.ads.AdListener
{
    final FourPlayersTimeMode mode;

    TimeAdListener(FourPlayersTimeMode mode)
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
