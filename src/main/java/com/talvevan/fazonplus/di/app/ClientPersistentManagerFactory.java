package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds the SDK's ClientPersistentManager from a Context through createPreferences. The module
 * method name does not match the type it returns.
 */
public final class ClientPersistentManagerFactory
    implements xz {
  private final AppModule coreModule;

  private final zx<Context> contextProvider;

  public ClientPersistentManagerFactory(
      AppModule coreModule, zx<Context> contextProvider) {
    this.coreModule = coreModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Fetches the Context and calls the module every time, so whether an instance is shared is up to
   * the module.
   */
  public ClientPersistentManager provide() {
    return ya.a(
        coreModule.createPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<ClientPersistentManager> newClientPersistentManagerFactory(
      AppModule coreModule, zx<Context> contextProvider) {
    return new ClientPersistentManagerFactory(coreModule, contextProvider);
  }
}
