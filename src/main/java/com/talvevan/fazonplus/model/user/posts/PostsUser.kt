/*
 * Holds a user's short link and avatar URL as plain strings.
 */
package com.talvevan.fazonplus.model.user.posts

data class PostsUser(val shortLink: String, val avatarURL: String)
