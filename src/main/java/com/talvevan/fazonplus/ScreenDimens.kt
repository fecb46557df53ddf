/*
 * Holds pixel sizes and translucent colours that views share, all exposed from one singleton. Each
 * Int size comes either from RoundedDensityHelper with an Int dp or from DensityHelper with a
 * Float dp truncated by toInt. Each Float size keeps DensityHelper's result as it is. All sizes
 * sit behind lazy delegates, and the getter functions, getter properties and role-named aliases
 * only re-read those values, so several names share one cached number. The colours are plain
 * fields set through ColorUtils.setAlphaComponent.
 */
package com.talvevan.fazonplus

import android.graphics.Color
import android.support.v4.graphics.ColorUtils
import unnamed.DensityHelper
import unnamed.RoundedDensityHelper

object ScreenDimens {
/** get4dp and get1dpf read as properties, as the suspects counters do. */
val get4dp get() = _4dp
val get1dpf get() = _1dpf

/**
 * Each size is computed on first read rather than at class load, then cached for the life of the
 * process. Kotlin's default lazy is synchronised, so concurrent first reads compute it once.
 * Whatever DensityHelper relies on must be ready before that first read, and later changes to it are never
 * reflected.
 */
val _1dp by lazy {
    // _1dp and _1dpf come from different helpers, so _1dp is not guaranteed to equal _1dpf with
    // its fraction dropped, unlike the DensityHelper-backed Int sizes.
    RoundedDensityHelper.dpToPx(1)
}
/**
 * toInt() truncates the Float from DensityHelper.dpToPx toward zero, so a fraction such as 2.75 becomes 2 rather
 * than 3. The RoundedDensityHelper entries instead pass an Int straight in.
 */
val _2dp by lazy {
    // This is the same call as _2dpf plus truncation, so _2dp is _2dpf with its fraction dropped;
    // a _2dpf of 5.25 gives 5. The same pairing holds for the 6, 7, 8, 9, 12, 13, 64, 80 and 200
    // sizes.
    DensityHelper.dpToPx(2f).toInt()
}
val _3dp by lazy {
    RoundedDensityHelper.dpToPx(3)
}

val _4dp by lazy {
    RoundedDensityHelper.dpToPx(4)
}

val _5dp by lazy {
    RoundedDensityHelper.dpToPx(5)
}

val _6dp by lazy {
    DensityHelper.dpToPx(6f).toInt()
}

val _7dp by lazy {
    DensityHelper.dpToPx(7f).toInt()
}

val _8dp by lazy {
    DensityHelper.dpToPx(8f).toInt()
}
val _9dp by lazy {
    DensityHelper.dpToPx(9f).toInt()
}

val _10dp by lazy {
    RoundedDensityHelper.dpToPx(10)
}

val _11dp by lazy {
    RoundedDensityHelper.dpToPx(11)
}
val _12dp by lazy {
    DensityHelper.dpToPx(12f).toInt()
}

val _13dp by lazy {
    DensityHelper.dpToPx(13f).toInt()
}

val _14dp by lazy {
    RoundedDensityHelper.dpToPx(14)
}

val _15dp by lazy {
    RoundedDensityHelper.dpToPx(15)
}

val _16dp by lazy {
    RoundedDensityHelper.dpToPx(16)
}

val _18dp by lazy {
    RoundedDensityHelper.dpToPx(18)
}

val _24dp by lazy {
    RoundedDensityHelper.dpToPx(24)
}

val _25dp by lazy {
    RoundedDensityHelper.dpToPx(25)
}

val _26dp by lazy {
    RoundedDensityHelper.dpToPx(26)
}

val _27dp by lazy {
    RoundedDensityHelper.dpToPx(27)
}
val _28dp by lazy {
    RoundedDensityHelper.dpToPx(28)
}

val _29dp by lazy {
    RoundedDensityHelper.dpToPx(29)
}

val _30dp by lazy {
    RoundedDensityHelper.dpToPx(30)
}

val _31dp by lazy {
    RoundedDensityHelper.dpToPx(31)
}

val _32dp by lazy {
    RoundedDensityHelper.dpToPx(32)
}

val _33dp by lazy {
    RoundedDensityHelper.dpToPx(33)
}

val _34dp by lazy {
    RoundedDensityHelper.dpToPx(34)
}

val _35dp by lazy {
    RoundedDensityHelper.dpToPx(35)
}

val _36dp by lazy {
    RoundedDensityHelper.dpToPx(36)
}

val _48dp by lazy {
    RoundedDensityHelper.dpToPx(48)
}

val _56dp by lazy {
    RoundedDensityHelper.dpToPx(56)
}

val _60dp by lazy {
    RoundedDensityHelper.dpToPx(60)
}
val _64dp by lazy {
    DensityHelper.dpToPx(64f).toInt()
}
val _80dp by lazy {
    DensityHelper.dpToPx(80f).toInt()
}

val _42dp by lazy {
    RoundedDensityHelper.dpToPx(42)
}

val _100dp by lazy {
    RoundedDensityHelper.dpToPx(100)
}

val _150dp by lazy {
    RoundedDensityHelper.dpToPx(150)
}

val _200dp by lazy {
    DensityHelper.dpToPx(200f).toInt()
}

val _300dp by lazy {
    RoundedDensityHelper.dpToPx(300)
}

/**
 * The Float sizes keep DensityHelper's fractional result for Float callers such as ringRadius and
 * lineWidth. Each has its own lazy, so reading _2dpf does not fill in _2dp, and the reverse holds
 * too.
 */
val _1dpf by lazy {
    DensityHelper.dpToPx(1f)
}

val _2dpf by lazy {
    DensityHelper.dpToPx(2f)
}

val _3dpf by lazy {
    DensityHelper.dpToPx(3f)
}

val _4dpf by lazy {
    DensityHelper.dpToPx(4f)
}
val _5dpf by lazy {
    DensityHelper.dpToPx(5f)
}

val _6dpf by lazy {
    DensityHelper.dpToPx(6f)
}

val _7dpf by lazy {
    DensityHelper.dpToPx(7f)
}

val _8dpf by lazy {
    DensityHelper.dpToPx(8f)
}

val _9dpf by lazy {
    DensityHelper.dpToPx(9f)
}

val _10dpf by lazy {
     DensityHelper.dpToPx(10f)
}

val _11dpf by lazy {
    DensityHelper.dpToPx(11f)
}

val _12dpf by lazy {
   DensityHelper.dpToPx(12f)
}
val _13dpf by lazy {
     DensityHelper.dpToPx(13f)
}

val _14dpf by lazy {
     DensityHelper.dpToPx(14f)
}

val _15dpf by lazy {
     DensityHelper.dpToPx(15f)
}

val _16dpf by lazy {
     DensityHelper.dpToPx(16f)
}

val _18dpf by lazy {
     DensityHelper.dpToPx(18f)
}

val _24dpf by lazy {
    DensityHelper.dpToPx(24f)
}

val _25dpf by lazy {
     DensityHelper.dpToPx(25f)
}

val _26dpf by lazy {
    DensityHelper.dpToPx(26f)
}

val _27dpf by lazy {
    DensityHelper.dpToPx(27f)
}
val _28dpf by lazy {
    DensityHelper.dpToPx(28f)
}

val _29dpf by lazy {
    DensityHelper.dpToPx(29f)
}

val _30dpf by lazy {
    DensityHelper.dpToPx(30f)
}

val _31dpf by lazy {
    DensityHelper.dpToPx(31f)
}

val _32dpf by lazy {
    DensityHelper.dpToPx(32f)
}

val _36dpf by lazy {
    DensityHelper.dpToPx(36f)
}

val _48dpf by lazy {
    DensityHelper.dpToPx(48f)
}

val _56dpf by lazy {
    DensityHelper.dpToPx(56f)
}
val _60dpf by lazy {
    DensityHelper.dpToPx(60f)
}
val _64dpf by lazy {
    DensityHelper.dpToPx(64f)
}
val _80dpf by lazy {
    DensityHelper.dpToPx(80f)
}

val _42dpf by lazy {
    DensityHelper.dpToPx(42f)
}
val _100dpf by lazy {
    DensityHelper.dpToPx(100f)
}
val _150dpf by lazy {
    DensityHelper.dpToPx(150f)
}

val _200dpf by lazy {
    DensityHelper.dpToPx(200f)
}
val _300dpf by lazy {
    DensityHelper.dpToPx(300f)
}

// White and black with a fixed alpha; the alpha is the fraction of 255, truncated.
@JvmField val white75 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255* .75f).toInt())
/**
 * Unlike the sizes, these colours are computed eagerly when this file's class is initialised, so
 * ColorUtils.setAlphaComponent runs then, not on first use. Worked truncation: 255 * .75 = 191.25 gives 191, 255 * .5 =
 * 127.5 gives 127, and 255 * .01 = 2.55 gives 2.
 */
@JvmField val white50 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255*.5f).toInt())
/**
 * These use the same truncation: 255 * .4 gives 102 and 255 * .6 gives 153.
 */
@JvmField val white40 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255*.4f).toInt())
@JvmField val white60 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255*.6f).toInt())
@JvmField val white20 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .2f).toInt())
@JvmField val white30 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .3f).toInt())
@JvmField val white25 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .25f).toInt())
@JvmField val white10 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .1f).toInt())
/**
 * 255 * .09 = 22.95 truncates to 22, one step below what rounding would give.
 */
@JvmField val white9 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .09f).toInt())
@JvmField val white4 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .04f).toInt())
@JvmField val white1 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .01f).toInt())
@JvmField val white5 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .05f).toInt())
@JvmField val white6 = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .06f).toInt())
@JvmField val white7 =  ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .07f).toInt())
@JvmField val white8 =  ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .08f).toInt())
@JvmField val white15 =  ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .15f).toInt())
/**
 * 255 * .57 = 145.35 truncates to 145, and 255 * .87 = 221.85 truncates to 221. white57 is reused
 * below as secondaryTextColor.
 */
@JvmField val white57 =  ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .57f).toInt())
@JvmField val white87 =  ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), (255 * .87f).toInt())

/**
 * The black values take the same path from opaque 0xFF000000, so each matches the white entry of
 * the same number in its alpha byte; black50 and white50 both carry alpha 127.
 */
@JvmField val black5 = ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .05f).toInt())
@JvmField val black50 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .5f).toInt())
@JvmField val black40 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .4f).toInt())
@JvmField val black30 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .3f).toInt())
@JvmField val black20 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255  * .2f).toInt())
@JvmField val black10 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .1f).toInt())
@JvmField val black15 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .15f).toInt())
@JvmField val black75 =  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .75f).toInt())
@JvmField val black60=  ColorUtils.setAlphaComponent(0xFF000000.toInt(), (255 * .6f).toInt())

// The sizes as the callers read them.
fun get1dp() = _1dp
fun get2dp() = _2dp
fun get3dp() = _3dp
fun get4dp() = _4dp
fun get5dp() = _5dp
fun get6dp() = _6dp
fun get8dp() = _8dp
fun get9dp() = _9dp
fun get10dp() = _10dp
fun get12dp() = _12dp
fun get14dp() = _14dp
fun get16dp() = _16dp
fun get24dp() = _24dp
// The same sizes read as values, as the TOP target sheet reads them.
val get16dp: Int get() = _16dp
val get24dp: Int get() = _24dp
fun get26dp() = _26dp
fun get30dp() = _30dp
fun get36dp() = _36dp
fun get48dp() = _48dp
fun get56dp() = _56dp
fun get64dp() = _64dp
fun get300dp() = _300dp
/**
 * get1dpf() and the get1dpf property above both read _1dpf, so either form of the call yields the
 * identical Float.
 */
fun get1dpf() = _1dpf
fun get2dpf() = _2dpf
fun get3dpf() = _3dpf
fun get4dpf() = _4dpf
fun get5dpf() = _5dpf
fun get8dpf() = _8dpf
fun get10dpf() = _10dpf
fun get12dpf() = _12dpf
fun get16dpf() = _16dpf
fun get24dpf() = _24dpf
fun get28dpf() = _28dpf
fun get32dpf() = _32dpf
fun get36dpf() = _36dpf
fun get48dpf() = _48dpf
fun get60dpf() = _60dpf

// Sizes and colours named by their role in a view.
val spacingSmall get() = _4dp
/**
 * spacingMedium, smallSpacing and itemSpacing, plus the itemSpacing(), verticalPadding(),
 * listItemSpacing() and subtitleBottomPadding() functions, all read _8dp. Changing how _8dp is
 * computed moves all of them together.
 */
val spacingMedium get() = _8dp
val spacingLarge get() = _16dp
val smallSpacing get() = _8dp
val defaultSpacing get() = _16dp
val itemSpacing get() = _8dp
val itemMargin get() = _4dp
val contentInset get() = _16dp
val contentPadding get() = _16dp
val titleMarginEnd get() = _16dp
val thinLineSize get() = _1dp
val accentStripeWidth get() = _4dp
/**
 * thinLineSize and dividerHeight share _1dp, the RoundedDensityHelper value, and not the truncated
 * DensityHelper path.
 */
val dividerHeight get() = _1dp
val iconSize get() = _24dp
val buttonSize get() = _36dp
/**
 * The ring values are Float sizes, unlike the Int values around them, so callers get
 * DensityHelper's untruncated result.
 */
val ringRadius get() = _24dpf
val ringStrokeWidth get() = _4dpf
val ringInnerSize get() = _32dpf
fun horizontalPadding() = _16dp
fun verticalPadding() = _8dp
fun defaultMargin() = _16dp
fun smallMargin() = _4dp
fun sideMargin() = _16dp
fun itemSpacing() = _8dp
fun listItemSpacing() = _8dp
fun sectionSpacing() = _16dp
/**
 * iconButtonSize() and getProgressBarSize() both resolve to _48dp, while buttonSize above is the
 * smaller _36dp.
 */
fun iconButtonSize() = _48dp
fun rippleRadius() = _24dpf
fun getProgressBarSize() = _48dp
fun itemTextPadding() = _16dp
fun subtitleStartPadding() = _16dp
fun subtitleBottomPadding() = _8dp
fun subtitleBottomOffset() = _4dp
fun labelsOffset() = _8dpf
fun lineWidth() = _2dpf
/**
 * The text sizes return the Float _12dpf and _14dpf rather than the truncated Int sizes.
 */
fun smallTextSize() = _12dpf
fun mediumTextSize() = _14dpf
/**
 * Color.WHITE is fully opaque with alpha 255, while secondaryTextColor takes white57 with alpha
 * 145. These aliases copy the Int when the object is initialised, so they rely on white57, black10
 * and white30 being declared above them.
 */
@JvmField val primaryTextColor = Color.WHITE
@JvmField val secondaryTextColor = white57
@JvmField val shadowColor = black10
@JvmField val rippleColor = white30
}
