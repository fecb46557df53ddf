/*
 * Holds a list of TOPTargetUser options together with one selected option.
 */
package com.talvevan.fazonplus.model.top

data class AvailableTOPTargetUsers(
    val users: List<TOPTargetUser>,
    val selected: TOPTargetUser
)
