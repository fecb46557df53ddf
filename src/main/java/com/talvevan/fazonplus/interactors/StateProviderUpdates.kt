package com.talvevan.fazonplus.interactors

/**
 * See [StateStore.updateState]; for a [StateProvider], as for a [DelegatingResourceSource].
 */
fun <T : Any> StateProvider<T>.updateState(block: (T) -> T) = stateHolder.updateState(block)
