package com.talvevan.fazonplus.utils

import android.graphics.drawable.Drawable
import android.support.annotation.IdRes
import android.view.View

/*
 * The view helpers in the form the dashboard, the news cards, the TOP cards, the message dialog
 * and the item sheets call them: with the view or drawable as the first argument.
 */

fun <T : View> findViewByIdTyped(view: View, @IdRes id: Int): T = view.findViewByIdTyped(id)

