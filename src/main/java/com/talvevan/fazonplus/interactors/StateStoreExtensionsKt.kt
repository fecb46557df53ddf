package com.talvevan.fazonplus.interactors

/**
 * См. аналогичный метод в [StateStore.updateState]
 */
fun <T : Any> DelegatingResourceSource<T>.updateState(block: (T) -> T) = source.updateState(block)
