package com.talvevan.fazonplus.utils

import android.content.Intent

/*
 * The social pages' intents under the form the drawer and the gift-code screen call them in.
 */

fun tumblrBlogIntent(blog: String): Intent = blog.tumblrBlogIntent()
