package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.devTools.DevToolsContract;
import com.talvevan.fazonplus.helpers.ErrorsHandler;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds the ErrorsHandler from DevToolsContract. Many repository factories in this package take
 * this ErrorsHandler as an input.
 */
public final class HelperFactory implements xz {
  private final AppModule coreModule;

  private final zx<DevToolsContract> devToolsProvider;

  public HelperFactory(AppModule coreModule, zx<DevToolsContract> devToolsProvider) {
    this.coreModule = coreModule;
    this.devToolsProvider = devToolsProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Dev tools are fetched on every call, so each call can produce a new handler unless the module
   * reuses one.
   */
  public ErrorsHandler provide() {
    return ya.a(
        coreModule.createHelpers(devToolsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<ErrorsHandler> newHelperFactory(
      AppModule coreModule, zx<DevToolsContract> devToolsProvider) {
    return new HelperFactory(coreModule, devToolsProvider);
  }
}
