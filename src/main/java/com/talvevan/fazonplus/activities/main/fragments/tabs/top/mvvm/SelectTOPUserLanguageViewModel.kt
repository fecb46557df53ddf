/*
 * Loads the available TOP languages into a state stream and lets the user toggle one, signalling
 * finish when the toggle ends. The state starts at LOADING and becomes LOADED with the pack once
 * the interactor emits. A load error is reported to the user and also emits finish. All
 * subscriptions live in one CompositeDisposable that is disposed in onCleared.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.interactors.top.AvailableLanguagesInteractor
import com.talvevan.fazonplus.interactors.top.LanguageToggleInteractor
import com.talvevan.fazonplus.model.top.AvailableTOPLanguages
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.StateRestorable

class SelectTOPUserLanguageViewModel(

        private val selectTOPUserLanguageInteractor: LanguageToggleInteractor,
        private val getAvailableTOPLanguagesInteractor: AvailableLanguagesInteractor,
        private val userMessagesBus: UserMessagesBus

) : ViewModel(), StateRestorable {

    sealed class Data {

        object LOADING : Data()

        data class LOADED(val pack: AvailableTOPLanguages) : Data()
    }

    companion object {
        private const val EVENT_ID = "top"
    }

    /**
     * Seeded with LOADING, so a new subscriber gets a state right away, before the languages
     * arrive.
     */
    private val stateRelay: BehaviorRelay<Data> = BehaviorRelay.createDefault(Data.LOADING)

    private val finishRelay: BehaviorRelay<Unit> = BehaviorRelay.create()

    private val compositeDisposable = CompositeDisposable()

    init {

        getAvailableTOPLanguagesInteractor
                .availableLanguages
                .map { Data.LOADED(it) }
                .subscribe(stateRelay::accept, { error ->

                    userMessagesBus.reportError(
                            EVENT_ID,
                            error
                    )
                    finishRelay.accept(Unit)
                })
                ?.let { compositeDisposable.add(it) }
    }

    fun state(): Observable<Data> {
        // Delivery moves to the Android main thread so the UI can render states directly; finish()
        // returns its relay without this switch.
        return stateRelay.observeOn(AndroidSchedulers.mainThread())
    }

    fun finish(): Observable<Unit> {
        return finishRelay
    }

    // The sheet's names for the two streams and the choice.
    val finish: Observable<Unit> get() = finish()

    val data: Observable<Data> get() = state()

    fun select(language: TOPLanguage) = selectLanguage(language)

    fun selectLanguage(language: TOPLanguage) {

        compositeDisposable.add(selectTOPUserLanguageInteractor
                .toggleLanguage(language)
                .doFinally { finishRelay.accept(Unit) }
                .subscribe(

                        { },
                        { error ->

                            userMessagesBus.reportError(
                                    EVENT_ID,
                                    error
                            )
                        }
                ))
    }

    override fun onCleared() {
        super.onCleared()

        // dispose() leaves the composite unusable, and anything added to it afterwards is disposed
        // at once.
        compositeDisposable.dispose()
    }
}
