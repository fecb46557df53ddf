package com.talvevan.fazonplus.utils

import android.content.Intent

/*
 * The social pages' intents under the form the drawer and the gift-code screen call them in.
 */

fun facebookGroupIntent(group: String): Intent = group.facebookGroupIntent()

fun vkCommunityIntent(community: String): Intent = community.vkCommunityIntent()

fun twitterProfileIntent(profile: String): Intent = profile.twitterProfileIntent()

fun tumblrBlogIntent(blog: String): Intent = blog.tumblrBlogIntent()
