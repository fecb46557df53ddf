package com.talvevan.gainer.managers

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

/**
 * Keeps the CPU awake while some gaining runs.
 */
class WakeLockManager(context: Context) {

    private val wakeLock: PowerManager.WakeLock =
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gainer:gaining")
                    .apply { setReferenceCounted(false) }

    val isHeld: Boolean get() = wakeLock.isHeld

    @SuppressLint("WakelockTimeout")
    @Synchronized
    fun setActive(active: Boolean) {
        if (active && !wakeLock.isHeld) wakeLock.acquire()
        if (!active && wakeLock.isHeld) wakeLock.release()
    }
}
