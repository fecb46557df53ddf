package com.talvevan.fazonplus.interactors.top.useCases;

import com.talvevan.fazonplus.model.top.TOPTargetUser;

import io.reactivex.Flowable;

/**
 * Declares the current TOP target user as a Flowable that can emit changes over time.
 */
public interface TargetUserUseCase {

    Flowable<TOPTargetUser> getTargetUser();

}
