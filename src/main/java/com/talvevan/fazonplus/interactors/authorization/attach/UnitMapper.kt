package com.talvevan.fazonplus.interactors.authorization.attach

import com.talvevan.fazonplus.model.bundle.AccountsBundleState

import io.reactivex.functions.Function

// Отбрасывает состояние бандла, оставляя только факт завершения.
internal object UnitMapper : Function<AccountsBundleState, Unit> {
    /**
     * The body returns Unit implicitly and never reads the state.
     */
    override fun apply(state: AccountsBundleState) {
    }
}
