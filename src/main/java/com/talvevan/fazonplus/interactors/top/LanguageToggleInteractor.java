package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.TOPLanguage;

import io.reactivex.Single;

/**
 * Declares switching a TOP language, which answers once with a Boolean through a Single.
 */
public interface LanguageToggleInteractor {

    Single<Boolean> toggleLanguage(TOPLanguage language);
}
