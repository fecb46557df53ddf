/*
 * Serializable user record whose nested table object names the fave_users table and one column per
 * field, keeping storage names in one place.
 */
package com.talvevan.fazonplus.model

import java.io.Serializable

data class FaveUserEntity(
    val siteId: String,
    val avatarURL: String,
    val shortLink: String,
    val name: String,
    val addedTime: Long
) : Serializable {

    object table {
        const val NAME = "fave_users"

        object column {
            const val SITE_ID = "site_id"
            const val AVATAR_URL = "avatar_url"
            const val SHORT_LINK = "short_link"
            const val NAME = "name"
            const val ADDED_TIME = "added_time"
        }
    }
}
