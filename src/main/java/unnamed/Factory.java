package unnamed;

/**
 * Marker interface for factory providers.
 *
 * @param <T> type of objects this factory creates
 */
public interface Factory<T> extends Provider<T> {}
