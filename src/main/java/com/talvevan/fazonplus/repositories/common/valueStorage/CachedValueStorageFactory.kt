/*
 * Builds and caches one value storage per request key, handing it out either directly or wrapped
 * in a Single. Each storage is a ValueStorageDelegate over a PaperValueStorage made from the
 * request's book name and version, and it shares the factory's executor. Both entry points
 * synchronize on the factory. When the key is not cached, the Single path defers to getStorageFor
 * at subscription time.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage

import android.annotation.SuppressLint
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Single
import java.io.Serializable
import java.util.concurrent.ExecutorService

class CachedValueStorageFactory (private val schedulersProvider: RxSourceProvider,
                                 private val syncExecutor: ExecutorService)
    : ReferenceCache<SerializableValueStorage<out Serializable>, StorageRequests.Key>(), StorageRequests {
    @Synchronized override fun <T: Serializable> observeStorageFor(rxRequest: StorageRequests.ObservableRequest<T>): Single<SerializableValueStorage<T>> {
        // A cache hit returns at once through Single.just, so emitInitial and the schedulers play
        // no part for it.
        val stored = getCached(rxRequest.request.key) as? SerializableValueStorage<T>
        if (stored != null) {
            return Single.just<SerializableValueStorage<T>>(stored)
        } else {
            // fromCallable delays the build until subscription, which comes after this
            // synchronized method has returned, so getStorageFor takes the lock again at that
            // point.
            val source = Single.fromCallable { getStorageFor(rxRequest.request) }
            if (rxRequest.emitInitial) {
                // Schedulers given on the request win, and the factory's provider is only the
                // fallback.
                val safeIo = rxRequest.schedulersProvider?.ioScheduler ?: schedulersProvider!!.ioScheduler
                val safeMain = rxRequest.schedulersProvider?.ui ?: schedulersProvider!!.ui
                return source
                        .subscribeOn(safeIo)
                        .observeOn(safeMain)
            }
            // Without emitInitial, the storage is built on whichever thread subscribes.
            return source
        }
    }

    @SuppressLint("LongLogTag")
    @Synchronized override fun <T : Serializable> getStorageFor(request: StorageRequests.Request<T>): SerializableValueStorage<T> {
        return get(request.key) {
            val safeIo = request.schedulersProvider?.ioScheduler ?: schedulersProvider!!.ioScheduler
            val safeMain = request.schedulersProvider?.ui ?: schedulersProvider!!.ui
            ValueStorageDelegate(
                    PaperValueStorage(request.bookName, request.version, syncExecutor),
                    safeIo,
                    safeMain,
                    syncExecutor
            )
        } as SerializableValueStorage<T>
    }

    companion object FactoryCompanion
}
