package com.talvevan.fazonplus.repositories.common.valueStorage

import java.io.Serializable

/**
 * The keyless forms Kotlin callers use of the storage calls whose key defaults to none
 * (ValueStorage.DefaultImpls).
 */
fun <T : Serializable> ValueStorage<T>.drop() = drop(null)

fun <T : Serializable> ValueStorage<T>.dropBlocking() = dropBlocking(null)
