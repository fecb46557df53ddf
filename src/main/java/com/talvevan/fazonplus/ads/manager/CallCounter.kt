package com.talvevan.fazonplus.ads.manager

/**
 * Runs the block only after [limit] skipped calls; the count restarts once the block succeeds.
 */
class CallCounter(private val limit: Int) {

    private var count = 0

    fun tryRun(block: () -> Boolean): Boolean {
        // With limit 5, the sixth call runs the block; a failure keeps count, so the next call
        // retries.
        if (count >= limit) {
            val result = block()
            if (result) {
                count = 0
            }
            return result
        }
        count++
        return false
    }
}
