/*
 * When an ad closes, calls loadAd on the time mode and then finishes that mode, in that order.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import com.google.android.gms.ads.AdListener;

class TimeModeAdCloseListener extends AdListener {
    final ThreePlayersTimeMode mode;

    TimeModeAdCloseListener(ThreePlayersTimeMode threePlayersTimeMode) {
        mode = threePlayersTimeMode;
    }

    @Override
    public void onAdClosed() {
        mode.loadAd();
        mode.finish();
    }
}
