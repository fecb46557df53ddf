/*
 * Keeps the worker pool, the saved gaining params and the per-user service state in step, with at
 * most one namespace treated as active. On construction it reads the saved params, trims storage
 * down to the first entry, marks that namespace as started in the repository and resumes its
 * worker. startGaining, stopGaining, updateGaining and stopAll are synchronized on the instance.
 * Each acts on the pool's workers first and then writes the params storage or the state
 * repository, so what the next construction restores matches the last call.
 */
package com.talvevan.gainer.engine

import com.talvevan.gainer.engine.storage.GainingParamsStorage
import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSUserGainingParams
import com.talvevan.gainer.model.GSUserPoints
import com.talvevan.gainer.model.copy
import com.talvevan.gainer.model.copyWith
import com.talvevan.gainer.model.getNamespace
import com.talvevan.gainer.model.getWorkerParams
import com.talvevan.gainer.model.value
import com.talvevan.gainer.repositories.StateRepository
import unnamed.CrashReporter

class GainingManagerImpl(
    logs: CrashReporter,
    private val workersConfigStorage: GainingParamsStorage,
    private val workersPool: WorkerPool,
    private val serviceStateRepository: StateRepository
) : GainingEngine {

    companion object;

    private val logger = logs.createLogger(GainingManagerImpl::class.java.simpleName)

    /**
     * Восстановление активного воркера
     */
    init {
        // toList turns the saved map into namespace/params pairs in the map's iteration order, and
        // that order decides which entry counts as first.
        val activeWorkersParams = workersConfigStorage.getAllParams()
            .toList()

        if (activeWorkersParams.isNotEmpty()) {

            // With more than one saved entry, storage is rewritten to hold only the first, so
            // three entries become one.
            if (activeWorkersParams.size > 1) {
                workersConfigStorage.clear()
                workersConfigStorage.saveParams(
                    namespace = activeWorkersParams[0].first,
                    params = activeWorkersParams[0].second
                )
            }

            val (namespace, params) = activeWorkersParams[0]

            // Restoring resets the user's points to GSUserPoints(0, 0), while a fresh startGaining
            // sets them to null.
            serviceStateRepository.updateUserState(namespace) { userState ->
                userState.copy(
                    userPoints = GSUserPoints(0, 0),
                    gainingState = userState.gainingState.copy(
                        started = true,
                        userGainingParams = params
                    )
                )
            }

            // getWorker returns the pooled worker for this name or builds one through the factory,
            // so a worker always exists here.
            workersPool.getWorker(namespace.value).apply {
                setProgress(1)
                setParams(params.getWorkerParams())
                resume()
            }
        }
    }

    @Synchronized
    override fun startGaining(params: GSUserGainingParams) {

        // Only workers whose name differs from the requested namespace get pause followed by
        // start, and the requested worker is left alone.
        workersPool.getWorkers().forEach { existsWorker ->
            if (existsWorker.getName() != params.getNamespace().value) {
                existsWorker.pause()
                existsWorker.start()
            }
        }

        workersPool.stopAll()

        workersPool.getWorker(params.getNamespace().value).apply {
            // An already running worker keeps its progress and only receives the new params, and
            // the state repository is not touched in this branch.
            if (isRunning()) {
                updateParams(params.getWorkerParams())
                resume()
                logger.logEvent("Воркер [${params.getNamespace().value}] был ранее запущен!")
            } else {

                // A worker that is not running is stopped, has its progress reset to 1, gets the
                // params and is resumed. This is the same order used when restoring in init.
                stop()

                setProgress(1)
                setParams(params.getWorkerParams())
                resume()

                logger.logEvent("Воркер [${params.getNamespace().value}] был запущен!")

                serviceStateRepository.updateUserStateById(params.getNamespace().value) { userState ->
                    userState.copy(
                        userPoints = null,
                        gainingState = userState.gainingState.copy(
                            started = true,
                            userGainingParams = params
                        )
                    )
                }
            }
        }

        // Clearing before saving leaves exactly this namespace in storage, which is the single
        // entry init later restores.
        workersConfigStorage.clear()
        workersConfigStorage.saveParams(namespace = params.getNamespace(), params = params)
    }

    @Synchronized
    override fun stopGaining(namespace: GSNamespace) {
        // createWorker only looks up an existing pooled worker and returns null when there is
        // none, in which case nothing is logged.
        workersPool.createWorker(namespace.value)?.apply {
            if (getName() == namespace.value) {
                pause()
                start()
                workersPool.stopAll()
                logger.logEvent("Воркер $namespace остановлен!")
            } else
                logger.logEvent("Воркер $namespace не был запущен!")
        }

        // The saved params are removed whether or not a worker was found.
        workersConfigStorage.removeParams(namespace)
    }

    @Synchronized
    override fun updateGaining(params: GSUserGainingParams) {
        // The worker's params are replaced only when they differ, and a missing worker leaves only
        // the repository update.
        workersPool.createWorker(params.getNamespace().value)?.apply {
            if (getParams() != params.getWorkerParams())
                updateParams(params.getWorkerParams())
        }

        serviceStateRepository.updateUserState(params.getNamespace()) { userState ->
            userState.copy(
                gainingState = userState.gainingState.copy(
                    userGainingParams = params
                )
            )
        }
    }

    @Synchronized
    override fun stopAll() {
        // Every pooled worker gets start. Storage is then emptied and all user states are dropped
        // by replacing the map with an empty one.
        workersPool.getWorkers().forEach { worker ->
            worker.start()
        }

        workersPool.stopAll()
        workersConfigStorage.clear()

        serviceStateRepository.updateState { gainingServiceState ->
            gainingServiceState.copyWith(userStates = emptyMap())
        }
    }


}
