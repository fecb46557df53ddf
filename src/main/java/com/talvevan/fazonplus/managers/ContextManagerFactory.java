/*
 * Injection factory that creates a new AppPreferences from the Context provider on each get call;
 * create is a static alternative to the constructor.
 */
package com.talvevan.fazonplus.managers;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;

public final class ContextManagerFactory implements Factory<AppPreferences> {
  private final Provider<Context> context;

  public AppPreferences build() {
    return new AppPreferences(context.get());
  }

  public ContextManagerFactory(Provider<Context> contextProvider) {
    this.context = contextProvider;
  }

  public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
    return new ContextManagerFactory(contextProvider);
  }

  @Override
  public AppPreferences get() {
    return build();
  }
}
