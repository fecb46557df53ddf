/*
 * Records which user the own account has selected as its target by inserting an owner-to-target
 * relation. selectRX does the insert without schedulers, and follow applies the io and ui
 * schedulers. The relation rows written here feed the other interactors' lookups by owner id.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.storages.top.TOPTargetRelationEntity
import com.talvevan.fazonplus.storages.top.TopTargetDao
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable
import unnamed.CoroutinesPoolsProvider

class TOPTargetUserSelectionInteractor(
    private val topTargetUsersDAO: TopTargetDao,
    private val schedulers: RxSourceProvider,
    private val pools: CoroutinesPoolsProvider,
    private val account: AccountInfo
): FollowUserInteractor {
    /**
     * Subscribing performs the insert on the calling thread. The disposal checks skip the insert,
     * or the completion, once the subscriber has gone away, and a thrown error is passed to
     * onError.
     */
    fun selectRX(instagramID: String): Completable {
        return Completable.create {
            try {
                if (it.isDisposed) return@create
                topTargetUsersDAO.insert(TOPTargetRelationEntity(account.siteId, instagramID))
                if (it.isDisposed) return@create
                it.onComplete()
            } catch (t: Throwable) {
                if (it.isDisposed) return@create
                it.onError(t)
            }
        }
    }

    override fun follow(instagramID: String): Completable {
        return selectRX(instagramID)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }

    companion object
}
