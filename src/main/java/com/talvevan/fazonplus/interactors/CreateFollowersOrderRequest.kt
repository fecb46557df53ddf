/*
 * Input for a follow order: the short link and the amount.
 */
package com.talvevan.fazonplus.interactors

data class CreateFollowersOrderRequest(val shortLink: String, val amount: Int)
