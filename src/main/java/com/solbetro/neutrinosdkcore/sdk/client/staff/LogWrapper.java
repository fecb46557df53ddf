package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.torbelia.rmlogger.FileLogger;

/**
 * The engine's log (it sees this as log).
 */
public class LogWrapper {
    private static final String TAG = "JsEngine";

    public void info(String message) {
        FileLogger.info(TAG, message);
    }

    public void error(String message) {
        FileLogger.error(TAG, message);
    }
}
