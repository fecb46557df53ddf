package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.TOPLanguage;

import io.reactivex.Flowable;

/**
 * Declares the current TOP language as an RxJava Flowable that can emit changes.
 */
public interface LanguageInteractor {

    Flowable<TOPLanguage> getLanguage();
}
