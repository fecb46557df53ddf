package com.talvevan.fazonplus.analitica;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * The app's AnalyticsTracker: events and errors go to the device log, fatal errors also to
 * Crashlytics.
 */
public final class AnalyticsTracker2 implements AnalyticsTracker {
    private static final String TAG = "Analytics";

    /**
     * Nothing leaves the device, so the context is not kept.
     */
    public AnalyticsTracker2(Context context) {
    }

    public void trackAppCompromised() {
        logEvent("app_compromised");
    }

    public void trackAppCloned() {
        logEvent("app_cloned");
    }

    @Override
    public void start() {
        logEvent("session_start");
    }

    @Override
    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    @Override
    public void logError(Throwable throwable) {
        Log.w(TAG, "error", throwable);
    }

    @Override
    public void stop() {
        logEvent("session_stop");
    }

    @Override
    public void logFatal(Throwable throwable) {
        Log.e(TAG, "fatal", throwable);
        Crashlytics.logException(throwable);
    }
}
