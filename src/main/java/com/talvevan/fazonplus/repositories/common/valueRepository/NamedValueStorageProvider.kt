/*
 * Declares lookup of ValueStorage instances by namespace, either as a Single or directly.
 * resolveFileName joins the two parts with a slash, so ("user", "a") gives "user/a".
 */
package com.talvevan.fazonplus.repositories.common.valueRepository

import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import io.reactivex.Single
import java.io.Serializable

/**
 * Storage provider interface capable of getting storage with Namespace parameter
 */
interface NamedValueStorageProvider<Type: Serializable> {

    fun observeStorage(namespace: String): Single<ValueStorage<Type>>
    fun getStorage(namespace: String): ValueStorage<Type>

    fun resolveFileName(namespace: String, fileName: String) = "$namespace/$fileName"
}
