/*
 * A logger bound to one name that records named events and screen views.
 */
package unnamed;

public interface ReportLogger {

    void logEvent(String eventName);

    void logScreen(String screenName);
}
