package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.repositories.SuspectsRepository
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider

/**
 * The suspects screen's cleaner under the name it asks for.
 */
typealias CleaningInteractor = SuspectsContract

/**
 * Removes the punished deceivers from the stored suspects (pull to refresh on the suspects
 * screen); the state tells whether a cleanup runs.
 */
class CleaningInteractorImpl(
        private val suspectsRepository: SuspectsRepository,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        stateHolderFactory: StateStoreFactory
) : SuspectsContract, DelegatingResourceSource<SuspectsContract.State> {

    private val stateStore: StateStore<SuspectsContract.State> = stateHolderFactory.createStateStore(SuspectsContract.State.EMPTY)

    override fun getSource() = stateStore

    override fun cleanup() {
        if (stateStore.state.cleaning) return
        stateStore.updateState { it.copy(cleaning = true) }
        launch(coroutinesPoolsProvider.ioDispatcher) {
            try {
                suspectsRepository.clearCache()
            } finally {
                stateStore.updateState { it.copy(cleaning = false) }
            }
        }
    }
}
