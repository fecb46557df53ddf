/*
 * Forwards MenuListener calls for a built drawer. Opening and closing go to the DrawerLayout, and
 * every other call goes to a MenuDrawerView setter, with no state beyond the two references.
 * onMenuReset opens and onMenuClosed closes the start-edge drawer; DrawerBuilder.build() uses
 * these two calls to apply the initial state.
 */
package com.torbelia.smartmenudrawer

import android.annotation.SuppressLint
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

class DrawerHandle internal constructor(private val drawerLayout: DrawerLayout,
                   private val drawerView: MenuDrawerView) : MenuListener {

    private val view: View = drawerView.drawerLayout

    override fun setVisible(visible: Boolean) {
        drawerView.setRotating(visible)
    }

    override fun showDetails(style: SelectedProfileStyle) {
        drawerView.setProfileStubStyle(style)
    }

    override fun showProfile(profile: Profile) {
        drawerView.setProfile(profile)
    }

    override fun showProfiles(profiles: List<Profile>) {
        drawerView.setProfiles(profiles)
    }

    @SuppressLint("RtlHardcoded")
    override fun onMenuReset() {
        // DrawerLayout looks for the child whose layout gravity matches START, which resolves to
        // left or right by layout direction. It throws IllegalArgumentException if no such child
        // exists.
        drawerLayout.openDrawer(Gravity.START)
    }

    @SuppressLint("RtlHardcoded")
    override fun onMenuClosed() {
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun setTimestamp(timestamp: Long, count: Int) {
        drawerView.setProfileBadge(timestamp, count)
    }

    override fun setEnabled(enabled: Boolean) {
        drawerView.setPremium(enabled)
    }

    override fun bindFirstView(index: Int, style: PanelButtonStyle) {
        drawerView.setItemStyle(index, style)
    }

    override fun bindSecondView(index: Int, titles: PanelButtonTitles) {
        drawerView.setItemTitles(index, titles)
    }

}
