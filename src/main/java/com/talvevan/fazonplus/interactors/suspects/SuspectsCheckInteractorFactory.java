package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.xz;
import unnamed.zx;

/**
 * Builds a SuspectsSyncInteractor from three providers, which are kept as they are and only read
 * when an interactor is created.
 */
public final class SuspectsCheckInteractorFactory implements xz {
  private final zx<SuspectsRepository> suspectsRepositoryProvider;

  private final zx<CoroutinesPoolsProvider> oldRepositoryProvider;

  private final zx<AppComponent> componentProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsCheckInteractorFactory(zx<SuspectsRepository> suspectsRepositoryProvider, zx<CoroutinesPoolsProvider> oldRepositoryProvider, zx<AppComponent> componentProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.oldRepositoryProvider = oldRepositoryProvider;
    this.componentProvider = componentProvider;
  }

  /**
   * Each call fetches all three dependencies again and returns a new interactor; arguments follow
   * the constructor order.
   */
  public SuspectsSyncInteractor createInteractor() {
    return new SuspectsSyncInteractor(suspectsRepositoryProvider.get(), oldRepositoryProvider.get(), componentProvider.get());
  }

  public static xz<SuspectsSyncInteractor> create(zx<SuspectsRepository> suspectsRepositoryProvider, zx<CoroutinesPoolsProvider> oldRepositoryProvider, zx<AppComponent> componentProvider) {
    return new SuspectsCheckInteractorFactory(suspectsRepositoryProvider, oldRepositoryProvider, componentProvider);
  }
}
