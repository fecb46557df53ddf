/*
 * Input for creating a views order: the post link, its display URL and the view count.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.posts.PostLink

data class CreateViewsOrderRequest(val link: PostLink, val displayURL: String, val amount: Int)
