/*
 * Supplies AuthenticationHealthChecker objects through one shared factory instance that holds no
 * state. Each get or create call still constructs a new checker.
 */
package com.talvevan.fazonplus.interactors.operation;

import unnamed.Factory;

public final class OperationInteractorFactory implements Factory {
  private static final OperationInteractorFactory instance = new OperationInteractorFactory();

  @Override
  public Object get() {
    return create();
  }

  public AuthenticationHealthChecker create() {
    return new AuthenticationHealthChecker();
  }

  /**
   * Always returns the same eagerly built factory.
   */
  public static Factory<AuthenticationHealthChecker> getInstance() {
    return instance;
  }
}
