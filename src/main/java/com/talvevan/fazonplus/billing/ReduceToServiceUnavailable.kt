/*
 * Reducer that returns a copy of State with status set to SERVICE_UNAVAILABLE, leaving every other
 * field unchanged.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

internal object ReduceToServiceUnavailable : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(status = BillingManager.BillingStatus.SERVICE_UNAVAILABLE)
    }
}
