package com.talvevan.fazonplus.interactors.authorization.authentication

import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.InstagramUserDataCore
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.posts.PostsPack

/**
 * Класс для предоставления данных о только что аутентифицированном аккаунте.
 */
data class AuthenticatedAccountData(
    val account: AccountInfo,
    val userPoints: UserPoints,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val instagramUserDataCore: InstagramUserDataCore,
    val cookies: Map<String, String>,
    val posts: PostsPack,
    val bundle : AccountsBundleState,
    val referralState: ReferralState
)
