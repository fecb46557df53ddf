package com.talvevan.fazonplus.interactors.suspects;

import io.reactivex.g;

/**
 * Supplies the follower count as an Integer through an RxJava type.
 */
public interface FollowerCountSource {
     g<Integer> getCount();
}
