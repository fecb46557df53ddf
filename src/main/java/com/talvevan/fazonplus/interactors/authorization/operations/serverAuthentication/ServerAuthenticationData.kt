/*
 * Bundles account info, points, user data core, posts, access-level properties, a string-to-string
 * cookies map, bundle state and referral state into one value with read-only properties.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.InstagramUserDataCore
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.posts.PostsPack

/**
 * Being a data class, it compares by all eight values, and copy lets a caller replace one field
 * while keeping the other seven.
 */
data class ServerAuthenticationData(
    val account: AccountInfo,
    val userPoints: UserPoints,
    val instagramUserDataCore: InstagramUserDataCore,
    val posts: PostsPack,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val cookies: Map<String, String>,
    val bundle: AccountsBundleState,
    val referralState: ReferralState
)
