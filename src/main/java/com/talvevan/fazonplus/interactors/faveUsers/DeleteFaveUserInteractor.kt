/*
 * Deletes a favourite by Instagram id by delegating to deleteFaveUserUseCase. addFave subscribes
 * on the io scheduler and observes on ui, while the other two methods return the bare Completable.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable
import unnamed.CompletableStringAction

class DeleteFaveUserInteractor(
    private val schedulers: RxSourceProvider,
    private val deleteFaveUserUseCase: CompletableStringAction
) : FaveUserAction, CompletableStringAction {

    /**
     * Despite its name, this performs the deletion.
     */
    override fun addFave(instagramID: String): Completable {
        return deleteByInstagramID(instagramID)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }

    override fun sendAction(code: String): Completable = deleteByInstagramID(code)

    override fun deleteByInstagramID(instagramID: String): Completable {
        return deleteFaveUserUseCase.deleteByInstagramID(instagramID)
    }
}
