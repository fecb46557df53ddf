/*
 * Routes log calls to a replaceable set of sinks called trees. One sink writes to logcat and takes
 * its tag from the caller's stack frame. The other appends formatted entries, on a background
 * thread, to size-rotated files in an app-specific logs folder. Public entry points hand each
 * message to Forest, which passes it to every tree in the current array; planting or replacing
 * trees swaps the whole array under a lock. init must run before any method that relies on the
 * default context, and installCrashHandler chains a handler that writes each uncaught throwable to
 * a crash-prefixed file before passing it on.
 */
package com.torbelia.scout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.Thread.UncaughtExceptionHandler
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import kotlin.concurrent.withLock
import unnamed.BoolSupplier
import unnamed.createFile
import unnamed.describeError
import unnamed.getMessageOrEmpty

@SuppressLint("StaticFieldLeak")
object Scout {
    /**
     * Serializes changes to trees; readers iterate the volatile array without taking the lock,
     * which works because the array is only ever replaced, never edited in place.
     */
    private val lock = ReentrantLock()

    /**
     * Receives the library's own internal failures; NoOpLogger discards them, so these errors stay
     * silent unless another Logger is assigned.
     */
    @Volatile private var logger: Logger = NoOpLogger
    /**
     * Set once so a second installCrashHandler call does not wrap the handler again.
     */
    @Volatile private var initialized = false
    @Volatile private var trees: Array<Tree> = emptyArray()
    @Volatile private var appContext: Context? = null

    /**
     * Default for installCrashHandler and startHostActivity; throws IllegalStateException until
     * init has run.
     */
    private val context: Context get() = appContext ?: throw IllegalStateException("Context not initialized!")

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        // Only the application context is kept, so this process-wide object holds no Activity.
        appContext = context.applicationContext
    }

    @JvmStatic
    @Synchronized
    fun installCrashHandler(context: Context = this.context) {
        if (initialized) {
            return
        }

        // Captured before replacement so the new handler can forward to it; null when no handler
        // was set.
        val handler: UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(object : UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, e: Throwable) {
                // The crash is written first and forwarded second, so the file exists before the
                // previous handler acts.
                recordCrash(context, e)

                handler?.uncaughtException(thread, e)
            }
        })
        initialized = true
    }

    @JvmStatic
    fun info(message: String?, t: Throwable? = null) {
        Forest.info(message, t)
    }

    @JvmStatic
    fun info(tagName: String?, msgProvider: BoolSupplier<String>, t: Throwable? = null) {
        Forest.info(tagName, msgProvider, t)
    }

    @JvmStatic
    fun error(tagName: String?, message: String?, t: Throwable?) {
        Forest.error(tagName, message, t)
    }

    @JvmStatic
    fun recordCrash(context: Context, thr: Throwable) {
        // Every failure is swallowed so a broken disk write inside the crash handler cannot stop
        // the crash from reaching the previous handler. Each call opens a new crash_ prefixed file
        // through FileTree.createOutput.
        try {
            val output = FileTree.createOutput(context, "crash")
            output.write(thr.describeError(42))
            output.close()
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun plantLogcat(plant: Boolean) {
        lock.withLock {
            // Once LogcatTree is planted the call does nothing, whatever plant is; with plant
            // false and no LogcatTree it also does nothing.
            val hasLogcat = trees.any { it == LogcatTree }
            if (hasLogcat) {
                return
            }
            if (plant) {
                // FileTrees are closed before being dropped so their queued entries get written
                // and their executors stop; the whole array is then replaced by LogcatTree alone.
                trees.filterIsInstance<FileTree>().forEach { tree ->
                    try {
                        tree.close()
                    } catch (e: Throwable) {
                        logger.log("Scout", "", e)
                    }
                }
                replaceTrees(LogcatTree)
            }
        }
    }

    @JvmStatic
    fun plantFileTree(context: Context, filePrefix: String, retainPrevious: Boolean) {
        lock.withLock {
            // Only one FileTree at a time: if one exists, the prefix and retainPrevious of this
            // call are ignored.
            val hasFileTree = trees.any { it is FileTree }
            if (hasFileTree) {
                return
            }
            try {
                // Replaces every tree, LogcatTree included, so these plant methods never leave
                // file and logcat logging active together. A constructor failure is reported and
                // leaves trees unchanged.
                val tree = FileTree(context, filePrefix, retainPrevious)
                replaceTrees(tree)
            } catch (e: Throwable) {
                logger.log("Scout", "", e)
            }
        }
    }

    @JvmStatic
    fun replaceTrees(vararg newTrees: Tree) {
        lock.withLock {
            // The spread builds a fresh array, so later edits to the caller's array cannot change
            // what readers see.
            trees = arrayOf(*newTrees)
        }
    }

    @JvmStatic
    fun startHostActivity(activity: Context = context) {
        activity.startActivity(Intent(activity, HostActivity::class.java).apply {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (activity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    interface Logger {
        fun log(tag: String, msg: String)
        fun log(tag: String, msg: String, thr: Throwable)
    }

    object NoOpLogger : Logger {
        override fun log(tag: String, msg: String) = Unit
        override fun log(tag: String, msg: String, thr: Throwable) = Unit
    }

    abstract class Tree {
        open fun info(message: String?, t: Throwable?) {
            // A call with neither message nor throwable logs nothing; a null message with a
            // throwable is logged as an empty string.
            if (message != null || t != null) {
                log(Log.INFO, tag(), message ?: "", t)
            }
        }

        open fun info(tagName: String?, message: String?, t: Throwable?) {
            if (message != null || t != null) {
                log(Log.INFO, tagName ?: tag(), message ?: "", t)
            }
        }

        open fun error(tagName: String?, message: String?, t: Throwable?) {
            if (message != null || t != null) {
                log(Log.ERROR, tagName ?: tag(), message ?: "", t)
            }
        }

        /**
         * Used when no tag is passed; LogcatTree overrides it to name the calling class.
         */
        protected open fun tag(): String {
            return ""
        }

        protected abstract fun log(priority: Int, tag: String?, msg: String, t: Throwable?)
    }

    object LogcatTree : Tree() {
        private val anonymousSuffix = Pattern.compile("(\\$\\d+)+$")

        override fun tag(): String {
            // The frame at index StackTraceDepth (5) of this fresh Throwable is taken as the
            // caller. The tag therefore depends on the number of wrapper calls between the caller
            // and here; adding a wrapper shifts it to another class. A shorter trace throws.
            val stackTrace = Throwable().stackTrace
            if (stackTrace.size <= StackTraceDepth) {
                throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
            }
            return createStackElementTag(stackTrace[StackTraceDepth])
        }

        private fun createStackElementTag(element: StackTraceElement): String {
            var tag = element.className
            val m = anonymousSuffix.matcher(tag)
            // Example: com.app.Screen$1$2 loses its $1$2 suffix, then everything up to the last
            // dot, leaving Screen.
            if (m.find()) {
                tag = m.replaceAll("")
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1)

            // Long tags are truncated below API 24.
            return if (tag.length <= MaxTagLength || Build.VERSION.SDK_INT >= 24) {
                tag
            } else {
                tag.substring(0, MaxTagLength)
            }
        }

        override fun log(priority: Int, tag: String?, msg: String, t: Throwable?) {
            // Messages under 400 characters go out in one call; ASSERT uses Log.wtf, every other
            // priority uses Log.println.
            if (msg.length < MaxLogCatLength) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, msg)
                } else {
                    Log.println(priority, tag, msg)
                }
                return
            }

            // Split by line, then ensure each line can fit into Log's maximum length.
            var i = 0
            val length = msg.length
            // Each line is sent in chunks of at most 400 characters. Example: a 900-character line
            // with no newline gives chunks 0–400, 400–800 and 800–900; a newline at index 10 ends
            // the first chunk at 10.
            while (i < length) {
                var newline = msg.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MaxLogCatLength)
                    val part = msg.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                // Skips the newline itself, so it never appears in a chunk; past the last line i
                // exceeds length and the loop ends.
                i++
            }
        }

        private const val MaxLogCatLength = 400
        private const val StackTraceDepth = 5
        private const val MaxTagLength = 23
    }

    class FileTree(
        context: Context,
        private val filePrefix: String?,
        private val retainPrevious: Boolean
    ) : Tree() {
        private val context = context.applicationContext
        /**
         * One worker thread runs writes in submission order, so builder, dateFormat and output are
         * touched only from that thread; close also uses it.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private val builder = StringBuilder()
        private val dateFormat = SimpleDateFormat("d-MMM HH:mm:ss", Locale.US)

        private var output: Output? = null
        /**
         * Set when a log file cannot be opened; from then on every log call returns at once, with
         * no retry.
         */
        private var failed = false

        override fun log(priority: Int, tag: String?, msg: String, t: Throwable?) {
            if (failed) {
                return
            }

            try {
                executor.submit(kotlin.run {
                    Runnable {
                        var output = this.output

                        // Opens a new file on first use, when the current one is larger than
                        // MaxSizeMb bytes, or when it was deleted from disk, for example by
                        // removeFileTrees.
                        if (output == null || output.file.length() > MaxSizeMb || !output.file.exists()) {
                            try {
                                output?.close()
                                output = createOutput(context, filePrefix)
                                this.output = output
                            } catch (e: Throwable) {
                                logger.log("FileTree", "", e)
                                failed = true
                                return@Runnable
                            }
                        }

                        // An entry is StartTag, a one-letter level, the time as day-month
                        // hour:minute:second, a space, the level name, a slash, the tag, ': ', the
                        // message, the throwable's message and description, and a newline.
                        builder.append(StartTag)

                        val level = when (priority) {
                            Log.VERBOSE -> 'V'
                            Log.DEBUG -> 'D'
                            Log.INFO -> 'I'
                            Log.WARN -> 'W'
                            // ERROR is written with the letter S.
                            Log.ERROR -> 'S'
                            Log.ASSERT -> 'A'
                            else -> throw IllegalArgumentException("Unsupported $priority!")
                        }
                        builder.append(level).append(dateFormat.format(System.currentTimeMillis())).append(' ')

                        val levelS = when (priority) {
                            Log.VERBOSE -> "VERBOSE"
                            Log.DEBUG -> "DEBUG"
                            Log.INFO -> "INFO"
                            Log.WARN -> "WARN"
                            Log.ERROR -> "ERROR"
                            Log.ASSERT -> "ASSERT"
                            else -> throw IllegalArgumentException("Unsupported $priority!")
                        }
                        builder.append(levelS).append('/')

                        // An empty tag becomes a dot and an empty message becomes a bare newline.
                        builder.append(if (tag.isNullOrEmpty()) "." else tag)
                            .append(": ")
                            .append(if (msg.isNullOrEmpty()) "\n" else msg)
                            .append(t.getMessageOrEmpty())
                            .append(t.describeError())
                            .append('\n')

                        try {
                            output.write(builder.toString())
                        } catch (e: Throwable) {
                            logger.log("FileTree", "", e)
                        }

                        // Reset for the next entry.
                        builder.setLength(0)
                    }
                })
            } catch (e: Throwable) {
                // Reached when submit is rejected, for example after close has shut the executor
                // down.
                logger.log("FileTree", "", e)
            }
        }

        fun close() {
            // A second close returns at once.
            if (executor.isShutdown) {
                return
            }
            // Tasks run one at a time in submission order, so every entry submitted before this
            // task is written before the file closes.
            val closing = executor.submit(Runnable {
                this.output?.close()
                this.output = null
            })
            // shutdown lets queued tasks finish but rejects new ones; get then blocks the caller
            // until the file is closed.
            executor.shutdown()
            closing.get()
        }

        companion object {
            fun getStorageDir(context: Context): File? {
                return context.getExternalFilesDir(null)
            }

            fun getLogsDirPath(context: Context): String {
                // Returns the external files directory itself, not its __logs__ subfolder; throws
                // NullPointerException when there is none.
                return getStorageDir(context)?.absolutePath ?: throw NullPointerException()
            }

            fun deleteFile(path: String) {
                try {
                    File(path).delete()
                } catch (e: Throwable) {
                    logger.log("FileTree", "", e)
                }
            }

            fun deleteLogsOlderThan(context: Context, duration: Long, unit: TimeUnit) {
                try {
                    val logsDir = File("${getStorageDir(context)!!.absolutePath}/__logs__")
                    if (logsDir.exists() && logsDir.isDirectory) {
                        // Example: duration 2 with TimeUnit.DAYS sets the threshold at now minus
                        // 172,800,000 ms; older files are deleted.
                        val threshold = System.currentTimeMillis() - unit.toMillis(duration)
                        logsDir.listFiles().forEach { file ->
                            try {
                                if (file.lastModified() < threshold) {
                                    file.delete()
                                }
                            } catch (e: Throwable) {
                                logger.log("FileTree", "", e)
                            }
                        }
                    } else {
                        // A plain file bearing the folder's name is removed; when nothing exists
                        // the call does nothing.
                        logsDir.delete()
                    }
                } catch (e: Throwable) {
                    logger.log("FileTree", "", e)
                }
            }

            fun createOutput(context: Context, logNamePrefix: String?): Output {
                val publicDir = getStorageDir(context) ?: throw IOException("Внутренняя директория null!")
                logger.log("FileTree", "Путь к внутреннему хранилищу: $publicDir")

                val logsDir = File("${publicDir.absolutePath}/__logs__")
                // If mkdirs fails but the folder exists anyway, it is accepted. A plain file named
                // __logs__ is deleted and replaced by a folder.
                if (!logsDir.exists()) {
                    if (!logsDir.mkdirs()) {
                        if (!logsDir.exists()) {
                            throw IOException("Не удалось создать папку для логов!")
                        }
                    } else if (!logsDir.exists()) {
                        throw IOException("Папка для логов не создана!")
                    }
                } else if (!logsDir.isDirectory) {
                    logger.log("FileTree", "Папка с логами вовсе и не папка!")
                    if (!logsDir.delete()) {
                        if (logsDir.exists()) {
                            throw IOException("Не удалось удалить файл с именем папки для логов!")
                        }
                    } else if (!logsDir.mkdirs() && !logsDir.exists()) {
                        throw IOException("Папка для логов не создана!")
                    }
                }

                // The stamp has second precision, so two outputs opened in the same second with
                // the same prefix share a name. Append mode then continues that file instead of
                // truncating it.
                val stamp = SimpleDateFormat("d_MMM-HH:mm:ss", Locale.US).format(System.currentTimeMillis())
                val fileName = String.format("logs_%s.txt", stamp)

                // A non-empty prefix is joined with an underscore; for example, prefix crash gives
                // crash_logs_ followed by the stamp and .txt.
                val f = createFile(if (!TextUtils.isEmpty(logNamePrefix)) "${logNamePrefix}_${fileName}" else fileName, logsDir)
                val stream = FileOutputStream(f, true)

                return Output(
                    dir = logsDir,
                    file = f,
                    writer = OutputStreamWriter(stream, Charsets.UTF_8)
                )
            }

            /**
             * Closes and removes every FileTree, deletes the whole logs folder, then plants file
             * logging again with the saved settings, so logging restarts in fresh files.
             */
            fun removeFileTrees(context: Context) {
                val fileTrees = mutableListOf<FileTree>()

                lock.withLock {
                    trees.filterIsInstance<FileTree>().forEach { tree ->
                        fileTrees.add(tree)
                        try {
                            tree.close()
                        } catch (e: Throwable) {
                            logger.log("FileTree", "", e)
                        }
                    }

                    // The array is rebuilt rather than edited, keeping readers' snapshots intact.
                    trees = trees.filter { it !is FileTree }.toTypedArray()
                }

                try {
                    val logsDir = File("${getStorageDir(context)!!.absolutePath}/__logs__")
                    logsDir.deleteRecursively()
                } catch (e: Throwable) {
                    logger.log("FileTree", "", e)
                }

                // plantFileTree refuses a second FileTree, so with several saved trees only the
                // first is planted again.
                fileTrees.forEach { fileTree ->
                    plantFileTree(context, fileTree.filePrefix ?: "", fileTree.retainPrevious)
                }
            }
        }

        data class Output(
            val dir: File,
            val file: File,
            private val writer: OutputStreamWriter
        ) {

            /**
             * Each write is flushed at once, so entries already written reach the file even if the
             * process dies next.
             */
            @Synchronized
            fun write(text: String) {
                writer.write(text)
                writer.flush()
            }

            @Synchronized
            fun close() {
                writer.flush()
                writer.close()
            }
        }
    }

    /**
     * Fans each call out to every tree in the array current at that moment.
     */
    private object Forest : Tree() {

        override fun tag(): String {
            return TODO()
        }

        override fun log(priority: Int, tag: String?, msg: String, t: Throwable?) {
            TODO()
        }

        override fun info(message: String?, t: Throwable?) {
            trees.forEach { tree ->
                tree.info(message, t)
            }
        }

        override fun info(tagName: String?, message: String?, t: Throwable?) {
            trees.forEach { tree ->
                tree.info(tagName, message, t)
            }
        }

        @JvmStatic
        fun info(tagName: String?, msgProvider: BoolSupplier<String>, t: Throwable?) {
            // With no trees the provider is never invoked; with several, it runs once, on the
            // first access, and all trees share the result.
            val msg by lazy { msgProvider.invoke() }
            trees.forEach { tree ->
                tree.info(tagName, msg, t)
            }
        }

        override fun error(tagName: String?, message: String?, t: Throwable?) {
            trees.forEach { tree ->
                tree.error(tagName, message, t)
            }
        }
    }

    /**
     * Written at the start of every file entry, so entries that span several lines begin with a
     * fixed marker.
     */
    private const val StartTag = "<[[START]]>"
    /**
     * Compared with file length in bytes: 5 * 1024 * 1024 = 5,242,880.
     */
    private const val MaxSizeMb = 5 * 1024 * 1024
}
