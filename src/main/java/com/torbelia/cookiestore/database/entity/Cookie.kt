/*
 * Pairs cookie name/value data with its namespace and domain; the extra getters read straight
 * through to values.
 */
package com.torbelia.cookiestore.database.entity

import java.io.Serializable

data class Cookie (
    @JvmField val namespace: String,
    @JvmField val domain: String,
    @JvmField val values: CookieValues
) : Serializable {
    val path get() = values.path
    val isSecure get() = values.secure
    val expires get() = values.expires
    val name get() = values.name
    val value get() = values.value
}
