package com.talvevan.fazonplus.managers

import android.content.res.Resources
import android.view.View

/** The theme of the view's context, which the prompt's icons are loaded with */
internal val View.theme: Resources.Theme get() = context.theme
