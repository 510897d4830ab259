// Stand-in for AdMob's RewardedVideoAd: no network; loadAd loads at once, and show() posts
// onRewardedVideoAdOpened(), onRewarded(..) and onRewardedVideoAdClosed(), in that order, to the
// listener held when it runs.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        Log.d("RewardedVideoAd", "loadAd " + adUnitId + ": loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d("RewardedVideoAd", "show: not loaded");
            return;
        }
        loaded = false;
        Log.d("RewardedVideoAd", "show");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener held = listener;
                if (held != null) {
                    held.onRewardedVideoAdOpened();
                    held.onRewarded(new RewardItem());
                    held.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
