/*
 * Immutable pair of avatar URL and short link, plus a shared EMPTY instance.
 */
package com.talvevan.fazonplus.fragments.suspects

data class CheckingSuspect(
        val avatarURL: String,
        val shortLink: String) {

    companion object {
        @JvmField
        val EMPTY = CheckingSuspect("", "")
    }
}
