/*
 * Runs one background coroutine that first refreshes and syncs suspects, then checks them one by
 * one and publishes its progress through a StateStore. startChecking switches between startCheck
 * and stopCheck, which are both synchronized. The state's currentOperation is the gate for
 * starting a new run and the flag the loop polls to stop. Progress goes into the state: counts,
 * the current suspect and the wait timing. Two relays report a sync that found nothing and a check
 * that found no deceivers. Failed requests are retried up to a configured count and then passed to
 * ErrorsHandler.
 */
package com.talvevan.fazonplus.interactors.suspects

import android.annotation.SuppressLint
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.jakewharton.rxrelay2.PublishRelay
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.DelegatingResourceSource
import com.talvevan.fazonplus.interactors.StateStore
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor.CheckingSuspect
import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor.Operation
import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor.State
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.NotFoundNextSuspectException
import com.talvevan.fazonplus.repositories.SuspectsRepository
import com.talvevan.fazonplus.utils.cancelJobQuietly
import com.talvevan.fazonplus.utils.cancelQuietly
import io.reactivex.Observable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.experimental.CoroutineExceptionHandler
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.JobCancellationException
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.yield
import unnamed.CoroutinesPoolsProvider

class CheckSuspectsInteractorImpl constructor(
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val suspectsRepository: SuspectsRepository,
        private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
        private val errorsHandler: ErrorsHandler,
        private val refreshBrokenSuspectsUseCase: SuspectsRefreshInteractor,
        dependencyLifecycleManager: AppComponent,
        stateHolderFactory: StateStoreFactory
) : AppComponent.Listener, DelegatingResourceSource<CheckSuspectsInteractor.State>, CheckSuspectsInteractor {

    companion object {
        // Only one instance may be alive until onShutdown() releases it
        private val isFree = AtomicBoolean(true)
    }

    /**
     * The current run's coroutine: startCheck replaces it, and stopCheck and onShutdown clear it.
     */
    private var job: Job? = null
    /**
     * Parent of each launched run, so cancelling it in onShutdown also cancels any run still
     * active.
     */
    private val supervisorJob: Job = Job()
    private val source: StateStore<State> = stateHolderFactory.createStateStore(State.INITIAL)
    private val noSuspectsToCheckRelay = PublishRelay.create<Unit>().toSerialized()
    private val notFoundDeceiversRelay = PublishRelay.create<Unit>().toSerialized()
    /**
     * Registered under the CoroutineExceptionHandler key, so it receives exceptions that escape
     * the launched coroutine.
     */
    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler, this)

    /**
     * Throws Error while an earlier instance has not been shut down, then registers for
     * AppComponent lifecycle callbacks such as onShutdown.
     */
    init {
        if (!isFree.get()) throw Error("NOT FREE!")
        isFree.set(false)
        dependencyLifecycleManager.addListener(this)
    }

    /**
     * Read again on every access, so the retry count and timeouts follow the current properties
     * rather than the values at start.
     */
    private val clientAppProperties: ClientAppProperties get() = clientAppPropertiesRepository.currentProperties()

    private val retryCountOnError: Int get() = clientAppProperties.followers_check_retry_count_on_error

    private val requestErrorTimeoutMillis: Long
        get() = clientAppProperties.followers_check_request_error_timeout_millis

    private val requestTimeoutMillis: Long get() = clientAppProperties.followers_check_request_timeout_millis

    private val currentTimeMillis: Long get() = System.currentTimeMillis()

    override fun getSource() = source

    override fun observeSyncFinished(): Observable<Unit> = noSuspectsToCheckRelay

    override fun observeCheckFinished(): Observable<Unit> = notFoundDeceiversRelay

    @Synchronized
    @SuppressLint("LongLogTag")
    fun startCheck() {
        // Only an idle interactor starts; calling this while syncing or checking does nothing.
        if (source.state.currentOperation != Operation.NONE) return
        source.updateState { it.copy(currentOperation = Operation.SYNCHRONIZATION) }
        if (RMLogManager.isStarted()) FileLogger.info("CheckSuspectsInteractorImpl", "launch: ${source.state}")
        // Cancels any leftover run before the reference is replaced.
        job.cancelQuietly(CancellationException("interrupt invoked!"))
        job = launch(coroutinesPoolsProvider.defaultDispatcher + supervisorJob + exceptionHandler) {
            // Sync phase: any failure here goes to handleCoroutineFailure and ends the run before
            // checking starts.
            val suspectsCount = try {
                refreshBrokenSuspectsUseCase.refreshSuspects()
                suspectsRepository.updateSuspects()
                suspectsRepository.getSuspectsCount()
            } catch (e: Throwable) {
                handleCoroutineFailure(this, e)
                return@launch
            }
            // With a count of zero or less, reports that sync finished with nothing to check,
            // resets the state and cancels this run's own job.
            if (suspectsCount < 1) {
                noSuspectsToCheckRelay.accept(Unit)
                source.reset()
                cancelJobQuietly()
                return@launch
            } else {
                source.updateState { it.copy(suspectsCount = suspectsCount) }
            }
            // Starts at -1 so the first lookup passes 0. Later lookups pass one past the last
            // relationId checked.
            var currentRelationId = -1L
            var checkedSuspects = 0
            var retry = 0
            // Checks suspects one by one; a failed request is retried after a pause
            while (checkedSuspects < suspectsCount) {
                // yield gives a cancellation point on each pass, and the next line ends the run
                // quietly once the operation is back to NONE.
                yield()
                if (source.state.currentOperation == Operation.NONE) return@launch
                try {
                    // A null suspect ends the loop early, and that is handled the same as a normal
                    // finish.
                    val suspect = suspectsRepository.getSuspect(currentRelationId + 1) ?: break
                    if (RMLogManager.isStarted()) FileLogger.info("CheckSuspectsInteractorImpl", "checking suspect:  $suspect")
                    // Pauses requestTimeoutMillis before each request while the current suspect is
                    // shown; with a timeout of 3000 starting at time T, waitFinishTime is T+3000.
                    waitWithStateChange(requestTimeoutMillis) {
                        it.copy(
                                checkingSuspect = CheckingSuspect(
                                        avatarURL = suspect.profileAvatarURL,
                                        shortLink = suspect.profileShortLink
                                ),
                                checkingStartedAt = System.currentTimeMillis(),
                                currentOperation = Operation.CHECKING
                        )
                    }
                    // checkedSuspects is incremented inside the update lambda, so the local
                    // counter and the state move together.
                    when (suspectsRepository.checkSuspect(suspect)) {
                        SuspectsRepository.CheckSuspectResult.NOT_FOLLOWING -> {
                            source.updateState {
                                checkedSuspects++
                                it.copy(
                                        checkedSuspects = checkedSuspects,
                                        foundDeceivers = source.state.foundDeceivers.inc()
                                )
                            }
                        }
                        // FOLLOWING and UNKNOWN count as checked but add no deceiver.
                        SuspectsRepository.CheckSuspectResult.FOLLOWING, SuspectsRepository.CheckSuspectResult.UNKNOWN -> {
                            source.updateState {
                                checkedSuspects++
                                it.copy(checkedSuspects = checkedSuspects)
                            }
                        }
                        else -> TODO()
                    }
                    // Advances only after a completed check, so a retry asks for the same suspect.
                    currentRelationId = suspect.relationId
                    // Resetting here makes retry count consecutive failures only.
                    retry = 0
                } catch (e: Throwable) {
                    // Cancellations are not logged, but they still increase retry.
                    val cancelation = e is CancellationException || e is JobCancellationException
                    if (!cancelation) logError(e)
                    retry++
                    val handle = retry >= retryCountOnError || e is NotFoundNextSuspectException
                    if (handle) {
                        handleCoroutineFailure(this, e)
                        return@launch
                    } else if (cancelation) {
                        source.reset()
                        return@launch
                    } else delayBeforeRetry(requestErrorTimeoutMillis)
                }
            }
            // Fires only when the run finishes with zero deceivers found.
            if (source.state.foundDeceivers == 0) notFoundDeceiversRelay.accept(Unit)
            source.reset()
        }
    }

    /**
     * Resetting the state sets the gate back so that startCheck can run again.
     */
    @Synchronized
    fun stopCheck() {
        job.cancelQuietly()
        job = null
        source.reset()
    }

    /**
     * Toggles the check: it starts from idle and stops otherwise.
     */
    @Synchronized
    override fun startChecking() {
        if (RMLogManager.isStarted()) FileLogger.info("CheckSuspectsInteractorImpl", "toggle state: ${source.state}")
        if (source.state.currentOperation == Operation.NONE) {
            startCheck()
        } else {
            stopCheck()
        }
    }

    /**
     * Frees the single-instance slot so a new interactor can be built, then cancels the parent job
     * and any run it holds.
     */
    override fun onShutdown() {
        isFree.set(true)
        supervisorJob.cancel()
        job?.cancel()
        job = null
    }

    /**
     * Cancellations skip logging and ErrorsHandler; the state is reset before the coroutine
     * cancels its own job.
     */
    private suspend fun handleCoroutineFailure(coroutine: CoroutineScope, e: Throwable) {
        if (e !is CancellationException && e !is JobCancellationException) {
            logError(e)
            errorsHandler.handleError(e)
        }
        source.reset()
        coroutine.cancelJobQuietly()
    }

    /**
     * mergeChanges is applied after the wait fields are set, so it sees them and could override
     * them. After the delay, only the wait fields are cleared and merged fields such as
     * checkingSuspect stay.
     */
    private suspend fun waitWithStateChange(durationMillis: Long, mergeChanges: (State) -> State) {
        val startTime = currentTimeMillis
        val finishAt = startTime + durationMillis
        source.updateState {
            mergeChanges.invoke(it.copy(
                    waiting = true,
                    waitStartTime = startTime,
                    waitFinishTime = finishAt,
                    waitingDuration = durationMillis
            ))
        }
        delay(durationMillis)
        source.updateState {
            it.copy(
                    waiting = false,
                    waitStartTime = 0,
                    waitFinishTime = 0,
                    waitingDuration = 0
            )
        }
    }

    /**
     * Publishes the same wait window as waitWithStateChange but makes no other changes, so the
     * current suspect stays visible during the pause.
     */
    private suspend fun delayBeforeRetry(durationMillis: Long) {
        val startTime = currentTimeMillis
        val finishAt = startTime + durationMillis
        source.updateState {
            it.copy(
                    waiting = true,
                    waitStartTime = startTime,
                    waitFinishTime = finishAt,
                    waitingDuration = durationMillis
            )
        }
        delay(durationMillis)
        source.updateState {
            it.copy(
                    waiting = false,
                    waitStartTime = 0,
                    waitFinishTime = 0,
                    waitingDuration = 0
            )
        }
    }

    private fun logError(e: Throwable) {
        if (RMLogManager.isStarted()) FileLogger.errorWithThrowable("CheckSuspectsInteractorImpl", "", e)
    }
}
