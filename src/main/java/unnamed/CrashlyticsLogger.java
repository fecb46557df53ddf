package unnamed;

import com.crashlytics.android.Crashlytics;

/**
 * Crashlytics custom keys are set through the nested Attributes singleton, and the outer object
 * has no methods of its own.
 */
public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    private CrashlyticsLogger() {
    }

    public static final class Attributes {
        public static final Attributes INSTANCE = new Attributes();

        private Attributes() {
        }

        public final void setTester(boolean tester) {
            Crashlytics.setBool("is_tester", tester);
        }

        public final void setSiteId(String siteId) {
            // A null site id is recorded as "-1" so the key always has a value. setServerId and
            // setBundleId do the same.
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
