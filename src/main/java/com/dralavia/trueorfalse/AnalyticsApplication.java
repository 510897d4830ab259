/*
 * Application class that initializes the Facebook SDK when the app process starts, and hands out
 * one analytics Tracker that is built on first request and shared by every caller.
 */
package com.dralavia.trueorfalse;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends androidx.multidex.MultiDexApplication {

    private Tracker tracker;

    /**
     * Synchronized, so concurrent first calls build only one tracker. Later calls return the
     * stored instance unchanged.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800); // dispatch every 30 minutes
            tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.c(true);
            tracker.a(true);
            tracker.b(true);

        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
