/*
 * Hosts the gift-code screen: it paints the window background, styles the toolbar, shows the
 * user's crystals count and places a GiftCodeFragment in fragment_container. The whole setup runs
 * only when detachNavigator() returns true; otherwise the activity finishes without setting a
 * layout.
 */
package com.talvevan.fazonplus.activities.giftCode

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.giftCode.fragments.GiftCodeFragment
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.bindRouter
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.utils.ViewUtils
import android.support.v4.content.ContextCompat
import unnamed.TypefaceHelper

class GiftCodeActivity : UserBaseActivity() {

    /**
     * A getter, so the router is read from appComponent on each access rather than kept in a
     * field.
     */
    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the detachNavigator() check, so the background is set even on the path that
        // finishes at once.
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.primary_dark)))

        if (detachNavigator()) {
            setContentView(R.layout.act_gift_code)

            val coordinatorLayout = findViewById<CoordinatorLayout>(ViewIds.coordinator_layout)
            setCoordinatorLayout(coordinatorLayout)

            val toolbar = findViewById<Toolbar>(ViewIds.toolbar_view)
            ViewUtils.setBackgroundDrawableCompat(toolbar, null)
            toolbar.setTitle(R.string.frg_gift_code_toolbar_title)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { this@GiftCodeActivity.onBackPressed() }

            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar)

            // Observed with this activity as lifecycle owner; the text view is looked up again on
            // each emission.
            swapAccountStateFirst().userPointsInteractor().userPoints().observe(this, Observer<UserPoints> { user ->
                val userPointsTextView = findViewById<DortezaTextView>(ViewIds.pointsTextView)
                // A null points object or null crystals shows "None", while crystals of 120 show
                // "120"; this literal text is what the SetTextI18n suppression above covers.
                userPointsTextView.text = user?.crystals?.toString() ?: "None"
            })

            // Only on first creation: after recreation the fragment manager restores the existing
            // fragment, and replacing it would throw away its state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, GiftCodeFragment())
                        .commit()
            }
            bindRouter(activityRouter)

        } else {
            finish()
        }
    }

}
