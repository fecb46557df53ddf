/*
 * Passes through the use case's language stream unchanged, with subscription on the io scheduler
 * and emissions observed on the ui scheduler.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class SelectedTOPUserLanguageInteractor(
    private val getSelectedTOPUserLanguageUseCase: LanguageUseCase,
    private val schedulers: RxSourceProvider
): LanguageInteractor {
    override fun getLanguage(): Flowable<TOPLanguage> {
        return getSelectedTOPUserLanguageUseCase.getLanguage()
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }
}
