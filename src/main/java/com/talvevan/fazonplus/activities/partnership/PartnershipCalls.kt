package com.talvevan.fazonplus.activities.partnership

import android.graphics.drawable.Animatable
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.plugins.PartnershipView

/*
 * The partnership screens' calls in the form they make them.
 */

internal fun Fragment.inflate(@LayoutRes layoutId: Int): View = layoutInflater.inflate(layoutId, null)

/**
 * Where a partnership request goes: the support plugin, which mails it.
 */
internal val AppComponent.partnershipView: PartnershipView
    get() = getAnalyticsPlugin()

/**
 * The logo's animation runs while the screen is shown (d) and stops when it is left (f).
 */
internal fun ImageView.d() {
    (drawable as? Animatable)?.start()
}

internal fun ImageView.f() {
    (drawable as? Animatable)?.stop()
}
