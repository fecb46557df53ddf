/*
 * Holds one user's link, avatar, ID, language key and self flag, compared by value.
 */
package com.talvevan.fazonplus.model.top

data class TOPTargetUser(val shortLink: String, val avatarURL: String, val instagramID: String,
                         val languageKey: String, val self: Boolean)
