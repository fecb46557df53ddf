/*
 * Shows the partnership intro screen. It logs an analytics event on attach, inflates a layout
 * painted with a solid dark color under a radial glow, and styles the toolbar, texts and action
 * button once the view exists. The action button swaps this fragment for
 * PartnershipRequestFragment in the activity's fragment_container, and the toolbar's back arrow
 * hands off to the activity's back handling. logo_view receives d() on every resume and f() on
 * every pause.
 */
package com.talvevan.fazonplus.activities.partnership

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorteza.android.AppContext.getAppContext as app
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.ViewUtils

import kotlinx.android.synthetic.main.frg_partnership.*

import unnamed.ContextStrings
import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import unnamed.inflate

class PartnershipIntroFragment : Fragment() {

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        ComponentsManagerImpl.getAppComponent().analytics.logEvent("open_partnership_intro")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflate(R.layout.frg_partnership)

        // Two layers: the solid primary_dark color sits at the bottom and the gradient is drawn
        // over it, so the gradient's transparent end lets the solid color show through.
        val backgroundDrawable = LayerDrawable(arrayOf(
                ColorDrawable(ResourceUtils.getColor(R.color.primary_dark)),
                GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0x40FFFFFF, 0)).apply {
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    with(app().resources.displayMetrics) {
                        // The radius follows screen height, not width: a display 1920 px tall
                        // gives a 960 px radius.
                        gradientRadius = 0.5f * heightPixels
                    }
                    // The center is at mid-width and 60% of the height, so the glow sits a little
                    // below the middle.
                    setGradientCenter(0.5f, 0.6f)
                }
        ))
        ViewUtils.setBackgroundDrawableCompat(view, backgroundDrawable)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the click arrives while the fragment is not attached to an
        // activity.
        toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }

        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar)

        ViewUtils.setTextSpannable(title_text_view, ContextStrings.getString(this, R.string.frg_partnership_title))
        ViewUtils.setTextSpannable(description_text_view, ContextStrings.getString(this, R.string.frg_partnership_description))
        action_button.apply {
            ViewUtils.setBackgroundDrawableCompat(this, ShapeDrawables.createRoundedDrawable(
                    ResourceUtils.getColor(R.color.accent), ScreenDimens.white50, ScreenDimens.get4dpf()))
            setTextColor(Color.WHITE)
            // this@PartnershipIntroFragment is needed here because inside apply, this refers to
            // the button, while getString is given the fragment.
            ViewUtils.setTextSpannable(this, ContextStrings.getString(this@PartnershipIntroFragment, R.string.frg_partnership_action))
            setOnClickListener {
                // replace removes this fragment from the container, and no addToBackStack call is
                // made in this transaction.
                activity!!.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_container, PartnershipRequestFragment())
                        .commit()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        logo_view.d()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()
        logo_view.f()
    }

}
