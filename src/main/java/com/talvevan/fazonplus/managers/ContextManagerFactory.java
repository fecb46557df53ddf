package com.talvevan.fazonplus.managers;

import android.content.Context;

import unnamed.xz;
import unnamed.zx;

/**
 * Every get() builds a new AppPreferences from the current context, so instances are never reused
 * between calls.
 */
public final class ContextManagerFactory implements xz<AppPreferences> {
  private final zx<Context> context;

  public AppPreferences build() {
    return new AppPreferences(context.get());
  }

  public ContextManagerFactory(zx<Context> contextProvider) {
    this.context = contextProvider;
  }

  public static xz<AppPreferences> create(zx<Context> contextProvider) {
    return new ContextManagerFactory(contextProvider);
  }

  @Override
  public AppPreferences get() {
    return build();
  }
}
