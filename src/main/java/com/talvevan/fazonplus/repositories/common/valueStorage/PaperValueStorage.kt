/*
 * Keeps one Serializable value in memory and persists it to a Paper book through an executor.
 * Writes alternate between two slots, so the previous copy stays on disk while the next is
 * written. The constructor restores the value from the slot named by the position key when the
 * stored version matches; otherwise it wipes the book. Reads and in-memory updates run under the
 * fair accessLock and return at once. Disk writes go through WriteValueTask, serialised on
 * writeLock, and return a Future the caller can wait on.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage

import android.annotation.SuppressLint
import com.talvevan.fazonplus.repositories.common.utils.AtomicException
import io.paperdb.Paper
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PaperValueStorage<T: Serializable>(
        private val bookName: String,
        private val version: Int,
        private val syncExecutor: ExecutorService
): ValueStorageBase<T> {
    companion object {
        private const val POSITION_KEY  = "_position_"
        private const val VERSION_KEY   = "_version_"
        private const val VALUE_KEY     = "_value_"

        private const val ELEMENT_RIGHT = "right"
        private const val ELEMENT_LEFT  = "left"

        private const val VALUE_KEY_RIGHT = "$VALUE_KEY$ELEMENT_RIGHT" + "_"
        private const val VALUE_KEY_LEFT  = "$VALUE_KEY$ELEMENT_LEFT"  + "_"
    }

    override fun getKey(): String = bookName
    private val writeLock  = ReentrantLock ()
    private val book       = Paper.book(bookName)
    private val accessLock = ReentrantLock (true)

    /**
     * Mirrors the slot marked by the book's position key. WriteValueTask picks slots from the book
     * itself, not from this field.
     */
    private var position   = ELEMENT_LEFT

    /**
     * All reads come from here, so exists, value, load and mapValue never touch the disk. It is
     * changed under accessLock.
     */
    @Volatile
    private var cachedValue: T? = null

    // True when restoring the stored value threw and the book had to be reset
    private val restoreFailed: Boolean

    /**
     * Queues the write without waiting. writeLock only keeps tasks from overlapping, so writes
     * land in submission order only if syncExecutor runs tasks one at a time.
     */
    private fun write(cachedValue: T?): Future<*> =
            this.syncExecutor.submit(this.WriteValueTask(cachedValue))

    /**
     * A missing or mismatched version, a missing or unknown position, or an empty current slot
     * each lead to clearStorage. That destroys the book and rewrites the version and a left
     * position with no value. For example, a book saved under version 130 and opened with 131
     * starts empty.
     */
    init {
        var loadFailed = true
        val clearStorage = {
            book.destroy()
            book.write(VERSION_KEY,  version )
            book.write(POSITION_KEY, ELEMENT_LEFT)
            position       = ELEMENT_LEFT
            cachedValue    = null
        }
        val restoreValue = { value: T -> cachedValue = value }

        try {
            val storedVersion: Number? =
                    if (book.contains(VERSION_KEY)) book.read(VERSION_KEY) else null

            if (storedVersion != null && storedVersion.toInt() == version) {
                val storedPosition: String? =
                        if (book.contains(POSITION_KEY)) book.read(POSITION_KEY) else null

                when (storedPosition) {
                    ELEMENT_RIGHT -> {
                        position = ELEMENT_RIGHT
                        val storedValue: T? =
                                if (book.contains(VALUE_KEY_RIGHT)) book.read(VALUE_KEY_RIGHT) else null

                        if (storedValue != null) restoreValue(storedValue)
                        else clearStorage()
                    }

                    ELEMENT_LEFT  -> {
                        position = ELEMENT_LEFT
                        val storedValue: T? =
                                if (book.contains(VALUE_KEY_LEFT)) book.read(VALUE_KEY_LEFT) else null

                        if (storedValue != null) restoreValue(storedValue)
                        else clearStorage()
                    }
                    else -> clearStorage()
                }
            } else clearStorage()
            // Reached only if nothing above threw. Otherwise the catch clears the book and
            // restoreFailed stays true, and a throw from that clearStorage escapes the
            // constructor.
            loadFailed = false
        } catch (ignore: Throwable) { clearStorage() }
        restoreFailed = loadFailed
    }

    @SuppressLint("LongLogTag")
    override fun write2(new: T) = accessLock.withLock {
        this@PaperValueStorage.cachedValue = new
        write(new)
    }

    /**
     * Compare-and-set by equals. Only when cachedValue equals old is new cached and its write
     * queued; otherwise it throws AtomicException and changes nothing. An old of null succeeds
     * only on empty storage, and a new of null clears both slots like delete.
     */
    override fun replace(old: T?, new: T?) = this.accessLock.withLock {
        if (this@PaperValueStorage.cachedValue == old) {
            this@PaperValueStorage.cachedValue = new
            write(new)
        } else throw AtomicException()
    }

    /**
     * block runs while accessLock is held, so other threads' reads and writes wait until it
     * returns.
     */
    override fun <R: Any?> mapValue(block: (T?) -> R) =
            this.accessLock.withLock { block(this.cachedValue) }

    override fun load() = this.value()
    override fun exists() = this.accessLock.withLock {
        return@withLock this.cachedValue != null
    }

    /**
     * Queues removal of both value slots and a reset to left; the version key is kept.
     */
    override fun delete(): Future<*> = this.accessLock.withLock {
        this@PaperValueStorage.cachedValue = null
        write(null)
    }

    @SuppressLint("LongLogTag")
    fun value(): T? = this.accessLock.withLock {
        this@PaperValueStorage.cachedValue
    }

    // Values alternate between the left and right slots; the position key marks the current one
    private inner class WriteValueTask(private val value: T?): Runnable {
        /**
         * Null removes both slots. Otherwise the value goes to the slot opposite the stored
         * position before the position is switched to it. For example, left writes the right slot
         * and then marks right, so an interrupted write leaves the position on the old, complete
         * slot. An unknown position rebuilds the book from scratch.
         */
        override fun run() {
            this@PaperValueStorage.writeLock.withLock {
                val clearAll = {
                    book.delete(VALUE_KEY_LEFT)
                    book.delete(VALUE_KEY_RIGHT)
                    book.write (POSITION_KEY, ELEMENT_LEFT)
                    this@PaperValueStorage.position = ELEMENT_LEFT
                }
                val clearAndWrite = {
                    book.destroy()
                    book.write(VERSION_KEY,   version )
                    book.write(POSITION_KEY,  ELEMENT_LEFT)

                    if (value != null)
                        book.write(VALUE_KEY_LEFT, value)
                        else book.delete(VALUE_KEY_LEFT)
                    this@PaperValueStorage.position = ELEMENT_LEFT
                }

                if (value == null)
                    clearAll()
                else {
                    val storedPosition : String? = if (book.contains(POSITION_KEY)) book.read(POSITION_KEY)
                            else null

                    when (storedPosition) {
                        ELEMENT_LEFT  -> {
                            book.write(VALUE_KEY_RIGHT, value)
                            book.write(POSITION_KEY,    ELEMENT_RIGHT)
                            this@PaperValueStorage.position = ELEMENT_RIGHT
                        }
                        ELEMENT_RIGHT -> {
                            book.write(VALUE_KEY_LEFT,  value)
                            book.write(POSITION_KEY,    ELEMENT_LEFT)
                            this@PaperValueStorage.position = ELEMENT_LEFT
                        }
                        else -> clearAndWrite()
                    }
                }
            }
        }
    }
}
