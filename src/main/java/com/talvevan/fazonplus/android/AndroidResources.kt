package com.talvevan.fazonplus.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

/**
 * The app's ResourceProvider: looks resources up in the context it was made with (the
 * application's, from the app graph).
 */
class AndroidResources(private val context: Context) : ResourceProvider {

    override fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    override fun getDrawable(resId: Int): Drawable = ContextCompat.getDrawable(context, resId)!!

    override fun getString(resId: Int): String = context.getString(resId)

    override fun getStringArray2(resId: Int): Array<String> = context.resources.getStringArray(resId)
}
