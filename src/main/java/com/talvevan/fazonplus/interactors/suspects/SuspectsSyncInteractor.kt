/*
 * Runs the repository refresh in a background coroutine and cancels it when the AppComponent
 * reports shutdown.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.repositories.SuspectsRepository
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider
import java.util.concurrent.CancellationException

class SuspectsSyncInteractor(
    private val suspectsRepository: SuspectsRepository,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    dependencyLifecycleManager: AppComponent
): SuspectsRefresher, AppComponent.Listener {

    /**
     * Holds the Job of the latest refresh so that onShutdown can cancel it.
     */
    private var job: Job? = null

    init {
        // Registering here is what lets the component call onShutdown on this instance.
        dependencyLifecycleManager.addListener(this)
    }

    override fun refresh() {
        // Each call replaces the stored job with the new one.
        job = launch(coroutinesPoolsProvider.backgroundDispatcher) {
            suspectsRepository.refresh()
        }
    }

    override fun onShutdown() {
        job?.cancel(CancellationException())
        // Clearing the field drops the cancelled job.
        job = null
    }
}
