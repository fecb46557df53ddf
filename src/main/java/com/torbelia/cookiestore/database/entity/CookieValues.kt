/*
 * Holds one cookie's name and value plus mutable attributes; equality and hashing use only name
 * and value, ignoring path, comment, secure and expires.
 */
package com.torbelia.cookiestore.database.entity

import java.io.Serializable

class CookieValues(@JvmField val name:String, @JvmField val value: String) : Serializable  {

    @JvmField var path: String? = null
    @JvmField var comment: String? = null
    @JvmField var secure: Boolean = false
    /**
     * Epoch milliseconds; stays 0 when no expiry was parsed.
     */
    @JvmField var expires: Long = 0

    fun toNameValueString() = "$name=$value"

    override fun equals(other: Any?)= this === other || (other is CookieValues && this.name == other.name && this.value == other.value)

    override fun hashCode() = name.hashCode() * 31 + value.hashCode()

    override fun toString() = "CookieValues(name=$name, value=$value)"
}
