/*
 * Resets the stored suspects through the repository, using a count taken from the client app
 * properties.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.SuspectsRepository

class SuspectsRefreshInteractor(
    private val suspectsRepository: SuspectsRepository,
    private val clientAppPropertiesRepository: ClientAppPropertiesRepository
) {
    /**
     * Runs synchronously on the caller's thread: clearAll first, then removeSuspect with
     * suspects_refresh_count read from getProperties on each call.
     */
    fun refreshSuspects() {
        suspectsRepository.clearAll()
        suspectsRepository.removeSuspect(
            clientAppPropertiesRepository
                .getProperties()
                .suspects_refresh_count
        )
    }
}
