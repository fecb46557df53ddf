/*
 * Supplies AuthenticationBufferStore objects. asProvider returns one shared factory instance, but
 * each get or create on it builds a new store, so no two calls return the same store.
 */
package com.talvevan.fazonplus.storages.authenticationBuffer;

import unnamed.Factory;

public final class AuthenticationBufferStorageFactory implements Factory {
  private static final AuthenticationBufferStorageFactory instance = new AuthenticationBufferStorageFactory();

            public AuthenticationBufferStore create() {
    return new AuthenticationBufferStore();
  }

            @Override
            public Object get() {
      return create();
  }

  public static Factory<AuthenticationBufferStore> asProvider() {
    return instance;
  }

}
