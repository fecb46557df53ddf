/*
 * Holds only the post link, from which GetPostInteractor reads the user name and code.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.user.posts.PostLink

data class GetPostRequest(val link: PostLink)
