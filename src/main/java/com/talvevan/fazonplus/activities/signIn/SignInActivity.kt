/*
 * Sign-in entry screen: onCreate sets the layout and then runs initViews once to build the
 * listeners and backgrounds. The logo animation runs only between onResume and onPause. Tapping
 * the main button opens AuthenticationActivity, and a long press opens the dev tools screen when
 * dev tools report they are visible.
 */
package com.talvevan.fazonplus.activities.signIn

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.authentication.AuthenticationActivity
import com.talvevan.fazonplus.base.BaseActivity
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import kotlinx.android.synthetic.main.frg_sign_in.*
import unnamed.DrawableCache
import unnamed.ResourceUtils

class SignInActivity : BaseActivity() {

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frg_sign_in)
        initViews()
    }

    private fun initViews() {
        contactUsTextView.setCompoundDrawablesWithIntrinsicBounds(
                DrawableCache.loadDrawable(R.drawable.ic_contact_16dp_undef, theme), null, null, null)
        contactUsTextView.setOnClickListener {
            appComponent.analyticsPlugin.showLoading()
        }

        // init main button
        val shape = GradientDrawable().apply {
            setColor(ResourceUtils.getColor(R.color.accent))
            cornerRadius = ScreenDimens.get4dpf()
        }
        val ripple = RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get4dpf())
        // Layers draw in array order, so the ripple paints over the accent shape. Both use the
        // same 4dp radius, so the ripple matches the rounded corners.
        val layerDrawable = LayerDrawable(arrayOf(shape, ripple))
        signInButton.setBackgroundDrawableCompat(layerDrawable)
        signInButton.setOnLongClickListener {
            if (appComponent.devTools.isDevToolsVisible()) {
                appComponent.activityRouter.openDevToolsScreen()
                return@setOnLongClickListener true
            }

            // Returning false leaves the long press unhandled, so Android still delivers the
            // normal click on release and AuthenticationActivity opens.
            return@setOnLongClickListener false
        }

        signInButton.setOnClickListener {
            openActivity(AuthenticationActivity::class.java)
        }

        appComponent.devTools.let {
            it.bindClickView(animated_logo_view)
        }
    }

    /**
     * The cast fails if the logo drawable is not Animatable. Starting it here and stopping it in
     * onPause keeps the animation off while the screen is hidden.
     */
    override fun onResume() {
        super.onResume()
        (animated_logo_view.drawable as Animatable).start()
    }

    override fun onPause() {
        super.onPause()
        (animated_logo_view.drawable as Animatable).stop()
    }
}
