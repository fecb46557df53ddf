/*
 * Reducer that returns a copy of State with status set to OK, keeping the other fields.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

internal object ReduceToOk : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(status = BillingManager.BillingStatus.OK)
    }
}
