/*
 * Builds a single-string report of an uncaught exception. The report starts with the thread name
 * in brackets, then the message only if it is not blank, then the stack trace. The recursive
 * helper appends each cause after a "Cause error:" line. It stops after ten levels of causes.
 */
package com.torbelia.rmlogger

import java.io.PrintWriter
import java.io.StringWriter

object CrashHandler {

    @JvmStatic
    fun formatUncaughtException(thread: Thread, throwable: Throwable): String {

        val sw: StringBuilder = StringBuilder()
        val errorMsg = throwable.messageOrEmpty

        sw.run {
            append("[${thread.name}]: ")
            if (errorMsg.isNotBlank()) {
                append(errorMsg)
                append(": ")
            }
            append(getStackTraceString(throwable))
        }

        return sw.toString()
    }

    /**
     * Level counts up from 0 and recursion stops once it reaches 10, so the output holds the top
     * throwable plus at most ten causes.
     */
    private fun getStackTraceString(tr: Throwable, level: Int = 0): String {
        val sw: StringWriter = StringWriter()
        val pw: PrintWriter = PrintWriter(sw, true)
        pw.println(tr)
        tr.stackTrace.forEach { pw.println("\tat $it") }

        tr.cause?.let {
            if (it != tr && level < 10) {
                pw.print("\n")
                pw.print("Cause error: ")
                pw.print(getStackTraceString(it, level + 1))
            }
        }

        return sw.buffer.toString()
    }

    private val Throwable.messageOrEmpty: String
        get() = message ?: ""

}
