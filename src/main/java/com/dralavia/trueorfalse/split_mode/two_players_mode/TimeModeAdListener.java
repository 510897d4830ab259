/*
 * When the ad is closed, this loads a fresh ad on TwoPlayersTimeMode and then calls finish on it.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

class TimeModeAdListener extends com.google.android.gms.ads.AdListener
{
    final TwoPlayersTimeMode timeMode;
    TimeModeAdListener(TwoPlayersTimeMode timeMode)
    {
        this.timeMode = timeMode;
    }

    @Override
    public void onAdClosed()
    {
        timeMode.loadAd();
        timeMode.finish();
    }
}
