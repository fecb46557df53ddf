/*
 * Holds an amount of karma change with a flag for its direction.
 */
package com.talvevan.fazonplus.model.user.energy

import java.io.Serializable

data class KarmaDelta(
        val value: Double,
        val isIncreased: Boolean
) : Serializable
