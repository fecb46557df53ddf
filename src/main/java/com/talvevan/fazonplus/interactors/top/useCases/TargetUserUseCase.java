package com.talvevan.fazonplus.interactors.top.useCases;

import com.talvevan.fazonplus.model.top.TOPTargetUser;

import io.reactivex.g;

/**
 * Supplies the target user through an RxJava type.
 */
public interface TargetUserUseCase {

    g<TOPTargetUser> getTargetUser();

}
