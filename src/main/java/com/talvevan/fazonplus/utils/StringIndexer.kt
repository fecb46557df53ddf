/*
 * Gives each distinct string a sequential Long index in first-seen order from 0: a, b, a yields 0,
 * 1, 0.
 */
package com.talvevan.fazonplus.utils

import java.util.HashMap

class StringIndexer {

    private val indices: MutableMap<String, Long> = HashMap()

    fun getOrAddIndex(string: String): Long =
            indices.getOrPut(string) { indices.size.toLong() }
}
