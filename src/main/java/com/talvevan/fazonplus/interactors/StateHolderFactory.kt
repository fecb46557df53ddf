package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.utils.rx.RxSourceProvider

/**
 * Фабрика хранилищ состояния
 */
class StateStoreFactory(private val schedulersProvider: RxSourceProvider) {

    /**
     * Инстанцирование
     *
     * @param default значение по дефолту
     */
    fun <T : Any> createStateStore(default: T): StateStore<T> = StateStore(default, schedulersProvider)
}
