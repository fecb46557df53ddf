package com.talvevan.fazonplus.utils

// The community intents and the day count in the forms the gift-code screen calls them.

fun facebookGroupIntent(group: String) = group.facebookGroupIntent()

fun twitterProfileIntent(profile: String) = profile.twitterProfileIntent()

fun vkCommunityIntent(community: String) = community.vkCommunityIntent()

val Int.secondsToDays: Int
    get() = secondsToDays(this)
