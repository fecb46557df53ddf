/*
 * Supplies the Kotlin experimental CoroutineContext by calling AppModule.coroutineContext() on
 * every get() and rejects null with NullPointerException. Single-instance behavior comes only from
 * the DoubleCheck wrapper in GainingComponentImpl.
 */
package unnamed;

public final class CoroutineContextFactory implements Factory<kotlin.coroutines.experimental.CoroutineContext> {
    private final AppModule module;

    public CoroutineContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public kotlin.coroutines.experimental.CoroutineContext get() {
        return provideCoroutineContext();
    }

    public kotlin.coroutines.experimental.CoroutineContext provideCoroutineContext() {
        return Preconditions2.checkNotNull(module.coroutineContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<kotlin.coroutines.experimental.CoroutineContext> create(AppModule module) {
        return new CoroutineContextFactory(module);
    }
}
