/*
 * Singleton that builds a white40 rounded ripple drawable with a radius of density times 18
 * pixels. Calling the object as a function returns the same result as icon().
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.graphics.drawable.Drawable

import com.torbelia.materialviews.RippleDrawables

import com.talvevan.fazonplus.ScreenDimens.white40

import com.dorteza.android.AppContext.getContext as context

object PlayMarketIconProvider : () -> Drawable? {
    override fun invoke(): Drawable? {
        return icon();
    }

    fun icon(): Drawable?  {
        return RippleDrawables.colorRoundedRipple(white40, context().resources.displayMetrics.density * 18f)
    }
}
