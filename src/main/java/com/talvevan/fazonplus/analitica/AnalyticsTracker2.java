package com.talvevan.fazonplus.analitica;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.torbelia.scout.Scout;

/**
 * The app's AnalyticsTracker: events and errors go to the app log, fatal errors also to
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
        Scout.info(TAG + ": " + event, null);
    }

    @Override
    public void logError(Throwable throwable) {
        Scout.error(TAG, "error", throwable);
    }

    @Override
    public void stop() {
        logEvent("session_stop");
    }

    @Override
    public void logFatal(Throwable throwable) {
        Scout.error(TAG, "fatal", throwable);
        Crashlytics.logException(throwable);
    }
}
