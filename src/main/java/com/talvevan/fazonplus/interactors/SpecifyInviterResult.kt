/*
 * Holds the outcome of specifying an inviter, including the reward amounts and the inviter's
 * profile.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.Inviter

data class SpecifyInviterResult(
        val request: SpecifyInviterRequest,
        val success: Boolean,
        val inviter: Inviter,
        val gottenCrystals: Int,
        val gottenKarma: Int
) {

    companion object {

        /**
         * Marks the result unsuccessful, with Inviter.STUB and -1 for both reward amounts.
         */
        fun createStub(request: SpecifyInviterRequest): SpecifyInviterResult {
            return SpecifyInviterResult(request, false, Inviter.STUB, -1, -1)
        }
    }
}
