/*
 * Describes how callers request a SerializableValueStorage. A Request names the book, value class,
 * optional schedulers and a version defaulting to 131; ObservableRequest wraps one for the
 * Single-returning lookup with an emitInitial flag.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage

import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Single
import java.io.Serializable

interface StorageRequests {
    data class Request<T : Serializable> constructor(
            val bookName  : String,
            val cls       : Class<T>,
            val schedulersProvider : RxSourceProvider? = null,
            val version    : Int            = 131
    ) {
        val key   = Key.of(bookName, cls)
    }

    data class ObservableRequest<T: Serializable>(
            val request   : Request<T>,
            val schedulersProvider           : RxSourceProvider? = null,
            val emitInitial : Boolean
    )

    /**
     * Built only through of, which keeps the class name. Requests with the same book and class
     * share a Key even if version or schedulers differ.
     */
    data class Key private constructor(
            val bookName : String,
            private val className: String
    ) { companion object { fun <T: Serializable> of(bookName: String, cls: Class<T>) = Key(bookName, cls.name) } }

    fun <T: Serializable> observeStorageFor (request: ObservableRequest <T>): Single<SerializableValueStorage<T>>
    fun <T: Serializable> getStorageFor (request: Request   <T>): SerializableValueStorage<T>

}
