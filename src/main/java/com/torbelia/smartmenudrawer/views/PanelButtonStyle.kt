package com.torbelia.smartmenudrawer.views

import android.graphics.Typeface

/**
 * Every field is optional; null leaves that property as it is. Text sizes are sp.
 */
data class PanelButtonStyle(
    val backColor: Int? = null,
    val frontColor: Int? = null,
    val titleColor: Int? = null,
    val titleTextSize: Float? = null,
    val titleTypeface: Typeface? = null,
    val subtitleColor: Int? = null,
    val subtitleTextSize: Float? = null,
    val subtitleTypeface: Typeface? = null
)
