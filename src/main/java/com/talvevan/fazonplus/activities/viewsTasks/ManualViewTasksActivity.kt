/*
 * Hosts the manual view-tasks screen once the base activity reports the account ready. It inflates
 * the layout, paints a dark window background with a radial highlight, adds the fragment on first
 * creation, binds the app router and shows bus messages in the coordinator layout.
 * ManualViewTasksComponent is finished, and its interactor released, only when the activity is
 * finishing.
 */
package com.talvevan.fazonplus.activities.viewsTasks

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import com.dorteza.android.AppContext.getContext as context
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.bindRouter
import com.talvevan.fazonplus.replaceFragment
import com.talvevan.fazonplus.setWindowBackground
import com.talvevan.fazonplus.showMessagesForScopes
import com.talvevan.fazonplus.activities.viewsTasks.fragments.ManualViewTasksFragment
import com.talvevan.fazonplus.base.UserMvpBaseActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import kotlinx.android.synthetic.main.act_view_tasks.*
import unnamed.ManualViewTasksComponent
import unnamed.ResourceUtils

class ManualViewTasksActivity : UserMvpBaseActivity() {

    override fun onAccountCreated(state: Bundle?) {
        super.onAccountCreated(state)
        setContentView(R.layout.act_view_tasks)
        // Translucent white radial highlight drawn over the dark primary color
        val gradient = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(0x40FFFFFF, 0)
        ).apply {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // The radius is half the screen height in pixels, so a 1920 px tall screen gives a 960
            // px radius.
            gradientRadius = context().resources.displayMetrics.heightPixels * 0.5f
            // The centre sits at half the width and 60% of the way down.
            setGradientCenter(.5f, .6f)
        }
        // Layers draw in array order, so the solid colour goes first and the highlight over it.
        val layer = LayerDrawable(arrayOf<Drawable>(ColorDrawable(ResourceUtils.getColor(R.color.primary_dark)), gradient))
        setWindowBackground(layer)

        if (state == null) {
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would stack a second copy.
            replaceFragment(ManualViewTasksFragment())
        }
        bindRouter(appComponent.activityRouter)
        val bus: UserMessagesBus = appComponent.userMessagesBus()
        val coordinator: CoordinatorLayout = coordinator_layout
        showMessagesForScopes(bus, coordinator, Lifecycle.Event.ON_DESTROY, "manual_views_tasks")
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // This is false on configuration changes, so the component and its interactor are kept for
        // the recreated activity.
        if (isFinishing) {
            ComponentsManagerImpl.finishComponent(ManualViewTasksComponent::class.java) { it.interactor().release() }
        }
    }
}
