/*
 * Immutable battery snapshot: a charging flag, the plug type, the scale, the raw level and the
 * percentage.
 */
package com.talvevan.gainer.model

/**
 * Wrapper around Android battery stuff.
 */
data class BatteryState(
    val charging: Boolean,
    val mode: PluggedMode,
    val scale: Int,
    val level: Int,
    val levelPercent: Int
) {
    companion object {
        /**
         * Shared placeholder for unknown readings: not charging, no plug, and -1 for scale, level
         * and percent.
         */
        @JvmField
        val UNKNOWN =
            BatteryState(
                false,
                PluggedMode.NONE,
                -1,
                -1,
                -1
            )

        enum class PluggedMode {
            AC, USB, WIRELESS, NONE
        }
    }
}
