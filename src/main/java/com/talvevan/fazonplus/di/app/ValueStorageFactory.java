/*
 * Reads StorageRequests from the stored module on each get() or provide() and passes it through
 * Preconditions2.checkNotNull with the non-@Nullable message, so nothing is held between calls.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.common.valueStorage.StorageRequests;

import unnamed.Factory;
import unnamed.Preconditions2;

/**
 * Supplies StorageRequests from the module's getStorageCreator and needs no dependencies
 * besides the module.
 */
public final class ValueStorageFactory implements Factory {
  private final AppModule2 repositoryModule;

  public ValueStorageFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public StorageRequests provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.getStorageCreator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the raw-typed class under the parameterized Factory<StorageRequests> type.
   */
  public static Factory<StorageRequests> newValueStorageFactory(
      AppModule2 repositoryModule) {
    return new ValueStorageFactory(repositoryModule);
  }
}
