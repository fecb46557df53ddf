package com.talvevan.fazonplus.utils.rx

/**
 * A mutable box for a value shared by the callbacks of one chain.
 */
class ValueHolder<T>(var value: T)
