package com.torbelia.smartmenudrawer

import android.view.View
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.smartmenudrawer.views.CustomDrawerLayout
import unnamed.dpToPx

/*
 * The names under which the drawer's classes call their listeners and views.
 */

typealias OnFirstSectionItemClickListener = ShortcutFilter
typealias OnThirdSectionItemClickListener = ViewFilter
typealias OnFifthSectionItemClickListener = ItemFilter
typealias FirstSectionItemClickListener = ShortcutFilter
typealias ThirdSectionItemClickListener = ViewFilter
typealias FifthSectionItemClickListener = ItemFilter
typealias Checkable = ToggleableCheck
typealias OnProfileClickListener = ProfileClickListener

internal val Float.dpToPx: Float get() = dpToPx(this)

internal fun ProfileImageView.setProfileInitials(initials: String) {
    profileInitials = initials
}

internal val ProfileDrawer.view: View get() = getView()

internal fun CustomDrawerLayout.setStatusBarForegroundEnabled(enabled: Boolean) {
    statusBarForegroundEnabled = enabled
}

internal val unnamed.SectionOneItem.root: View get() = getItemView()

internal val unnamed.SectionThreeItem.root: View get() = getItemView()

internal val unnamed.SectionFourItem.root: View get() = itemView
