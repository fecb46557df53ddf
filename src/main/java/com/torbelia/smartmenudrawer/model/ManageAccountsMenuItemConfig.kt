package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Text, color, size, padding and icon each come as a direct value or a resource id; every field is
 * optional and defaults to null.
 */
data class ManageAccountsMenuItemConfig(
    val text: CharSequence? = null,
    @StringRes val textRes: Int? = null,
    @ColorInt val textColor: Int? = null,
    @ColorRes val textColorRes: Int? = null,
    @Dimension val textSize: Float? = null,
    @DimenRes val textSizeRes: Int? = null,
    @Dimension val iconPadding: Int? = null,
    @DimenRes val iconPaddingRes: Int? = null,
    val textTypeface: Typeface? = null,
    val icon: Drawable? = null,
    @DrawableRes val iconRes: Int? = null
)
