package com.talvevan.fazonplus.interactors.top;

import io.reactivex.a;

public interface FollowUserInteractor {

    /**
     * Follows the user with the given id; the outcome arrives through RxJava.
     */
    a follow(String userId);
}
