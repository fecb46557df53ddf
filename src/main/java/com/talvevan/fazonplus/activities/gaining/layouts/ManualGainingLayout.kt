/*
 * Builds a vertical panel in code, with a capitalised title and two inflated dashboard cards
 * stacked under it. Everything is end-aligned on a dark background, with padding on the start side
 * only. After inflation, each card has its icon areas and its own background painted in code. Each
 * card also gets a click listener that logs an analytics event and then calls the activity router
 * from the app component. All views are created and laid out once in the constructor, and
 * buildLayoutParams supplies the LinearLayoutCompat params that each addView needs.
 */
package com.talvevan.fazonplus.activities.gaining.layouts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens._4dpf
import com.talvevan.fazonplus.ScreenDimens.contentInset
import com.talvevan.fazonplus.ScreenDimens.itemMargin
import com.talvevan.fazonplus.ScreenDimens.titleMarginEnd
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.setBackgroundColorRes
import com.talvevan.ui.backgroundDrawable
import com.talvevan.ui.gradientDrawable
import com.talvevan.ui.setLayeredBackground
import unnamed.TypefaceHelper

class ManualGainingLayout(context: Context) : LinearLayoutCompat(context) {

  init {
    setBackgroundColorRes(R.color.primary_dark)
    setPadding(contentInset, 0, 0, 0)
    gravity = Gravity.END or Gravity.CENTER_VERTICAL
    orientation = VERTICAL

    val titleText = AppCompatTextView(context).apply {
      text = context.getString(R.string.manual_gaining_title)
      textSize = 16f
      setTextColor(Color.WHITE)
      setAllCaps(true)
      typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    // The card is inflated with no parent, so it carries no layout params of its own; the ones
    // passed to addView below decide its size and margins. The !! on each findViewById throws if
    // the layout lacks that id.
    val viewTasksItem = inflate(context, R.layout.view_item_dashboard_manually_views_tasks2, null).apply {
      findViewById<View>(R.id.icons_linear_layout)!!.backgroundDrawable {
        setColor(Color.parseColor("#4CAAF5"))
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded, by _4dpf.
        setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
      }

      findViewById<View>(R.id.karma_icon_image_view)!!.backgroundDrawable {
        setColor(Color.parseColor("#2196F3"))
        shape = GradientDrawable.OVAL
      }

      // Layers a shape under a ripple with the same _4dpf rounding, so the touch feedback stays
      // inside the card's rounded outline.
      setLayeredBackground(
          gradientDrawable(Color.parseColor("#2196F3")) {
            setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
          },
          RippleDrawables.roundedRippleDefault(_4dpf)
      )

      // Looks up the app component on each click instead of holding a reference to it.
      setOnClickListener {
        ComponentsManagerImpl.getAppComponent().getAnalytics().logEvent("open_manual_view_tasks_screen_from_g")
        ComponentsManagerImpl.getAppComponent().getActivityRouter().showProgress()
      }
    }

    val extraTasksItem = inflate(context, R.layout.view_item_dashboard_manually_extra_tasks2, null).apply {
      findViewById<View>(R.id.icons_linear_layout)!!.backgroundDrawable {
        setColor(Color.parseColor("#7B88CC"))
        setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
      }

      findViewById<View>(R.id.crystal_icon_image_view)!!.backgroundDrawable {
        setColor(Color.parseColor("#5C6BC0"))
        shape = GradientDrawable.OVAL
      }

      findViewById<View>(R.id.karma_icon_image_view)!!.backgroundDrawable {
        setColor(Color.parseColor("#5C6BC0"))
        shape = GradientDrawable.OVAL
      }

      // Uses the same layering as the first card, here with a GradientDrawable built directly
      // instead of through the gradientDrawable helper.
      setLayeredBackground(
          GradientDrawable().apply {
            setColor(Color.parseColor("#5C6BC0"))
            setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
          },
          RippleDrawables.roundedRippleDefault(_4dpf)
      )

      setOnClickListener {
        ComponentsManagerImpl.getAppComponent().getAnalytics().logEvent("open_extra_points_screen_from_g")
        ComponentsManagerImpl.getAppComponent().getActivityRouter().hideProgress()
      }
    }

    // The title height is 56 dp converted to pixels; at density 2.0 that is 112 px, truncated by
    // toInt.
    addView(titleText, buildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (56 * context().resources.displayMetrics.density).toInt()) {
      marginEnd = titleMarginEnd
    })
    addView(viewTasksItem, buildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT) {
      topMargin = contentInset
      bottomMargin = itemMargin
    })
    // Margins in a LinearLayout add up, so the gap between the two cards is the previous
    // bottomMargin plus this topMargin, which is twice itemMargin.
    addView(extraTasksItem, buildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT) {
      topMargin = itemMargin
      bottomMargin = itemMargin
    })
  }

  /**
   * Both sizes default to WRAP_CONTENT. When init is given, it runs on the new params so callers
   * can set margins inline; when it is null, the params stay as built.
   */
  private fun buildLayoutParams(
      width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
      height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
      init: (LinearLayoutCompat.LayoutParams.() -> Unit)? = null
  ): LinearLayoutCompat.LayoutParams {
    val params = LinearLayoutCompat.LayoutParams(width, height)
    init?.invoke(params)
    return params
  }
}
