package com.talvevan.fazonplus.interactors.suspects;

import io.reactivex.g;

/**
 * Supplies the suspect count as an Integer through an RxJava type.
 */
public interface SuspectCountSource {
    g<Integer> getCount();
}
