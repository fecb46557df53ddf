/*
 * Supplies a SuspectsDAOHolder built by the module's createSuspectsDAOHolder from the Context its
 * provider returns, checked with Preconditions2.checkNotNull. The Context is read only when
 * provide() runs, so each get() uses whatever that provider yields at that moment and returns a
 * holder the module makes from it.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class SuspectsHolderFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<Context> contextProvider;

  public SuspectsHolderFactory(
      AppModule2 repositoryModule, Provider<Context> contextProvider) {
    this.repositoryModule = repositoryModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SuspectsDAOHolder provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createSuspectsDAOHolder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SuspectsDAOHolder> newSuspectsHolderFactory(
      AppModule2 repositoryModule, Provider<Context> contextProvider) {
    return new SuspectsHolderFactory(repositoryModule, contextProvider);
  }
}
