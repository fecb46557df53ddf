/*
 * Copies a map, applies the block to the copy and returns it, leaving the receiver unchanged.
 */
package com.talvevan.gainer.model

fun <K, V> Map<K, V>.buildMap(block: MutableMap<K, V>.() -> Unit): Map<K, V> {
  return toMutableMap().apply(block)
}
