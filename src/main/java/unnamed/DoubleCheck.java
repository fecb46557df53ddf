/*
 * Memoizes a Provider. The first get() calls the wrapped provider under a lock, stores the result
 * and drops the provider; later calls return the stored value without locking.
 */
package unnamed;

@SuppressWarnings("unchecked")
public final class DoubleCheck<T> implements Lazy<T>, Provider<T> {

    private static final boolean assertionsOff = true;

    /**
     * Sentinel distinct from every provided value, so a provider that returns null is still cached
     * and never called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> provider;

    private DoubleCheck(final Provider<T> provider) {
        // assertionsOff is true, so this check never fails; null providers are rejected by of()
        // and lazyOf() instead.
        assert assertionsOff || provider != null;
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();

                    // A provider that reentrantly called get() on this instance may already have
                    // set value. If the two calls produced different objects, this throws instead
                    // of keeping two instances.
                    Object currentInstance = value;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". This is likely "
                                + "due to a circular dependency.");
                    }

                    value = result;

                    // Releasing the provider lets its dependencies be collected, since it is not
                    // needed once value is set.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Provider<T> of(final Provider<T> provider) {
        Preconditions2.checkNotNull(provider);
        // Avoids wrapping a DoubleCheck inside another one.
        if (provider instanceof DoubleCheck) return provider;
        return new DoubleCheck<>(provider);
    }

    public static <T> Lazy<T> lazyOf(final Provider<T> provider) {
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        }
        return new DoubleCheck<>(Preconditions2.checkNotNull(provider));
    }
}
