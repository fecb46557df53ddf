/*
 * Inspects processes by running the ps command and parsing its text output, and reads the current
 * process name from /proc. runCommand starts a command, collects its standard output, waits for
 * exit and tears the process down; findPids and countProcesses parse that output. processName is
 * lazy, so the /proc file is read at most once.
 */
package com.talvevan.fazonplus.utils

import android.os.Process
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

@Suppress("unused")
object ProcessUtils {

    fun getPid(): Int {
        return Process.myPid()
    }

    fun findPid(processName: String): Int? =
            findPids(processName).run {
                if (isNotEmpty()) this[0] else null
            }


    /**
     * The first ps line is the header; the PID column is located there and read from every later
     * line, so a header "UID PID PPID" gives index 1. Header-only output yields an empty list.
     */
    fun findPids(processName: String): List<Int> {
        val output = runCommand("ps -fC $processName")
        val lines = output.trim().split("\n")

        return if (lines.size > 1) {
            val headerFields = lines[0].trim().split(" ").filter(String::isNotBlank)
            val pidIndex = headerFields.indexOfFirst { it == "PID" }

            (1..lines.lastIndex)
                    .map { lines[it].trim().split(" ").filter(String::isNotBlank)[pidIndex].toInt() }
        } else {
            emptyList()
        }
    }

    fun countCurrentProcesses(): Int =
            countProcesses(processName)

    /**
     * Counts raw text matches anywhere in the output, so a process line that mentions the name
     * twice counts twice.
     */
    fun countProcesses(processName: String): Int =
            countOccurrences(runCommand("ps -fC $processName"), processName)

    fun runCommand(command: String): String =
            runCommandWithCharset(command, Charset.defaultCharset())

    /**
     * Drains standard output in chunks of up to 4096 characters and only then waits for exit; the
     * finally block closes the streams and destroys the process even if reading throws.
     */
    fun runCommandWithCharset(command: String, charset: Charset): String {
        val process = Runtime.getRuntime().exec(command)
        val inputStream = process.inputStream
        val reader = BufferedReader(InputStreamReader(inputStream, charset))

        val buffer = CharArray(1024 * 4)
        val result = StringBuffer()
        var n: Int = -1
        try {
            n = reader.read(buffer)
            while (n > 0) {
                result.append(buffer, 0, n)
                n = reader.read(buffer)
            }

            process.waitFor()
        } finally {
            reader.close()
            process.errorStream.close()
            process.outputStream.close()
            process.destroy()
        }

        return result.toString()
    }

    /**
     * Restarts the search just past each hit, so matches never overlap: "aa" in "aaaa" is found at
     * 0 and 2, giving 2.
     */
    private fun countOccurrences(text: String, sub: String): Int {
        var index = text.indexOf(sub, 0)
        var result = 0

        while (index >= 0) {
            index = text.indexOf(sub, index + sub.length)
            result++
        }

        return result
    }

    // Name of the current process, read from its /proc cmdline
    val processName: String by lazy {
        var stream: FileInputStream? = null
        var reader: InputStreamReader? = null
        var buffer: BufferedReader? = null
        try {
            stream = FileInputStream("/proc/${getPid()}/cmdline")
            reader = InputStreamReader(stream, "iso-8859-1")
            buffer = BufferedReader(reader)
            StringBuilder().run {
                var c: Int = buffer.read()
                // Stops at the first NUL byte or end of file, so only the first cmdline argument
                // is kept; ISO-8859-1 maps each byte to one char.
                while (c > 0) {
                    append(c.toChar())
                    c = buffer.read()
                }
                this
            }.toString()
        } finally {
            // Errors while closing are ignored
            try {
                stream?.close()
                reader?.close()
                buffer?.close()
            } catch (e: Throwable) {
            }
        }
    }
}
