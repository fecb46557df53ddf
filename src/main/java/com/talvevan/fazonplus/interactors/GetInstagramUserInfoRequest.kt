/*
 * Carries the inputs for the user info interactor. With every flag left false, the interactor
 * reads the cache first and falls back to the API.
 */
package com.talvevan.fazonplus.interactors

data class GetInstagramUserInfoRequest(
    val shortLink: String,
    val refreshProfile: Boolean = false,
    val invalidatePosts: Boolean = false,
    val skipErrors: Boolean = false,
    val receiver: Any? = null,
    val useOnlyCache: Boolean = false
)
