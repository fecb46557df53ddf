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

    public static final class Disabled {
        static final AnalyticsTracker.Disabled INSTANCE = new AnalyticsTracker.Disabled();

        /**
         * The private constructor leaves INSTANCE as the only Disabled object.
         */
        private Disabled() {
        }
    }
}
