/*
 * Stand-in for Crashlytics (not served; its crash-report service is not rebuilt here): reported
 * exceptions and custom keys go to the device log only.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
