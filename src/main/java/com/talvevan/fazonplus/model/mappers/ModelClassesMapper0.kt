package com.talvevan.fazonplus.model.mappers

/**
 * Маппит классы друг в друга
 */
abstract class ModelClassesMapper0<T1 : Any, T2 : Any> {

    /**
     * Превращает [from] в [T2]
     */
    open fun map(from: T1): T2 = throw NotImplementedError()

    /**
     * Обратное превращение
     */
    open fun reverseMap(from: T2): T1 = throw NotImplementedError()

}
