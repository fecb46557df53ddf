package unnamed;

/**
 * This class is a Factory which creates a new instance of EventBus on every call.
 */
public final class ReporterFactory implements Factory<EventBus> {

    /**
     * Holds no state, so one shared factory serves all callers. Each get still returns a distinct
     * EventBus.
     */
    private static final ReporterFactory INSTANCE = new ReporterFactory();

    public EventBus createReporter() {
        return new EventBus();
    }

    @Override
    public EventBus get() {
        return createReporter();
    }

    public static Factory<EventBus> create() {
        return INSTANCE;
    }
}
