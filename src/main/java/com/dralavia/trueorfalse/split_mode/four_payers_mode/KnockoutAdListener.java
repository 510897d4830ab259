package com.dralavia.trueorfalse.split_mode.four_payers_mode;

/**
 * Ad listener for four-player knockout mode. When a() fires, it loads the next ad and then closes
 * the activity.
 */
class KnockoutAdListener extends com.google.android.gms.ads.b_2
{
    final FourPlayersKnockoutMode mode;

    KnockoutAdListener(FourPlayersKnockoutMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void a()
    {
        mode.loadAds();
        mode.finish();
    }
}
