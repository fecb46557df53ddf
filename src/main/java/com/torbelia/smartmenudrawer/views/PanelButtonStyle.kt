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
{
    // The form the main screen styles the panel buttons in: bgTop/bgBottom are the back and front
    // colours, titleSize/subtitleSize the text sizes.
    constructor(titleSize: Float? = null, subtitleSize: Float? = null, bgTop: Int? = null, bgBottom: Int? = null,
                titleColor: Int? = null, titleTypeface: Typeface? = null, subtitleColor: Int? = null,
                subtitleTypeface: Typeface? = null) :
            this(backColor = bgTop, frontColor = bgBottom, titleColor = titleColor, titleTextSize = titleSize,
                    titleTypeface = titleTypeface, subtitleColor = subtitleColor, subtitleTextSize = subtitleSize,
                    subtitleTypeface = subtitleTypeface)
}
