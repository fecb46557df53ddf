package com.talvevan.gainer.repositories

import com.talvevan.gainer.model.BatteryState
import io.reactivex.Observable

/**
 * Battery and power state as the battery receiver reports it.
 */
interface BatteryStateRepository {
    fun updateBatteryState(block: (BatteryState) -> BatteryState)
    fun setBatteryState(state: BatteryState)
    fun observeBatteryState(): Observable<BatteryState>
}
