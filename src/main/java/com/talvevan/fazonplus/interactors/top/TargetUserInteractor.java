package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.TOPTargetUser;

import io.reactivex.g;

/**
 * Supplies the current target user through an RxJava type.
 */
public interface TargetUserInteractor {

    g<TOPTargetUser> getTargetUser();
}
