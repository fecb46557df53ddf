/*
 * Defines the contract for saving an authorized account's data. A single execute call takes a
 * Request that bundles everything to persist and returns a Result that wraps that same request.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData

import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.InstagramUserDataCore
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.posts.PostsPack
import java.io.Serializable

interface PreservationAccountDataUseCase {

    data class Request(
        val account: AccountInfo,
        val userPoints: UserPoints,
        val userAccessLevelProperties: UserAccessLevelProperties,
        val bundle: AccountsBundleState,
        val instagramUserDataCore: InstagramUserDataCore,
        val cookies: Map<String, String>,
        val posts: PostsPack,
        val referralState: ReferralState
    ) : Serializable

    /**
     * Request and Result are both Serializable, so each field's runtime type must also be
     * serializable for Java serialization to succeed.
     */
    data class Result(val request: Request) : Serializable

    fun execute(request: Request): Result

}
