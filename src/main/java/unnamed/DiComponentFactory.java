package unnamed;

/**
 * Supplies DiLifecycleManager from ViewsModule.createViewsLifecycleManager, which takes no
 * dependencies. Each get() calls the module again.
 */
public final class DiComponentFactory implements Factory<com.talvevan.fazonplus.di.DiLifecycleManager> {
  private final ViewsModule module;

  public DiComponentFactory(ViewsModule module) {
    this.module = module;
  }

  @Override
  public com.talvevan.fazonplus.di.DiLifecycleManager get() {
    return provide();
  }

  public com.talvevan.fazonplus.di.DiLifecycleManager provide() {
    return Preconditions2.checkNotNull(
        module.createViewsLifecycleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.di.DiLifecycleManager> create(ViewsModule module) {
    return new DiComponentFactory(module);
  }
}
