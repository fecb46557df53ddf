/*
 * Shared helpers for colour alpha, clickable spans, the clipboard, sharing a file, turning a
 * Throwable into text, and creating or describing files on disk. They are independent top-level
 * calls. The only shared state is the date formatter used by formatFileDate, and describeError
 * builds its text with getStackTrace.
 */
package unnamed

import android.support.v4.graphics.ColorUtils
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.annotation.ColorInt
import android.support.v4.app.ShareCompat
import android.text.style.ClickableSpan
import android.view.View
import com.torbelia.scout.R
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Scales a 0..1 fraction to 0..255 and clamps it before replacing the colour's alpha byte. 0.5
 * gives 127 (127.5 truncated), 1.5 gives 255 and -0.2 gives 0.
 */
@ColorInt internal infix fun @receiver:ColorInt Int.withAlpha(a: Float) = ColorUtils.setAlphaComponent(this, minOf(0xFF, maxOf(0, (a*0xFF).toInt())))

/**
 * The lambda is crossinline so it can be captured inside the anonymous ClickableSpan; each click
 * passes the clicked view to it.
 */
internal inline fun clickableSpan(crossinline block: (View) -> Unit) = object : ClickableSpan() {
    override fun onClick(widget: View) {
        block(widget)
    }
}

/**
 * Returns false instead of throwing if the service lookup, the cast or the clip update fails.
 */
internal fun copyToClipboard(context: Context, label: String, text: String): Boolean = try {
    getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(label, text))
    true
} catch (e: Throwable) {
    false
}

internal fun getClipboardManager(context: Context) = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/**
 * Opens a chooser that shares the item at path as a stream and grants read permission on its URI;
 * any Throwable while building or starting the intent is caught and the call returns normally.
 */
internal fun shareFile(activity: Activity, path: String) {
    try {
        activity.startActivity(ShareCompat.IntentBuilder.from(activity)
                .setType("application/txt")
                .setSubject("gfrcedsw")
                .setText("gvrfced" as CharSequence)
                .setStream(Uri.parse(path))
                .setChooserTitle(activity.getString(R.string.share_via) as CharSequence)
                .createChooserIntent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    } catch (e: Throwable) {
    }
}

internal fun Throwable?.describeError(maxDepth: Int = 5): String {
    val e = this
    if (e == null) {
        return ""
    } else {
        val stackTrace = getStackTrace(e, maxDepth)
        val msg = e.message
        return if (msg != null && msg.isNotEmpty()) "$msg $stackTrace" else stackTrace
    }
}

internal fun Throwable?.getMessageOrEmpty() = if (this == null) "" else message ?: ""

/**
 * Prints the throwable, one tab-indented line per frame, then its cause recursively. Each level
 * lowers maxDepth by one and causes stop at zero, so the default of 5 prints at most six
 * throwables. A throwable that is its own cause is not repeated.
 */
internal fun getStackTrace(e: Throwable?, maxDepth: Int = 5): String {
    if (e == null) {
        return ""
    } else {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter, true)
        printWriter.println(e)
        e.stackTrace.forEach { printWriter.println("\tat $it") }
        val cause = e.cause
        if (cause != null && cause != e && maxDepth > 0) {
            printWriter.print("\n")
            printWriter.print("Cause error: ")
            printWriter.print(getStackTrace(cause, maxDepth - 1))
        }

        return stringWriter.buffer.toString()
    }
}

/**
 * Created once with the default locale and shared by every formatFileDate call; the pattern ends
 * in a space, and a missing file yields the literal text null instead.
 */
private val FILE_DATE_FORMAT = SimpleDateFormat("d MMM HH:mm:ss ", Locale.getDefault())

/**
 * Splits the length into whole 1048576-byte megabytes and whole 1024-byte kilobytes of the rest,
 * dropping leftover bytes. 3200000 gives "3mb 53kb", 2048 gives "2kb" and 500 gives "500 bytes".
 */
internal fun formatFileSize(file: File): String {
    val l = file.length()

    val l1 = l/1048576L

    val l2 = (l - l1 * 1048576L)/1024L

    return if (l1 == 0L) {
        if (l2 == 0L) "$l bytes" else "${l2}kb"
    } else {
        "${l1}mb ${l2}kb"
    }
}

internal fun formatFileDate(file: File) = if (file.exists()) FILE_DATE_FORMAT.format(file.lastModified()) else "null"

internal fun createFile(name: String?, dir: File?): File {
    if (dir == null) {
        throw IOException("dir null!")
    } else {
        if (name == null) {
            throw IOException("name null!")
        } else {
            // Each failed step is rechecked against the disk, so a false from mkdirs, delete or
            // createNewFile only throws if the wanted state still does not hold.
            if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
                throw IOException("Не удалось создать дирректорию! $dir")
            } else if (!dir.isDirectory) {
                throw IOException("Файл не является дирректорией! $dir")
            } else {
                val file = File(dir, name)

                // An existing file is deleted and created again; if createNewFile reports false
                // but the file exists, that file is returned as it is.
                if (file.exists()) {
                    if (!file.delete() && file.exists()) {
                        throw IOException("Не удалось удалить старый файл!$file")
                    } else if (!file.createNewFile() && !file.exists()) {
                        throw IOException("Не удалось создать файл! $file")
                    } else {
                        return file
                    }
                } else if (!file.createNewFile() && !file.exists()) {
                    throw IOException("Не удалось создать файл! $file")
                } else {
                    return file
                }
            }
        }
    }
}
