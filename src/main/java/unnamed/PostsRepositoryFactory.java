/*
 * Builds a ManualViewTaskRepository by passing an Api and a JsMethodResultCallback, each pulled
 * from its Provider, to ViewsModule.createViewsRepository. get and provide are the same call, and
 * create wraps the constructor.
 */
package unnamed;

import com.talvevan.fazonplus.api.Api;

public final class PostsRepositoryFactory implements Factory<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> {
  private final ViewsModule module;

  private final Provider<Api> apiProvider;

  private final Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider;

  public PostsRepositoryFactory(ViewsModule module, Provider<Api> apiProvider,
      Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public com.talvevan.fazonplus.repositories.ManualViewTaskRepository get() {
    return provide();
  }

  /**
   * The Api is resolved before the callback, and both are resolved on every call. The module is
   * invoked anew each time, and its result passes through Preconditions2.checkNotNull.
   */
  public com.talvevan.fazonplus.repositories.ManualViewTaskRepository provide() {
    return Preconditions2.checkNotNull(
        module.createViewsRepository(apiProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> create(
      ViewsModule module, Provider<Api> apiProvider,
      Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider) {
    return new PostsRepositoryFactory(module, apiProvider, apiServiceProvider);
  }
}
