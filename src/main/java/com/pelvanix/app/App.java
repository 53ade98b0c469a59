package com.pelvanix.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class named in the manifest. Screens cast getApplication() to it to reach the
 * shared analytics tracker.
 */
public class App extends Application {

    private Tracker tracker;

    /**
     * Created on first use and shared by every screen. Hits that cannot be sent yet are kept by the
     * analytics library, so this also works without a connection.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
