/*
 * Reducer that returns a copy of State with status set to OTHER, leaving the other fields
 * unchanged.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

internal object ReduceToOther : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(status = BillingManager.BillingStatus.OTHER)
    }
}
