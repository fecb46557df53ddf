/*
 * Supplies the AppComponent that ViewsModule.createViewsLifecycleManager returns, checked through
 * Preconditions2.checkNotNull with the @Provides null message.
 */
package unnamed;

public final class DiComponentFactory implements Factory<com.talvevan.fazonplus.di.AppComponent> {
  private final ViewsModule module;

  public DiComponentFactory(ViewsModule module) {
    this.module = module;
  }

  @Override
  public com.talvevan.fazonplus.di.AppComponent get() {
    return provide();
  }

  /**
   * Nothing is cached here, so every get or provide asks the module again.
   */
  public com.talvevan.fazonplus.di.AppComponent provide() {
    return Preconditions2.checkNotNull(
        module.createViewsLifecycleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.di.AppComponent> create(ViewsModule module) {
    return new DiComponentFactory(module);
  }
}
