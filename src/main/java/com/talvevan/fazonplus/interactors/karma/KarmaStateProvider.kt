/*
 * Exposes karma state as an Observable built on the repository's observeWithStart stream, and
 * rewraps each emitted KOptional.
 */
package com.talvevan.fazonplus.interactors.karma

import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import utils.KOptional
import io.reactivex.Observable
import com.talvevan.fazonplus.repositories.common.valueStorage.observeWithStart

class KarmaStateProvider(
    private val karmaStateRepository: KarmaStateRepository
) : KarmaStateObservable {
    override fun observeState(): Observable<KOptional<KarmaState>> {
        val repo = karmaStateRepository
        // No schedulers are set here, so values arrive on whichever thread the repository emits
        // on.
        return repo.observeWithStart()
            .map(KarmaStateMapper::wrapValue)
    }

    // Converts the repository's optional into the app's KOptional
    private object KarmaStateMapper {
        /**
         * A null value gives an empty KOptional, and any other value is wrapped as it is.
         */
        fun wrapValue(it: utils.KOptional<KarmaState>): KOptional<KarmaState> =
            KOptional.ofNullable(it.value)
    }
}
