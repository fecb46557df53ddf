/*
 * Sends every report through Crashlytics. Each method turns its name and message into a single
 * "name: ..." log line, and exceptions are also recorded through Crashlytics.logException. Loggers
 * from createLogger keep the name they were created with, so all lines from one logger share a
 * prefix.
 */
package unnamed;

import com.crashlytics.android.Crashlytics;

/**
 * The app's CrashReporter, over Crashlytics. Custom keys are set through the nested Attributes
 * singleton.
 */
public final class CrashlyticsLogger implements CrashReporter {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    private CrashlyticsLogger() {
    }

    @Override
    public ReportLogger createLogger(final String name) {
        // Captures name; for example createLogger("Feed").logScreen("Main") writes "Feed: screen
        // Main".
        return new ReportLogger() {
            @Override
            public void logEvent(String eventName) {
                Crashlytics.log(name + ": " + eventName);
            }

            @Override
            public void logScreen(String screenName) {
                Crashlytics.log(name + ": screen " + screenName);
            }
        };
    }

    @Override
    public void logMessage(String name, String message) {
        Crashlytics.log(name + ": " + message);
    }

    @Override
    public void logException(String name, String message, Throwable throwable) {
        // The text line is logged first, so the message is already in the log when the exception
        // is recorded.
        Crashlytics.log(name + ": " + message);
        Crashlytics.logException(throwable);
    }

    @Override
    public void logWarning(String name, String message) {
        Crashlytics.log(name + ": warning: " + message);
    }

    public static final class Attributes {
        public static final Attributes INSTANCE = new Attributes();

        private Attributes() {
        }

        public final void setTester(boolean tester) {
            Crashlytics.setBool("is_tester", tester);
        }

        public final void setSiteId(String siteId) {
            // A null id is stored as the string "-1" instead of being left unset; the server and
            // bundle keys follow the same rule.
            Crashlytics.setString("current_site_id", siteId != null ? siteId : "-1");
        }

        public final void setServerId(String serverId) {
            Crashlytics.setString("current_server_id", serverId != null ? serverId : "-1");
        }

        public final void setBundleId(String bundleId) {
            Crashlytics.setString("bundle_id", bundleId != null ? bundleId : "-1");
        }
    }
}
