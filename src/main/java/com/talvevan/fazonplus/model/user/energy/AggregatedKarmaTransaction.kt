/*
 * Pairs a date, held as a Long, with the per-domain karma transactions grouped under it.
 */
package com.talvevan.fazonplus.model.user.energy

import java.io.Serializable

data class AggregatedKarmaTransaction(
        val date: Long,
        val transactions: List<KarmaDomainTransaction>
) : Serializable
