/*
 * Serializable record of one log entry's id, text and severity level.
 */
package com.torbelia.scout.model

import java.io.Serializable

data class LogInfo(val id: Long, val text: String, val level: Level) : Serializable {
    enum class Level : Serializable {
        DEBUG, INFO, ASSERT, WARN, ERROR, VERBOSE, NONE
    }
}
