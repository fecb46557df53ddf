/*
 * Supplies a ClientPersistentManager built by the module's createPreferences from the Context its
 * provider yields, checked with Preconditions2.checkNotNull. The Context is fetched at provide
 * time, not at construction, so the provider must be able to answer whenever get() is called.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class ClientPersistentManagerFactory
    implements Factory {
  private final AppModule coreModule;

  private final Provider<Context> contextProvider;

  public ClientPersistentManagerFactory(
      AppModule coreModule, Provider<Context> contextProvider) {
    this.coreModule = coreModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ClientPersistentManager provide() {
    return Preconditions2.checkNotNull(
        coreModule.createPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the new factory typed as Factory<ClientPersistentManager>.
   */
  public static Factory<ClientPersistentManager> newClientPersistentManagerFactory(
      AppModule coreModule, Provider<Context> contextProvider) {
    return new ClientPersistentManagerFactory(coreModule, contextProvider);
  }
}
