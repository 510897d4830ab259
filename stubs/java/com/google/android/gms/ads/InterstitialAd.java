// Stand-in for AdMob's InterstitialAd: no network; loadAd loads at once, and show() posts the
// closed callback to the main looper, calling the listener held when it runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad unit id check; the SDK throws IllegalStateException without one.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.d("InterstitialAd", "loadAd " + adUnitId + ": loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d("InterstitialAd", "show: not loaded");
            return;
        }
        loaded = false;
        Log.d("InterstitialAd", "show " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
