package unnamed;

/**
 * Supplies instances of T; each get may return a new or a shared instance, as the binding decides.
 */
public interface Provider<T> {
    T get();
}
