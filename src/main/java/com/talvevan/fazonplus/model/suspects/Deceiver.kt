/*
 * Serializable pair of an avatar URL and a short profile link.
 */
package com.talvevan.fazonplus.model.suspects

import java.io.Serializable

data class Deceiver(
    val avatarURL: String,
    val shortLink: String
) : Serializable
