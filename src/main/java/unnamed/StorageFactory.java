/*
 * Supplies the module's CrashReporter on each get() and rejects null with NullPointerException.
 * The component wraps it in DoubleCheck, so the params storage, worker factory and gaining engine
 * providers share one provider.
 */
package unnamed;

public final class StorageFactory implements Factory<CrashReporter> {

    private final AppModule module;

    public StorageFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CrashReporter get() {
        return provideStorage();
    }

    public CrashReporter provideStorage() {
        return Preconditions2.checkNotNull(module.crashReporter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CrashReporter> create(AppModule module) {
        return new StorageFactory(module);
    }
}
