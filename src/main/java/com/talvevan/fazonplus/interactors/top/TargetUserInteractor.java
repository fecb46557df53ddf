package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.TOPTargetUser;

import io.reactivex.Flowable;

/**
 * Declares the current TOP target user as an RxJava Flowable that can emit changes.
 */
public interface TargetUserInteractor {

    Flowable<TOPTargetUser> getTargetUser();
}
