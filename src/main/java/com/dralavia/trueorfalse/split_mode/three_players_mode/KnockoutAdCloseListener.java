/*
 * When an ad closes, requests the next ad through the knockout mode and then finishes that mode,
 * in that order.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import com.google.android.gms.ads.AdListener;

class KnockoutAdCloseListener extends AdListener {
    final ThreePlayersKnockoutMode mode;

    KnockoutAdCloseListener(ThreePlayersKnockoutMode threePlayersKnockoutMode) {
        mode = threePlayersKnockoutMode;
    }

    @Override
    public void onAdClosed() {
        mode.requestAd();
        mode.finish();
    }
}
