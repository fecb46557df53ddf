/*
 * Collects reported suspects into batches and sends each batch to the repository, publishing each
 * suspect's progress through a state store. add marks a suspect pending, then buffers it under a
 * lock on a background coroutine and either flushes at once or restarts a delayed flush.
 * flushSuspects swaps out the buffer, reports the batch and sorts each status into a penalty or an
 * ignored id. On failure it drops the batch's ids from the state instead.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.repositories.SuspectsRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider

class PunishDeceiversInteractorImpl(
        private val suspectsRepository: SuspectsRepository,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val errorsHandler: ErrorsHandler,
        dependencyLifecycleManager: AppComponent,
        stateHolderFactory: StateStoreFactory
) : AppComponent.Listener, SuspectsStateHolder, StateProvider<SuspectsStateHolder.State> {

    /**
     * The most recently scheduled delayed flush; each scheduleFlush cancels the previous one, so
     * only the timer from the last add fires.
     */
    private var job: Job? = null

    init {
        dependencyLifecycleManager.addListener(this)
    }

    override val stateHolder: StateStore<SuspectsStateHolder.State> =
            stateHolderFactory.createStateStore(SuspectsStateHolder.State.EMPTY)

    private val lock = ReentrantLock()
    private var suspects: ArrayList<SuspectEntity> = ArrayList()

    override fun add(suspect: SuspectEntity) {
        // Rejects a suspect whose serverId the current state does not report as available, for
        // example one already pending.
        if (!stateHolder.state.isAvailable(suspect.serverId)) {
            FileLogger.error(TAG, "Suspect already in progress: $suspect")
            return
        }

        stateHolder.updateState { it.withPending(suspect.serverId) }

        // The fifth buffered suspect flushes immediately, while adds one to four each restart the
        // 4-second timer.
        launch(coroutinesPoolsProvider.backgroundDispatcher) {
            lock.withLock {
                suspects.add(suspect)
                if (suspects.size >= MAX_BATCH_SIZE) {
                    // flushSuspects takes the lock again, and ReentrantLock lets the holding
                    // thread reacquire it.
                    flushSuspects()
                } else {
                    scheduleFlush()
                }
            }
        }
    }

    internal fun scheduleFlush() {
        job?.cancel(CancellationException())

        job = launch(coroutinesPoolsProvider.backgroundDispatcher) {
            delay(FLUSH_DELAY_MS)
            flushSuspects()
        }
    }

    private fun flushSuspects() {
        val suspects: ArrayList<SuspectEntity> = lock.withLock {
            val suspectsToSend = this.suspects
            if (suspectsToSend.isEmpty()) {
                // This returns from flushSuspects out of the inline withLock block, which still
                // releases the lock.
                return
            }

            // The buffer is replaced rather than cleared, so later adds cannot change the batch
            // being sent.
            this.suspects = ArrayList()
            suspectsToSend
        }

        try {
            val result = suspectsRepository.reportSuspects(suspects)

            val penalties = HashMap<Long, Int>()
            val ignored = ArrayList<Long>()
            result.statuses.forEach { (suspectId, status) ->
                if (status is SuspectsRepository.ReportSuspectStatus.OK) {
                    penalties[suspectId] = status.karmaPenalty
                } else {
                    ignored += suspectId
                }
            }

            stateHolder.updateState { oldState -> oldState.withUpdates(penalties, ignored, result.karmaRewardSum) }
        } catch (e: Throwable) {
            // On any failure, every id in the batch goes to withoutUsers before the error is
            // handled or rethrown.
            stateHolder.updateState { oldState -> oldState.withoutUsers(suspects.map { it.serverId }) }

            // Cancellation is rethrown after the state cleanup, so it is not passed to
            // errorsHandler.
            if (e is CancellationException) {
                throw e
            }

            if (RMLogManager.isStarted()) {
                FileLogger.errorWithThrowable(TAG, "", e)
            }
            errorsHandler.handleError(e)
        }
    }

    override fun clear() {
        launch(UI) { stateHolder.reset() }
    }

    override fun onShutdown() {
        job?.cancel(CancellationException())
        job = null
    }

    companion object {

        private const val TAG = "PunishDeceiversInteractorImpl"
        private const val MAX_BATCH_SIZE = 5
        /**
         * Time to wait after the last added suspect before the batch is flushed.
         */
        private const val FLUSH_DELAY_MS = 4_000L
    }
}
