/*
 * Binds an ApiValueRepository to a fixed Api so that callers can refresh without passing one. Each
 * refresh variant forwards to the delegate with that api, and storage calls go to the delegate
 * through interface delegation.
 */
package com.talvevan.fazonplus.repositories.common.valueRepository

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable

abstract class ValueRepositoryDelegate<T : Serializable>(
    private val delegate: ApiValueRepository<T>,
    private val api: Api
) : ValueRepository<T>, ValueStorage<T> by delegate {

    override fun refreshBlocking(key: Any?): T =
        delegate.refreshBlocking(api, key)

    override fun refresh(key: Any?, ignoreErrors: Boolean): Single<T> =
        delegate.refresh(api, key, ignoreErrors)

    /**
     * Caller-chosen schedulers pass through unchanged; the api is still the one bound here.
     */
    override fun refreshWithSources(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        key: Any?,
        ignoreErrors: Boolean
    ): Single<T> = delegate.refreshWithSources(
        api, ioScheduler, uiScheduler, key, ignoreErrors
    )
}
