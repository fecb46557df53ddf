package com.talvevan.ui

import android.view.View

/**
 * The one-argument form the item sheets call: the view keeps what its theme gives it.
 */
fun applyStyle(view: View) = applyStyle(view, 0)
