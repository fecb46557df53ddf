/*
 * Pairs the previous and current value of one state change.
 */
package com.talvevan.fazonplus.interactors

/**
 * DTO для состояния
 */
data class StateUpdates<out T : Any>(val old: T, val new: T)
{
    val newValue: T get() = new
}
