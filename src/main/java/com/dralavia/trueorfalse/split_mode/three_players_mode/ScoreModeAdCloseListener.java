/*
 * When an ad closes, requests the next ad through the score mode and then finishes that mode, in
 * that order.
 */
package com.dralavia.trueorfalse.split_mode.three_players_mode;

import com.google.android.gms.ads.AdListener;

class ScoreModeAdCloseListener extends AdListener {
    final ThreePlayersScoreMode mode;

    ScoreModeAdCloseListener(ThreePlayersScoreMode threePlayersScoreMode) {
        mode = threePlayersScoreMode;
    }

    @Override
    public void onAdClosed() {
        mode.requestAd();
        mode.finish();
    }
}
