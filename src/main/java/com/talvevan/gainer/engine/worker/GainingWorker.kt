package com.talvevan.gainer.engine.worker

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.gainer.model.GSSpeedMeta
import com.talvevan.gainer.model.GSUserPoints
import com.talvevan.gainer.model.GSUserPointsUpdates
import com.talvevan.gainer.model.GSWorkerParams
import com.talvevan.gainer.notifications.Notifier
import com.talvevan.gainer.repositories.StateRepository
import com.talvevan.gainer.service.BaseCallbackService
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.CrashReporter
import unnamed.Session
import kotlin.coroutines.experimental.CoroutineContext

/**
 * Gaining of one namespace: while it runs, it asks the engine for one piece of gaining work
 * (doGainingWork with the follow and comment switches), adds what the server credited to the
 * points gained, reports the account's points and the speed, and waits the delay the server
 * gives. A "not authenticated" result stops it and raises its notification.
 *
 * resume runs it, pause halts it, start reports it stopped, stop clears what it gained.
 */
class GainingWorker(
        private val name: String,
        logs: CrashReporter,
        private val session: Session,
        private val callbacks: BaseCallbackService,
        private val context: CoroutineContext,
        private val stateRepository: StateRepository,
        private val notifier: Notifier
) {
    private val logger = logs.createLogger("GainingWorker")
    private var params = GSWorkerParams.DEFAULT
    private var progress = 0
    private var job: Job? = null

    fun getName(): String = name

    fun getParams(): GSWorkerParams = params

    fun setParams(params: GSWorkerParams) {
        this.params = params
    }

    fun updateParams(params: GSWorkerParams) {
        this.params = params
    }

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    @Synchronized
    fun isRunning(): Boolean = job?.isActive == true

    @Synchronized
    fun resume() {
        if (!isRunning()) job = launch(context) { work() }
    }

    @Synchronized
    fun pause() {
        job?.cancel()
        job = null
    }

    fun start() {
        stateRepository.updateUserGainingStateById(name) { it.copy(started = false) }
    }

    fun stop() {
        progress = 0
        stateRepository.updateUserStateById(name) { it.copy(gotten = GSUserPoints.ZERO) }
    }

    private suspend fun work() {
        while (job?.isCancelled != true) {
            val result = try {
                session.call(name, "doGainingWork", params.shouldFollow, params.shouldComment)
            } catch (e: Throwable) {
                notifier.showError(e)
                delay(RETRY_MILLIS)
                continue
            }
            if (!result.isOk) {
                notifier.showError(OtherJsMethodResultException(result))
                if (result.resultCode == -201 || result.resultCode == -102) {
                    logger.logEvent("Воркер [$name] остановлен: ${result.resultCode}")
                    start()
                    return
                }
                delay(RETRY_MILLIS)
                continue
            }
            report(result)
            progress++
            delay(result.data.optLong("delayMillis", RETRY_MILLIS))
        }
    }

    private fun report(result: JsMethodResult) {
        val data = result.data
        val earned = data.optJSONObject("earned")
        val speed = data.optJSONObject("speed")
        stateRepository.updateUserStateById(name) { state ->
            val gotten = state.gotten ?: GSUserPoints.ZERO
            state.copy(
                    gotten = if (earned == null) gotten else
                        GSUserPoints(gotten.crystals + earned.optInt("points"), gotten.karma + earned.optInt("energy")),
                    speedMeta = if (speed == null) state.speedMeta else
                        GSSpeedMeta(speed.optString("speedToDisplay"), GSSpeedMeta.SpeedMode.valueOf(speed.optString("mode", "NORMAL"))))
        }
        data.optJSONObject("userPoints")?.let {
            callbacks.onUserPointsUpdates(GSUserPointsUpdates(name, GSUserPoints(it.optInt("points"), it.optInt("energy"))))
        }
    }

    companion object {
        private const val RETRY_MILLIS = 30000L
    }
}
