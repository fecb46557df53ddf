/*
 * Reducer that returns a copy of State with status set to ERROR, leaving the other fields
 * unchanged.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

internal object ReduceToError : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(status = BillingManager.BillingStatus.ERROR)
    }
}
