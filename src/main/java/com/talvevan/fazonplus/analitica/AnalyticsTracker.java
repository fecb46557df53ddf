package com.talvevan.fazonplus.analitica;

/**
 * Analytics sink with start and stop plus event, error and fatal logging.
 */
public interface AnalyticsTracker {
    AnalyticsTracker.Disabled DISABLED = AnalyticsTracker.Disabled.INSTANCE;

    void start();

    void logEvent(String event);

    void logError(Throwable throwable);

    void stop();

    void logFatal(Throwable throwable);

    /**
     * A failure caught where it happened (the main screen's touch handling reports under this name).
     */
    default void reportException(Throwable throwable) {
        logError(throwable);
    }

    public static final class Disabled {
        static final AnalyticsTracker.Disabled INSTANCE = new AnalyticsTracker.Disabled();

        /**
         * The private constructor leaves INSTANCE as the only Disabled object.
         */
        private Disabled() {
        }
    }
}
