/*
 * Assembles a new SuspectsRepositoryImpl on each get or provideInstance call by pulling one value
 * from each of six providers: the Api, analytics tracker, suspects DAO, DTO-to-entity mapper,
 * server properties repository and coroutine pools provider. The factory keeps only the providers,
 * so nothing built is cached and every call reads each provider afresh. The static create method
 * is a shortcut to the constructor.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.mappers.SuspectDTO2SuspectEntityMapper;
import com.talvevan.fazonplus.model.suspects.SuspectsDAO;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsRepositoryFactory implements Factory {
  public SuspectsRepositoryFactory(Provider<Api> rawApiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<SuspectsDAO> suspectsDatabaseProvider,
      Provider<SuspectDTO2SuspectEntityMapper> mapProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CoroutinesPoolsProvider> threadsPoolsProvider) {
    this.rawApiProvider = rawApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.suspectsDatabaseProvider = suspectsDatabaseProvider;
    this.mapProvider = mapProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
    this.threadsPoolsProvider = threadsPoolsProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public SuspectsRepositoryImpl provideInstance() {
    // Arguments follow the SuspectsRepositoryImpl constructor's parameter order, and Java
    // evaluates them left to right, so a provider that throws stops the build before any later
    // provider is read.
    return new SuspectsRepositoryImpl(
        rawApiProvider.get(),
        analyticsProvider.get(),
        suspectsDatabaseProvider.get(),
        mapProvider.get(),
        serverPropertiesRepositoryProvider.get(),
        threadsPoolsProvider.get());
  }

  private final Provider<Api> rawApiProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<SuspectsDAO> suspectsDatabaseProvider;

  private final Provider<SuspectDTO2SuspectEntityMapper> mapProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  private final Provider<CoroutinesPoolsProvider> threadsPoolsProvider;

  public static Factory<SuspectsRepositoryImpl> create(Provider<Api> rawApiProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<SuspectsDAO> suspectsDatabaseProvider,
      Provider<SuspectDTO2SuspectEntityMapper> mapProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CoroutinesPoolsProvider> threadsPoolsProvider) {
    return new SuspectsRepositoryFactory(rawApiProvider, analyticsProvider, suspectsDatabaseProvider, mapProvider, serverPropertiesRepositoryProvider, threadsPoolsProvider);
  }
}
