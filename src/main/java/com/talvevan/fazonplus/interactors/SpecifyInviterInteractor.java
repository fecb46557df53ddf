/*
 * Declares one call that takes a SpecifyInviterRequest and emits a single SpecifyInviterResult.
 */
package com.talvevan.fazonplus.interactors;

public interface SpecifyInviterInteractor {
  io.reactivex.Single<SpecifyInviterResult> execute(SpecifyInviterRequest request);
}
