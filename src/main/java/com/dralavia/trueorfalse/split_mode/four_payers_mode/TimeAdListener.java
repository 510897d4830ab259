package com.dralavia.trueorfalse.split_mode.four_payers_mode;

/**
 * When a() fires, it loads a new ad and then closes time mode.
 */
class TimeAdListener extends com.google.android.gms.ads.b_2
{
    final FourPlayersTimeMode mode;

    TimeAdListener(FourPlayersTimeMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void a()
    {
        mode.loadAd();
        mode.finish();
    }
}
