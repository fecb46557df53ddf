package unnamed

import android.app.Activity
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View

/*
 * View helpers under the names the drawer and the karma buttons call them by.
 */

fun <T : View> View.find(@IdRes id: Int): T = findView(id)

fun LayoutInflater.inflateLayout(@LayoutRes layoutId: Int): View = inflate(layoutId)

fun inflate3(fragment: android.support.v4.app.Fragment, res: Int): View = fragment.inflate3(res)

fun inflateView(fragment: android.support.v4.app.Fragment, res: Int): View = fragment.inflate3(res)

/**
 * The colour with the alpha 0..1, in the two-argument form the news cards call.
 */
fun withAlpha(color: Int, alpha: Float): Int = color withAlpha alpha

fun CharSequence.replaceLinks(links: List<TextLink>) = SpanBuilder.replaceLinks(this, links)

fun CharSequence.replaceIcons(icons: List<TextIcon>) = SpanBuilder.replaceIcons(this, icons)
