package com.talvevan.fazonplus.ads.manager

/**
 * Runs the block at most once per interval; the interval restarts only when the block succeeds.
 */
class TimeGate(private val intervalMillis: Long) {

    private var lastRunTime = 0L

    fun tryRun(block: () -> Boolean): Boolean {
        val now = System.currentTimeMillis()
        // The && skips the block inside the interval; lastRunTime 0 lets the first call through.
        return if (now - lastRunTime >= intervalMillis && block()) {
            lastRunTime = now
            true
        } else {
            false
        }
    }

}
