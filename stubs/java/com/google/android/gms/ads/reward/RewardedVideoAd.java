// Stand-in for AdMob's RewardedVideoAd: no network; loadAd loads at once, and show() posts
// opened U(), rewarded a(..) and closed T(), in that order, to the listener held when it runs.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.f.b_2;
import com.google.android.gms.ads.f.d_2;

public final class RewardedVideoAd {

    private d_2 listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(d_2 listener) {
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
                d_2 held = listener;
                if (held != null) {
                    held.U();
                    held.a(new b_2());
                    held.T();
                }
            }
        });
    }
}
