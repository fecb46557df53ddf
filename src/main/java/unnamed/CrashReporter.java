package unnamed;

public interface CrashReporter {

    /**
     * Every method takes a name first, and logException also carries the Throwable.
     */
    ReportLogger createLogger(String name);

    void logMessage(String name, String message);

    void logException(String name, String message, Throwable throwable);

    void logWarning(String name, String message);

    /**
     * A failure caught where it happened, logged with its message.
     */
    default void report(Throwable throwable) {
        logException("report", String.valueOf(throwable.getMessage()), throwable);
    }
}
