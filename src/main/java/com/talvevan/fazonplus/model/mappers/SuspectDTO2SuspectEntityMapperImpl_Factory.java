/*
 * Stateless factory that hands out a new SuspectDTO2SuspectEntityMapperImpl on every get call.
 */
package com.talvevan.fazonplus.model.mappers;

import unnamed.Factory;

public final class SuspectDTO2SuspectEntityMapperImpl_Factory implements Factory<SuspectDTO2SuspectEntityMapperImpl> {
  /**
   * One shared factory is enough because it holds no state, and create always returns it.
   */
  private static final SuspectDTO2SuspectEntityMapperImpl_Factory INSTANCE = new SuspectDTO2SuspectEntityMapperImpl_Factory();

  @Override
  public SuspectDTO2SuspectEntityMapperImpl get() {
    return new SuspectDTO2SuspectEntityMapperImpl();
  }

  public static Factory<SuspectDTO2SuspectEntityMapperImpl> create() {
    return INSTANCE;
  }
}
