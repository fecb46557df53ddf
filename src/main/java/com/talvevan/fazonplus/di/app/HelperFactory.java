/*
 * Supplies an ErrorsHandler built by the module's createHelpers from the DevToolsContract its
 * provider returns, checked with Preconditions2.checkNotNull. The DevToolsContract is fetched anew
 * on each provide(), so the handler is made from whatever that provider gives at call time.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.devTools.DevToolsContract;
import com.talvevan.fazonplus.helpers.ErrorsHandler;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class HelperFactory implements Factory {
  private final AppModule coreModule;

  private final Provider<DevToolsContract> devToolsProvider;

  public HelperFactory(AppModule coreModule, Provider<DevToolsContract> devToolsProvider) {
    this.coreModule = coreModule;
    this.devToolsProvider = devToolsProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ErrorsHandler provide() {
    return Preconditions2.checkNotNull(
        coreModule.createHelpers(devToolsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Typed wrapper around the constructor, returning Factory<ErrorsHandler>.
   */
  public static Factory<ErrorsHandler> newHelperFactory(
      AppModule coreModule, Provider<DevToolsContract> devToolsProvider) {
    return new HelperFactory(coreModule, devToolsProvider);
  }
}
