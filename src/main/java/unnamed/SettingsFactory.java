/*
 * Supplies Settings from AppModule.settings() on each get() and fails with NullPointerException
 * when it is null. NotifierFactory receives it through a DoubleCheck wrapper.
 */
package unnamed;

public final class SettingsFactory implements Factory<Settings> {
    private final AppModule module;

    public SettingsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Settings get() {
        return provideSettings();
    }

    public Settings provideSettings() {
        return Preconditions2.checkNotNull(module.settings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Settings> create(AppModule module) {
        return new SettingsFactory(module);
    }
}
