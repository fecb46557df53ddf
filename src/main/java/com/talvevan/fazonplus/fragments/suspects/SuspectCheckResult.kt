/*
 * Closed set of check outcomes: idle, cleared, or punished with a karma penalty.
 */
package com.talvevan.fazonplus.fragments.suspects

sealed class SuspectCheckResult {

    object Idle: SuspectCheckResult()

    object Cleared: SuspectCheckResult()

    data class PUNISHED(val karmaPenalty: Int): SuspectCheckResult()
}
