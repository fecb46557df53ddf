/*
 * Keeps a map from namespace to gaining params in memory and mirrors it into a Paper book. The
 * constructor loads the map only when the book holds a version equal to the current one and also
 * holds the map entry. Any other case, or any exception while reading, wipes the book, rewrites
 * the version and starts from an empty map. Each mutation builds a new map, assigns it and writes
 * the whole map back under one key.
 */
package com.talvevan.gainer.engine.storage

import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSUserGainingParams
import io.paperdb.Paper
import unnamed.CrashReporter
import java.io.Serializable

class GainingParamsStorageImpl(
    private val logs: CrashReporter
) : GainingParamsStorage {

    companion object;

    private val book = Paper.book("gaining_engine_storage")
    /**
     * A book written with any other version number fails the equality check below and is reset on
     * load.
     */
    private val version = BookVersion(1)
    private var namespacesParams: Map<GSNamespace, GSUserGainingParams>

    init {
        // Clears the book and writes the current version into it
        fun resetBook() {
            // Failures while resetting are only logged, so construction still finishes with an
            // empty map.
            try {
                book.destroy()
                book.write("version", version)
            } catch (e: Throwable) {
                logs.logMessage("GainingEngineStorageImpl", "${e.message}")
            }
        }

        val map = try {
            if (book.contains("version")) {
                val bookVersion = book.read<BookVersion>("version")
                if (bookVersion != null) {
                    if (bookVersion == version) {
                        if (book.contains("namespaces_set")) {
                            book.read<Map<GSNamespace, GSUserGainingParams>>("namespaces_set")
                        } else {
                            resetBook()
                            null
                        }
                    } else {
                        resetBook()
                        null
                    }
                } else {
                    resetBook()
                    null
                }
            } else {
                // A book with no version entry is reset, and the map starts empty.
                resetBook()
                null
            }
        } catch (e: Throwable) {
            logs.logMessage("GainingEngineStorageImpl", "${e.message}")
            resetBook()
            null
        }
        namespacesParams = map ?: mapOf()
    }

    @Synchronized
    override fun saveParams(namespace: GSNamespace, params: GSUserGainingParams) {
        // Because a new map is built and then assigned, a map returned earlier by getAllParams
        // does not change after later saves.
        namespacesParams = namespacesParams.toMutableMap().apply { this[namespace] = params }
        saveParams()
    }

    @Synchronized
    override fun removeParams(namespace: GSNamespace) {
        namespacesParams = namespacesParams.toMutableMap().apply { remove(namespace) }
        saveParams()
    }

    @Synchronized
    override fun clear() {
        namespacesParams = mapOf()
        saveParams()
    }

    @Synchronized
    override fun getAllParams(): Map<GSNamespace, GSUserGainingParams> = namespacesParams


    private fun saveParams() {
        book.write("namespaces_set", namespacesParams)
    }

    /**
     * It is Serializable so Paper can store it, and data-class equality compares the wrapped
     * number.
     */
    private data class BookVersion(
        private val version: Int
    ) : Serializable

}
