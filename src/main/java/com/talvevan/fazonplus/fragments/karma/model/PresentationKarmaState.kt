/*
 * Builds a Serializable snapshot for the karma screen by merging a model KarmaState with the
 * user's points. The factory copies the state's flags, price, days and view as they are. It
 * converts the nested exchange properties through PresentationExchangeKarmaProperties.create, so
 * that renaming applies here too.
 */
package com.talvevan.fazonplus.fragments.karma.model

import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.KarmaStateView
import com.talvevan.fazonplus.model.user.UserPoints

import java.io.Serializable

data class PresentationKarmaState(
        val canExchangeToCrystals: Boolean,
        val exchangeProperties: PresentationExchangeKarmaProperties,
        val needToRestore: Boolean,
        val restorePrice: Int,
        val userPoints: UserPoints,
        val daysForRestoring: Int,
        val view: KarmaStateView
) : Serializable {

    companion object Factory {
        // The presenter reaches the factory under this name.
        val factory: Factory get() = this

        /**
         * The points come from the caller, not from the state, so whoever observes both must pair
         * them.
         */
        fun create(state: KarmaState, points: UserPoints): PresentationKarmaState {
            return PresentationKarmaState(
                    canExchangeToCrystals = state.canExchangeToCrystals,
                    restorePrice = state.restorePrice,
                    needToRestore = state.needToRestore,
                    exchangeProperties = PresentationExchangeKarmaProperties.create(state.exchangeProperties),
                    userPoints = points,
                    daysForRestoring = state.daysForRestoring,
                    view = state.view
            )
        }
    }

}
