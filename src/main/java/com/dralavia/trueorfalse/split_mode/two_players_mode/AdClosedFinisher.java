/*
 * Ad listener that, when an interstitial closes, asks the given score-mode activity to load
 * another ad and then finish.
 */
package com.dralavia.trueorfalse.split_mode.two_players_mode;

import com.google.android.gms.ads.AdListener;

class AdClosedFinisher extends AdListener {

    final TwoPlayersScoreMode scoreMode;

    AdClosedFinisher(TwoPlayersScoreMode mode){
        super();
        scoreMode = mode;
    }

    @Override
    public void onAdClosed(){
        scoreMode.loadAd();
        scoreMode.finish();
    }
}
