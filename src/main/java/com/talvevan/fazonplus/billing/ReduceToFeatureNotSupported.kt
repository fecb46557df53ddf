/*
 * Reducer that returns a copy of State with status set to FEATURE_NOT_SUPPORTED, leaving every
 * other field unchanged.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

internal object ReduceToFeatureNotSupported : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(status = BillingManager.BillingStatus.FEATURE_NOT_SUPPORTED)
    }
}
