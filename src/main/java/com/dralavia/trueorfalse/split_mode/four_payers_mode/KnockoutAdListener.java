package com.dralavia.trueorfalse.split_mode.four_payers_mode;

/**
 * Ad listener for four-player knockout mode. When onAdClosed() fires, it loads the next ad and then
 * closes the activity.
 */
class KnockoutAdListener extends com.google.android.gms.ads.AdListener
{
    final FourPlayersKnockoutMode mode;

    KnockoutAdListener(FourPlayersKnockoutMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onAdClosed()
    {
        mode.loadAds();
        mode.finish();
    }
}
