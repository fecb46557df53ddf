/*
 * Sends debug messages to FileLogger at info level and warnings at its error level, so each shifts
 * one level up.
 */
package com.talvevan.fazonplus.di.app

import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.MessageLogger

class LoggerImpl : MessageLogger {
    override fun logDebug(tag: String, msg: String) {
        FileLogger.info(tag, msg)
    }

    override fun logWarning(tag: String, msg: String) {
        FileLogger.error(tag, msg)
    }

    override fun logError(tag: String, msg: String) {
        // Errors are not logged.
    }
}
