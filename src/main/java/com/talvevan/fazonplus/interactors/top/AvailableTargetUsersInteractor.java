package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.AvailableTOPTargetUsers;

import io.reactivex.g;

/**
 * Supplies the available target users through an RxJava type.
 */
public interface AvailableTargetUsersInteractor {

    g<AvailableTOPTargetUsers> getAvailableTargetUsers();
}
