/*
 * Exposes the use case's selected target user stream, subscribing on the io scheduler and
 * delivering on the ui scheduler, without changing any emitted value.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class SelectedTOPTargetUserInteractor(
    private val schedulers: RxSourceProvider,
    private val getSelectedTOPTargetUserUseCase: TargetUserUseCase
): TargetUserInteractor {
    override fun getTargetUser(): Flowable<TOPTargetUser> {
        return getSelectedTOPTargetUserUseCase.getTargetUser()
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }
}
