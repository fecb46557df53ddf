package com.talvevan.fazonplus.interactors;

public interface SpecifyInviterInteractor {
  io.reactivex.o<SpecifyInviterResult> execute(SpecifyInviterRequest request);
}
