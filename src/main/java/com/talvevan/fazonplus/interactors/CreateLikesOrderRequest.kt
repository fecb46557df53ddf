/*
 * Input for a likes order: post link, display URL and amount.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.posts.PostLink

data class CreateLikesOrderRequest(val link: PostLink, val displayURL: String, val amount: Int)
