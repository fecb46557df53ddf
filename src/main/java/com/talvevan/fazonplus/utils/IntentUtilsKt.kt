/*
 * Builds ACTION_VIEW intents for social-network pages named by the receiver string, preferring the
 * installed app's deep link and falling back to a web address. Whether the app is installed is
 * judged by getPackageInfo throwing; the Facebook and VK helpers catch only NameNotFoundException,
 * while the Twitter and Tumblr ones fall back on any Throwable. The receiver goes into the URL
 * without encoding.
 */
package com.talvevan.fazonplus.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dorteza.android.AppContext

/**
 * A getter, so the package manager is fetched from the application context on every use rather
 * than stored.
 */
private val packageManager: PackageManager
    get() = AppContext.getContext()
            .packageManager

fun String.facebookGroupIntent(): Intent =
        try {
            // Only whether this throws matters; the returned package info is discarded.
            packageManager.getPackageInfo("com.facebook.katana", 0)
            viewIntent("fb://group/$this")
        } catch (e: PackageManager.NameNotFoundException) {
            viewIntent("https://www.facebook.com/groups/$this")
        }

fun String.vkCommunityIntent(): Intent =
        try {
            packageManager.getPackageInfo("com.vkontakte.android", 0)
            viewIntent("vkontakte://community/$this")
        } catch (e: PackageManager.NameNotFoundException) {
            viewIntent("http://vk.com/$this")
        }

fun String.twitterProfileIntent(): Intent =
        try {
            packageManager.getPackageInfo("com.twitter.android", 0)
            viewIntent("twitter://user?screen_name=$this")
        } catch (t: Throwable) {
            viewIntent("https://twitter.com/$this")
        }

fun String.tumblrBlogIntent(): Intent =
        try {
            packageManager.getPackageInfo("com.tumblr", 0)
            viewIntent("tumblr://x-callback-url/blog?blogName=$this")
        } catch (t: Throwable) {
            viewIntent("http://$this.tumblr.com")
        }

private fun viewIntent(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))
