/*
 * Pairs a language key string with its display name.
 */
package com.talvevan.fazonplus.model.top

data class TOPLanguage(
    val languageKey: String,
    val displayName: String
)
