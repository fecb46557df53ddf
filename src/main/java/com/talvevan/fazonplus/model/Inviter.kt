package com.talvevan.fazonplus.model

import java.io.Serializable

/**
 * Краткая информация о приглашающем.
 *
 * @param shortLink Субдомен без основного домена
 */
data class Inviter(
    val shortLink: String,
    val avatarURL: String,
    val name: String
) : Serializable {

    companion object {
        @JvmField
        val STUB = Inviter(shortLink ="", avatarURL = "", name = "")
    }
}
