// Stand-in for AdMob's AdListener: only the closed callback is used.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
