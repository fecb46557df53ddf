/*
 * Holds the current BatteryState in a BehaviorRelay that starts at BatteryState.UNKNOWN and
 * replays the latest value to new subscribers. updateBatteryState commits a computed state only if
 * no other write landed meanwhile, while setBatteryState overwrites unconditionally under the same
 * instance lock.
 */
package com.talvevan.gainer.repositories

import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.gainer.model.BatteryState
import io.reactivex.Observable

class BatteryStateStore : BatteryStateRepository {

    companion object

    private val stateRelay = BehaviorRelay.createDefault(BatteryState.UNKNOWN)

    override fun updateBatteryState(block: (BatteryState) -> BatteryState) {
        // Retry until the state was not replaced while the new one was being computed
        while (true) {
            val oldState = stateRelay.value!!
            val newState = block(oldState)
            synchronized(this) {
                if (stateRelay.value == oldState) {
                    // An equal result is not emitted, so observers see only real changes.
                    if (stateRelay.value != newState) {
                        stateRelay.accept(newState)
                    }
                    return
                }
            }
        }

    }

    @Synchronized
    override fun setBatteryState(state: BatteryState) {
        stateRelay.accept(state)
    }

    override fun observeBatteryState(): Observable<BatteryState> = stateRelay

}
