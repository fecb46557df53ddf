/*
 * Declares the available TOP target users as an RxJava Flowable, which can emit updated values.
 */
package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.AvailableTOPTargetUsers;

import io.reactivex.Flowable;

public interface AvailableTargetUsersInteractor {

    Flowable<AvailableTOPTargetUsers> getAvailableTargetUsers();
}
