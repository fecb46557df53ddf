package com.talvevan.fazonplus.interactors.top;

import com.talvevan.fazonplus.model.top.AvailableTOPLanguages;

import io.reactivex.g;

/**
 * Supplies the available languages through an RxJava type.
 */
public interface AvailableLanguagesInteractor {

    g<AvailableTOPLanguages> getAvailableLanguages();
}
