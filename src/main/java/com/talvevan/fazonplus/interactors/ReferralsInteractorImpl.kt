/*
 * Keeps a paging state for the referrals list and fills a local database table from the API in
 * background coroutines. Both loaders run on the main thread, mark the state busy, then launch an
 * IO coroutine that fetches one page, maps its JSON array to entities and writes them through the
 * DAO. The new state is posted back to the main thread and emitted to subscribers. The UI reads
 * rows from a paged LiveData over the DAO, so it sees data through the table rather than from
 * these methods. A static flag allows one live instance at a time, released on shutdown after both
 * jobs are cancelled.
 */
package com.talvevan.fazonplus.interactors

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import android.os.Looper
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.ReferralsListInteractor.State as ReferralsState
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import com.talvevan.fazonplus.storages.referrals.ReferralsDao
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.experimental.CoroutineExceptionHandler
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.cancelAndJoin
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.runBlocking
import kotlin.coroutines.experimental.coroutineContext
import unnamed.CoroutinesPoolsProvider
import unnamed.mapJsonArray

/**
 * The instance registers itself with the AppComponent so that onShutdown is called; onShutdown
 * must run before another instance is built, or the require in init throws
 * IllegalArgumentException.
 */
class ReferralsInteractorImpl(private val schedulersProvider: RxSourceProvider,
                              private val api: Api,
                              private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
                              private val referralsDAO: ReferralsDao,
                              private val errorsHandler: ErrorsHandler,
                              dependencyLifecycleManager: AppComponent)
    : AppComponent.Listener,
    ReferralsListInteractor {

    /**
     * Job of the latest append run started by reload; loadNextPage cancels it if an append is
     * still in flight.
     */
    private var loadJob: Job? = null

    private var refreshJob: Job? = null

    /**
     * Last emitted state; updateState writes it on the main thread, while the coroutines read it
     * on IO threads to build their next state.
     */
    private var state = ReferralsState.EMPTY

    /**
     * A PublishSubject keeps no value, so observeStates prepends the current state itself.
     */
    private val stateSubject = PublishSubject.create<ReferralsState>().toSerialized()

    init {
        // only one instance may be alive at a time
        freeLock.withLock {
            require(free.get()) { "free = false!" }
            free.set(false)
        }
        dependencyLifecycleManager.addListener(this)
    }//constructor

    /**
     * The state prepended is the one current when this method is called, followed by each later
     * change on the UI scheduler.
     */
    override fun observeStates(): Observable<ReferralsState> = stateSubject
            .observeOn(schedulersProvider.ui)
            .startWith(state)

    @SuppressLint("LongLogTag")
    @Synchronized
    override fun reload() {
        checkMainThread()

        // Ignored while a full reload or another append runs, so two appends are not started
        // together.
        if (state.reloading || state.loadingNextPage) return

        updateState(state.copy(loadingNextPage = true, loadNextPageThrowable = null))

        val job = Job()
        // errors are handled inside the coroutine, the handler only swallows leftovers
        launch(coroutinesPoolsProvider.ioDispatcher + job + CoroutineExceptionHandler { _, _ -> }) {
            try {
                // The value read here is sent as the page cursor; when it is null the request
                // starts from "0", the same first page a full reload asks for.
                val lastRelationId = referralsDAO.getTableName()
                val thisSessionReferrals = api.getReferrals(lastRelationId ?: "0")
                if (!thisSessionReferrals.isOk())
                    throw OtherJsMethodResultException(thisSessionReferrals)

                // endCursor and hasNext of the response are passed to the factory of every entity
                // in the page.
                val newNextKey = thisSessionReferrals.getData().getString("endCursor")
                val hasNext = thisSessionReferrals.getData().getBoolean("hasNext")
                val referrals = thisSessionReferrals.getData().getJSONArray("referrals")
                val entities = if (referrals.length() != 0) mapJsonArray(referrals) { jsonReferral ->
                    ReferralEntity.Factory.fromJson(
                            jsonReferral,
                            hasNext,
                            newNextKey
                    )
                }//array not empty
                else listOf()

                referralsDAO.insertReferrals(entities)
                referralsDAO.removeExpired()

                // hasNextPage follows the response; for example hasNext false means the server
                // reported no further page.
                dispatchState(state.copy(loadingNextPage = false,
                        loadNextPageThrowable = null, hasNextPage = hasNext))
            } catch (e: Throwable) {
                errorsHandler.handleError(e)

                // On failure hasNextPage is set to true, so a consumer gating on it can call
                // reload again, and the error is kept in loadNextPageThrowable.
                dispatchState(state.copy(loadingNextPage = false,
                        loadNextPageThrowable = e, hasNextPage = true))
            }//catch
        }

        loadJob = job
    }

    @SuppressLint("LongLogTag")
    @Synchronized
    override fun loadNextPage() {
        checkMainThread()

        // A full reload takes priority over an append: the running append is cancelled, and its
        // dispatchState calls then return without effect because its job is cancelled.
        if (state.reloading) return

        if (state.loadingNextPage) {
            loadJob?.cancel()
            loadJob = null
        }

        updateState(state.copy(loadingNextPage = false, reloading = true,
                reloadingThrowable = null))

        val job = Job()
        // errors are handled inside the coroutine, the handler only swallows leftovers
        launch(coroutinesPoolsProvider.ioDispatcher + job + CoroutineExceptionHandler { _, _ -> }) {
            try {
                // Always asks for cursor "0" and replaces the whole table with that first page.
                val thisSessionReferrals = api.getReferrals("0")
                if (!thisSessionReferrals.isOk())
                    throw OtherJsMethodResultException(thisSessionReferrals)

                val newNextKey = thisSessionReferrals.getData().getString("endCursor")
                val hasNext = thisSessionReferrals.getData().getBoolean("hasNext")
                val referrals = thisSessionReferrals.getData().getJSONArray("referrals")
                val entities = if (referrals.length() != 0) mapJsonArray(referrals) { jsonReferral ->
                    ReferralEntity.Factory.fromJson(
                            jsonReferral,
                            hasNext,
                            newNextKey
                    )
                }//array not empty
                else listOf()

                referralsDAO.replaceReferrals(entities)

                dispatchState(state.copy(hasNextPage = hasNext,
                        loadingNextPage = false, reloading = false,
                        loadNextPageThrowable = null, reloadingThrowable = null))

                dispatchState(state.copy(hasNextPage = hasNext,
                        loadingNextPage = false, reloading = false,
                        loadNextPageThrowable = null, reloadingThrowable = null))
            } catch (e: Throwable) {
                errorsHandler.handleError(e)

                // Only the reload fields change on failure; hasNextPage keeps its previous value.
                dispatchState(state.copy(reloading = false, reloadingThrowable = e))
            }//catch
        }

        refreshJob = job
    }

    @Synchronized
    override fun getReferrals2(): LiveData<PagedList<ReferralEntity>> {
        // Returns the same LiveData instance on each call, built on first use.
        return pagedListLiveData
    }

    private suspend fun dispatchState(newState: ReferralsState) {
        // A run cancelled for a newer one would bring back the state it read: it dispatches none.
        if (coroutineContext[Job]?.isCancelled == true) return
        // Off the main looper the state is relaunched on the UI dispatcher, so that the thread
        // check in updateState passes.
        if (Looper.myLooper() == Looper.getMainLooper())
            updateState(newState)
        else
            launch(coroutinesPoolsProvider.uiDispatcher) { dispatchState(newState) }
    }

    private fun updateState(newState: ReferralsState) {
        checkMainThread()

        // Equal states are not emitted again, so subscribers see only changes.
        if (state != newState) {
            state = newState
            stateSubject.onNext(newState)
        }
    }

    private fun checkMainThread() {
        // Guards every state write and both public loaders against calls from other threads.
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalThreadStateException()
    }

    override fun onShutdown() {
        // Blocks the calling thread until both jobs have finished cancelling, so neither is still
        // running when the flag is released.
        runBlocking {
            loadJob?.cancelAndJoin()
            refreshJob?.cancelAndJoin()
        }

        freeLock.withLock {
            require(!free.get()) { "free = true!" }
            free.set(true)
        }
    }

    companion object {
        /**
         * True while no instance is alive; the lock makes the check and set in init and onShutdown
         * one step.
         */
        private val free = AtomicBoolean(true)
        private val freeLock = ReentrantLock()
    }

    private val pagedListLiveData by lazy {
        val factory = referralsDAO.getPagedReferrals()
        // Pages of 36 rows, with the next page loaded once access comes within 36 items of the
        // loaded end.
        val config = PagedList.Config.Builder()
                .setPageSize(36)
                .setPrefetchDistance(36)
                .build()
        LivePagedListBuilder(factory, config)
                .build()
    }
}
