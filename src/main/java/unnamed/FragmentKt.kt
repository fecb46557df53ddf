/*
 * Fragment helpers that reach the hosting activity's theme and layout inflater; each throws when
 * the fragment's activity is null.
 */
package unnamed

import android.content.res.Resources
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun Fragment.getActivityTheme():Resources.Theme = this.activity!!.theme

fun Fragment.getActivityLayoutInflater():LayoutInflater = this.activity!!.layoutInflater


fun Fragment.inflate3(res:Int): View = this.inflate2(res,null)

/** inflate3 under the name the transfer screen calls. */
fun Fragment.inflate2(res:Int): View = this.inflate2(res,null)

fun Fragment.inflate2(res:Int,group:ViewGroup?):View = this.getActivityLayoutInflater().inflate(res, group)

/**
 * The JVM name keeps this top-level function from clashing with the extension above, which
 * compiles to the same static signature.
 */
@JvmName("activityLayoutInflaterOf")
fun getActivityLayoutInflater(fragment: Fragment): LayoutInflater = fragment.getActivityLayoutInflater()
