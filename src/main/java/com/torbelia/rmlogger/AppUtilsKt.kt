/*
 * Small helpers for the logger UI. They convert dp to pixels, resolve colors and add alpha to
 * them, and show toasts. They also format a throwable's stack trace with a limited chain of
 * causes, and format a file's size and modification time. Only formatLastModified uses the shared
 * humanReadableDateFormat instance.
 */
@file:JvmName("AppUtils")

package com.torbelia.rmlogger

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.Toast
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale
import android.support.v4.graphics.ColorUtils

/**
 * Truncates toward zero, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
 */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()
fun dpToPxFloat(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
fun Context.getColorCompat(color: Int): Int = ContextCompat.getColor(this, color)
fun Context.getColorWithAlpha(color: Int, opacity: Float): Int = applyAlpha(getColorCompat(color), opacity)
fun Context.showToast(stringId: Int, long: Boolean = false) = Toast.makeText(this, stringId, if (long) {
    Toast.LENGTH_LONG
} else {
    Toast.LENGTH_SHORT
}).show()

/**
 * Opacity is scaled to 0..255 and truncated, so 0.5 gives alpha 127; it should stay within 0..1 so
 * the alpha stays in that range.
 */
fun applyAlpha(color: Int, opacity: Float): Int = ColorUtils.setAlphaComponent(color, (opacity * 255).toInt())

@JvmOverloads
fun Throwable.getStackTraceString(level: Int = 5): String {
    val sw: StringWriter = StringWriter()
    val pw: PrintWriter = PrintWriter(sw, true)
    pw.println(this)
    stackTrace.forEach { pw.println("\tat $it") }

    cause?.let {
        // The it != this check only stops a throwable that names itself as its cause; longer
        // cycles are cut off by the level limit.
        if (it != this && level > 0) {
            pw.print("\n")
            pw.print("Cause error: ")
            pw.print(it.getStackTraceString(level - 1))
        }
    }

    return sw.buffer.toString()
}

val Throwable.messageOrEmpty: String
    get() = message ?: ""

private val humanReadableDateFormat: SimpleDateFormat = SimpleDateFormat("d, MMM - HH:mm:ss ", Locale.getDefault())

inline fun File.formatFileSize(): String {
    val length = this.length()
    // Splits the length into whole megabytes plus leftover kilobytes: 1,572,864 bytes gives "1mb
    // 512kb", 2048 gives "2kb" and 500 gives "500 bytes".
    val mb: Long = length / (1024 * 1024)
    val kb: Long = (length - (mb * (1024 * 1024))) / 1024

    val result: String = if (mb == 0L) {
        if (kb == 0L) {
            "${length} bytes"
        } else {
            "${kb}kb"
        }
    } else {
        "${mb}mb ${kb}kb"
    }

    return result
}

fun File.formatLastModified(): String {
    // A missing file yields the literal text "null" rather than a date.
    val result = if (this.exists()) {
        humanReadableDateFormat.format(this.lastModified())
    } else {
        "null"
    }
    return result
}
