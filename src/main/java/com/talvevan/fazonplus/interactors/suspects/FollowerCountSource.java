/*
 * Declares a follower count as an RxJava Flowable of integers, which can emit many values.
 */
package com.talvevan.fazonplus.interactors.suspects;

import io.reactivex.Flowable;

public interface FollowerCountSource {
     Flowable<Integer> getCount();
}
