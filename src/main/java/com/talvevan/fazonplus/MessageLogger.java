/*
 * Logging callbacks at three levels, each taking a tag and a message.
 */
package com.talvevan.fazonplus;

public interface MessageLogger {
    void logDebug(String tag, String message);

    void logWarning(String tag, String message);

    void logError(String tag, String message);
}
