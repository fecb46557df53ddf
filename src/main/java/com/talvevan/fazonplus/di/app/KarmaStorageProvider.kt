/*
 * Resolves karma state storage for a namespace through StorageRequests, either as a plain
 * SerializableValueStorage or as a Single that emits the observed storage. Both paths build their
 * request with createStorageOptions, so for the same namespace they address the same file and
 * value type.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import com.talvevan.fazonplus.repositories.common.valueStorage.SerializableValueStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.StorageRequests
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import io.reactivex.Single

class KarmaStorageProvider(private val storageRequests: StorageRequests) : KarmaStateRepository2 {
    override fun observeStorage(namespace: String): Single<ValueStorage<KarmaState>> {
        val storageOptions = createStorageOptions(namespace)
        // This unchecked cast holds only because the request names KarmaState::class.java, as
        // createStorageOptions does; emitInitial is set only on this observed path.
        return storageRequests.observeStorageFor(
            StorageRequests
                .ObservableRequest(storageOptions, emitInitial = true)
        ) as Single<ValueStorage<KarmaState>>
    }

    /**
     * Goes through getKarmaStorage and widens its SerializableValueStorage result to the
     * ValueStorage interface.
     */
    override fun getStorage(namespace: String): ValueStorage<KarmaState> =
        getKarmaStorage(namespace)

    fun getKarmaStorage(namespace: String): SerializableValueStorage<KarmaState> {
        val storageOptions = createStorageOptions(namespace)
        return storageRequests.getStorageFor(storageOptions)
    }

    /**
     * The file name comes from resolveFileName with the namespace and a fixed path, and a new
     * Request is built on every call.
     */
    private fun createStorageOptions(namespace: String) = StorageRequests.Request(
        resolveFileName(namespace, "storage/karma_state_v1"),
        KarmaState::class.java
    )
}
