/*
 * Caches values by key in two tiers: an LRU of strong references sized by the constructor, and a
 * map of weak references to stored values, so entries evicted from the LRU can still be found
 * while something else holds them. get() calls init() only when both tiers miss, and then records
 * the result in both.
 */
package com.talvevan.fazonplus.repositories.common.utils

import android.util.LruCache
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class ReferenceCache<T, K>(size: Int = 1) {

    /**
     * Sizes below 1, such as 0 or -5, become 1.
     */
    private val strongReferences: LruCache<K, T> =
        LruCache(
            if (size < 1) 1
            else size
        )

    private val weakReferences = hashMapOf<K, Reference<T>>()

    @Synchronized
    fun getCached(key: K): T? =
        strongReferences[key] ?: weakReferences[key]?.get()


    @Synchronized
    fun get(key: K, init: () -> T): T =
        getCached(key)
            ?: init().also {
                update(key, it)
            }

    private fun update(key: K, value: T) {
        weakReferences[key] = WeakReference(value)
        // Drop weak entries whose values were already collected
        weakReferences.filter {
            it.value.get() != null
        }.let {
            weakReferences.clear()
            weakReferences += it
        }
        strongReferences.put(key, value)
    }
}
