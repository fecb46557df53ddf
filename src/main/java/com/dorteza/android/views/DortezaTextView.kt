/*
 * Gives a TextView a named font and all four compound drawables, each side with an optional tint
 * and alpha, all read from its XML attributes. applyTypeface reads the styleable once and sends
 * the font to TypefaceHelper. It then loads each side's drawable, tints it through applyTint only
 * if that side's tint attribute is present, and passes it through applyAlpha. All four go in with
 * a single setCompoundDrawablesWithIntrinsicBounds call. Errors during this, and errors from
 * key-up handling, are printed and swallowed.
 */
package com.dorteza.android.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import com.talvevan.fazonplus.R
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.content.res.AppCompatResources
import unnamed.TypefaceHelper

open class DortezaTextView : TextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        attributeSet?.let {
            applyTypeface(context, it)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        attributeSet?.let {
            applyTypeface(context, it)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        attributeSet?.let {
            applyTypeface(context, it)
        }
    }

    private fun applyTypeface(context: Context, attributeSet: AttributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.DortezaTextView)
        try {
            val typeface = ta.getString(R.styleable.DortezaTextView_text_view_font)
            if (!TextUtils.isEmpty(typeface)) {
                TypefaceHelper.applyTypeface(typeface!!, this)
            }
            // The -1 fallback is never used as a color by itself, because a tint is applied only
            // when hasValue reports the attribute; this matters since -1 is also opaque white
            // (0xFFFFFFFF).
            val leftTint = ta.getColor(R.styleable.DortezaTextView_text_view_drawableLeftTint, -1)
            // The -1f fallback marks alpha as unset, because applyAlpha ignores any negative value
            // and leaves the drawable's own alpha alone.
            val leftAlpha = ta.getFloat(R.styleable.DortezaTextView_text_view_drawableLeftAlpha, -1f)

            val topTint = ta.getColor(R.styleable.DortezaTextView_text_view_drawableTopTint, -1)
            val topAlpha = ta.getFloat(R.styleable.DortezaTextView_text_view_drawableTopAlpha, -1f)

            val rightTint = ta.getColor(R.styleable.DortezaTextView_text_view_drawableRightTint, -1)
            val rightAlpha = ta.getFloat(R.styleable.DortezaTextView_text_view_drawableRightAlpha, -1f)

            val bottomTint = ta.getColor(R.styleable.DortezaTextView_text_view_drawableBottomTint, -1)
            val bottomAlpha = ta.getFloat(R.styleable.DortezaTextView_text_view_drawableBottomAlpha, -1f)

            var leftDrawable: Drawable? = null
            var rightDrawable: Drawable? = null
            var bottomDrawable: Drawable? = null
            var topDrawable: Drawable? = null
            // On Lollipop and above the TypedArray resolves drawables directly; below it only the
            // resource id is read and loaded through AppCompatResources, which can load compat
            // drawable types such as vectors there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawable = ta.getDrawable(R.styleable.DortezaTextView_text_view_drawableLeftCompat)
                rightDrawable = ta.getDrawable(R.styleable.DortezaTextView_text_view_drawableRightCompat)
                bottomDrawable = ta.getDrawable(R.styleable.DortezaTextView_text_view_drawableBottomCompat)
                topDrawable = ta.getDrawable(R.styleable.DortezaTextView_text_view_drawableTopCompat)
            } else {
                // -1 marks an attribute without a resource; such a side is skipped and stays null.
                val leftDrawableId = ta.getResourceId(R.styleable.DortezaTextView_text_view_drawableLeftCompat, -1)
                val rightDrawableId = ta.getResourceId(R.styleable.DortezaTextView_text_view_drawableRightCompat, -1)
                val bottomDrawableId = ta.getResourceId(R.styleable.DortezaTextView_text_view_drawableBottomCompat, -1)
                val topDrawableId = ta.getResourceId(R.styleable.DortezaTextView_text_view_drawableTopCompat, -1)
                if (leftDrawableId != -1) {
                    leftDrawable = AppCompatResources.getDrawable(context, leftDrawableId)
                }
                if (rightDrawableId != -1) {
                    rightDrawable = AppCompatResources.getDrawable(context, rightDrawableId)
                }
                if (bottomDrawableId != -1) {
                    bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableId)
                }
                if (topDrawableId != -1) {
                    topDrawable = AppCompatResources.getDrawable(context, topDrawableId)
                }
            }
            // Arguments go left, top, right, bottom, and each side is tinted before alpha is set
            // on the same, possibly wrapped, drawable. The call is unconditional, so it replaces
            // any compound drawables the superclass set from the standard attributes, with null
            // for sides lacking the custom one.
            setCompoundDrawablesWithIntrinsicBounds(
                    applyAlpha(if (ta.hasValue(R.styleable.DortezaTextView_text_view_drawableLeftTint)) applyTint(leftDrawable, leftTint) else leftDrawable, leftAlpha),
                    applyAlpha(if (ta.hasValue(R.styleable.DortezaTextView_text_view_drawableTopTint)) applyTint(topDrawable, topTint) else topDrawable, topAlpha),
                    applyAlpha(if (ta.hasValue(R.styleable.DortezaTextView_text_view_drawableRightTint)) applyTint(rightDrawable, rightTint) else rightDrawable, rightAlpha),
                    applyAlpha(if (ta.hasValue(R.styleable.DortezaTextView_text_view_drawableBottomTint)) applyTint(bottomDrawable, bottomTint) else bottomDrawable, bottomAlpha))
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            ta.recycle()
        }
    }

    /**
     * Wraps a non-null drawable with DrawableCompat so tinting works across API levels, then sets
     * the tint. The caller must use the returned wrapped drawable instead of the original. Null
     * passes straight through.
     */
    private fun applyTint(drawable: Drawable?, tint: Int): Drawable? {
        var drawable = drawable
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable!!, tint)
        }
        return drawable
    }

    /**
     * Maps a 0..1 fraction to the 0..255 alpha range and clamps the result, e.g. 0.5f gives (0.5 *
     * 255).toInt() = 127, and 1.5f gives 382, clamped to 255. A null drawable or a negative alpha
     * such as the -1f default is returned unchanged.
     */
    private fun applyAlpha(drawable: Drawable?, alpha: Float): Drawable? {
        if (drawable != null && alpha >= 0) {
            var alphaToSet = (alpha * 255).toInt()
            if (alphaToSet > 255) alphaToSet = 255
            else if (alphaToSet < 0) alphaToSet = 0
            drawable.alpha = alphaToSet
        }
        return drawable
    }

    // Swallows exceptions thrown by the framework's key handling
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // A caught failure returns false, reporting the key event as not handled.
        return try {
            super.onKeyUp(keyCode, event)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
}
