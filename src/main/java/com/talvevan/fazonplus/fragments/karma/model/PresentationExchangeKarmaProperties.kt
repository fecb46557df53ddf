/*
 * Copies the exchange figures of a model ExchangeKarmaProperties into a Serializable value for the
 * karma screen.
 */
package com.talvevan.fazonplus.fragments.karma.model

import com.talvevan.fazonplus.model.ExchangeKarmaProperties

import java.io.Serializable

data class PresentationExchangeKarmaProperties(
        val crystalsToReceive: Int,
        val karmaToExchange: Int
) : Serializable {
    companion object Factory {
        /**
         * Maps energyToExchange on the source onto karmaToExchange here; crystalsToReceive passes
         * through unchanged.
         */
        fun create(properties: ExchangeKarmaProperties): PresentationExchangeKarmaProperties {
            return PresentationExchangeKarmaProperties(
                    crystalsToReceive = properties.crystalsToReceive,
                    karmaToExchange =  properties.energyToExchange
            )
        }
    }
}
