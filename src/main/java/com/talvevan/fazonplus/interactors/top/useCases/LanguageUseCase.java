package com.talvevan.fazonplus.interactors.top.useCases;

import com.talvevan.fazonplus.model.top.TOPLanguage;

import io.reactivex.Flowable;

/**
 * Declares the current TOP language as a Flowable that can emit changes over time.
 */
public interface LanguageUseCase {

    Flowable<TOPLanguage> getLanguage();
}
