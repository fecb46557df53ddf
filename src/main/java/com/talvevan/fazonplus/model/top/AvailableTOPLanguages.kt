/*
 * Holds a list of TOPLanguage options together with one selected option.
 */
package com.talvevan.fazonplus.model.top

data class AvailableTOPLanguages(
    val languages: List<TOPLanguage>,
    val selected: TOPLanguage
)
