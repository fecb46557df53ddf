/*
 * Supplies the String from ViewsModule.getManualViewsTasksScope, passed through
 * Preconditions2.checkNotNull. get and provide give the same call, and nothing is cached, so each
 * call asks the module again.
 */
package unnamed;

public final class AppStringFactory implements Factory<String> {
  private final ViewsModule module;

  public AppStringFactory(ViewsModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provide();
  }

  public String provide() {
    return Preconditions2.checkNotNull(
        module.getManualViewsTasksScope(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ViewsModule module) {
    return new AppStringFactory(module);
  }
}
