/*
 * Gives a Button a font named in its XML attributes by reading that name from its styleable and
 * passing it, with the button itself, to TypefaceHelper.applyTypeface. Each constructor that takes
 * an AttributeSet calls applyFont after super, while the one-argument constructor skips it, so
 * buttons built in code keep the default typeface.
 */
package com.dorteza.android.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import com.talvevan.fazonplus.R
import unnamed.TypefaceHelper

open class DortezaButton : Button {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        attributeSet?.let {
            applyFont(context, it)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        attributeSet?.let {
            applyFont(context, it)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        attributeSet?.let {
            applyFont(context, it)
        }
    }

    private fun applyFont(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DortezaButton)
        try {
            val typeface = typedArray.getString(R.styleable.DortezaButton_button_font)
            // isEmpty is true both for an unset attribute (null) and for an empty string, so the
            // !! below cannot throw.
            if (!TextUtils.isEmpty(typeface)) {
                TypefaceHelper.applyTypeface(typeface!!, this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }
}
