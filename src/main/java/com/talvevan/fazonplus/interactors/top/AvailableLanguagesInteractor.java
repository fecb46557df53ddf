/*
 * Declares the available TOP languages as an RxJava Flowable, which can emit updated values.
 */
package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.AvailableTOPLanguages;

import io.reactivex.Flowable;

public interface AvailableLanguagesInteractor {

    Flowable<AvailableTOPLanguages> getAvailableLanguages();
}
