/*
 * Holds the paging state of a followers loader, publishes state changes through a serialized
 * subject, and keeps a request counter and a set of subscriptions. Construction claims a
 * process-wide single-instance slot under a lock and throws IllegalStateException while an earlier
 * loader is unreleased. release frees that slot and clears the subscriptions.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.interactors.PagedLoader.PagedState
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.storages.test.FollowerDao
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FollowersPagedLoader(
    private val api: Api,
    private val schedulersProvider: RxSourceProvider,
    private val followersDAO: FollowerDao,
    private val errorsHandler: ErrorsHandler,
    private val serverPropertiesRepository: ServerPropertiesRepository
) : PagedLoader {

    private val subscriptions = CompositeDisposable()
    private var state = PagedState.initial
    /**
     * toSerialized lets several threads emit without overlapping calls; a PublishSubject replays
     * nothing to late subscribers.
     */
    private val stateSubject: Subject<PagedState> = PublishSubject.create<PagedState>().toSerialized()
    private var requestId = 1L

    companion object {
        /**
         * Shared by all instances.
         */
        private var available = true
        private val instanceLock = ReentrantLock()
    }

    // only one loader may exist until the previous one is released
    init {
        instanceLock.withLock {
            if (!available) throw IllegalStateException()
            available = false
        }
    }

    /**
     * Calling release twice just sets the flag again; clear disposes current subscriptions but
     * leaves the composite usable.
     */
    @Synchronized
    override fun release() {
        instanceLock.withLock {
            available = true
        }
        subscriptions.clear()
    }
}
