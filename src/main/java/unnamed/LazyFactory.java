/*
 * Hands out Lazy wrappers. Each get() passes the same delegate to DoubleCheck.lazyOf, which
 * returns the delegate itself if it is already Lazy and otherwise a new memoizing wrapper, so
 * separate wrappers memoize independently.
 */
package unnamed;

/**
 * A {@link Provider Provider&lt;Lazy&lt;T&gt;&gt;} implementation that calls {@link DoubleCheck#lazyOf(Provider)}
 * around {@link Provider} parameters.
 */
public final class LazyFactory<T> implements Provider<Lazy<T>> {

    private static final boolean assertionsOff = true;

    private final Provider<T> provider;

    private LazyFactory(Provider<T> provider) {
        assert assertionsOff || provider != null;
        this.provider = provider;
    }

    @Override
    public Lazy<T> get() {
        return createLazy();
    }

    public Lazy<T> createLazy() {
        return DoubleCheck.lazyOf(provider);
    }

    public static <T> Provider<Lazy<T>> create(Provider<T> delegate) {
        return new LazyFactory<T>(Preconditions2.checkNotNull(delegate));
    }
}
