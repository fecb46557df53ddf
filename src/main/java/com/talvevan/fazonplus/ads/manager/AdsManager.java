package com.talvevan.fazonplus.ads.manager;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.functions.Consumer;

/**
 * Interstitial ads between the user's actions: an activity is bound to load them, release() asks
 * for one to be shown.
 */
public interface AdsManager {

    /**
     * A consumer that calls release() on every value it gets, for doOnSuccess and the like.
     */
    Consumer<? super Object> getAdSession();

    void bindActivity(AppCompatActivity activity);

    default void attach(AppCompatActivity activity) {
        bindActivity(activity);
    }

    void release();
}
