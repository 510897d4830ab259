// Stand-in for Google Analytics' Tracker: no network; send logs the hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String trackingId;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", trackingId + " send " + hit);
    }

    public void a(boolean enabled) {
        flagA = enabled;
    }

    public void b(boolean enabled) {
        flagB = enabled;
    }

    public void c(boolean enabled) {
        flagC = enabled;
    }
}
