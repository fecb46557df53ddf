/*
 * Groups the account-related data and a cookie map into one Serializable value.
 * AuthenticationBufferStore writes and reads it as a single entry under its "bean" key, so all
 * parts are saved and restored together.
 */
package com.talvevan.fazonplus.storages.authenticationBuffer

import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.InstagramUserDataCore
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.posts.PostsPack

import java.io.Serializable

data class AuthenticationBufferBean(
        val userAccessLevelProperties: UserAccessLevelProperties,
        val accountBundleState: AccountsBundleState,
        val account: AccountInfo,
        val userPoints: UserPoints,
        val instagramUserDataCore: InstagramUserDataCore,
        val firstsPostPacks: PostsPack,
        val cookies: Map<String, String>

) : Serializable
