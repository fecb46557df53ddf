package com.torbelia.smartmenudrawer

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.MenuItemsConfig
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.views.PanelButton
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles
import unnamed.SectionFourItem
import unnamed.SectionOneItem
import unnamed.SectionThreeItem
import unnamed.findView
import unnamed.inflateFromActivity

/**
 * Builds the drawer menu from the given item lists. A null style or terms-of-service override
 * leaves the defaults in place.
 */
internal class SmartMenuDrawerView(private val activity: Activity,
                                   private val theme: Theme,
                                   private val firstSectionItemClickListener: ShortcutFilter,
                                   private val thirdSectionItemClickListener: ViewFilter,
                                   private val fifthSectionItemClickListener: ItemFilter,
                                   private val termsOfServiceClickListener: () -> Unit,
                                   private val menuHeaderTypeface: Typeface,
                                   private val menuItemTypeface: Typeface,
                                   private val panelButtonListener: ((Int) -> Unit)?,
                                   private val firstSectionItems: List<Section1MenuItem>,
                                   private val thirdSectionItems: List<ThirdSectionMenuItem>,
                                   private val fifthSectionItems: List<FifthSectionMenuItem>,
                                   private val firstSectionStyle: Section1MenuItemConfig?,
                                   private val thirdSectionStyle: ThirdSectionMenuItemsConfig?,
                                   private val fifthSectionStyle: MenuItemsConfig?,
                                   private val termsOfServiceText: CharSequence?,
                                   private val termsOfServiceTypeface: Typeface?,
                                   private val termsOfServiceTextSize: Float?,
                                   private val termsOfServiceTextColor: Int?) {
    
    // Every find below reads this view, so it must stay the first property.
    val rootView: View = activity.inflateFromActivity(R.layout.smd_menu)
    private val rootLinearLayout: LinearLayout = rootView.findView(R.id.root_linear_layout)
    private val socialIconLinearLayout: LinearLayout = rootView.findView(R.id.social_icon_linear_layout)
    // These run in declaration order, after rootView and the layouts are found. Moving them above
    // those properties would touch uninitialised fields.
    private val firstSectionViews: List<SectionOneItem> = createFirstSectionViews()
    private val thirdSectionViews: List<SectionThreeItem> = createThirdSectionViews()
    private val socialIconViews: List<SectionFourItem> = createSocialIconViews()
    private val header0TextView: TextView = rootView.findView<TextView>(R.id.header_0_text_view).apply { typeface = menuHeaderTypeface }
    private val header1TextView: TextView = rootView.findView<TextView>(R.id.header_1_text_view).apply { typeface = menuHeaderTypeface }
    private val header2TextView: TextView = rootView.findView<TextView>(R.id.header_2_text_view).apply { typeface = menuHeaderTypeface }
    val karmaPanelButton: PanelButton = rootView.findView(R.id.karma_panel_button)
    val premiumPanelButton: PanelButton = rootView.findView(R.id.premium_panel_button)
    private val termsOfServiceTextView: TextView
    companion object {}

    init {
        with (firstSectionViews) {
            // Views are inserted after the layout's first child, at indices 1..n, keeping list
            // order.
            forEachIndexed { index, sectionOneItem ->
                rootLinearLayout.addView(sectionOneItem.getItemView(), 1 + index)
            }
        }

        // the third section's items follow the first section's items and five other children
        val thirdSectionIndexOffset = firstSectionViews.size + 5
        // With three first-section items the offset is 8, so third-section views go in at indices
        // 8, 9 and onward. The offset counts the first-section views, so they must be added before
        // these.
        with (firstSectionViews) {
            thirdSectionViews.forEachIndexed { index, sectionThreeItem ->
                rootLinearLayout.addView(sectionThreeItem.getItemView(), index + thirdSectionIndexOffset)
            }
        }

        with (socialIconViews) {
            forEachIndexed { index, sectionFourItem ->
                socialIconLinearLayout.addView(sectionFourItem.itemView, index)
            }
        }

        // The listener gets 0 for the karma button and 1 for the premium button, the same indices
        // setPanelButtonStyle and setPanelButtonTitles take. If no listener is given, clicks do
        // nothing.
        karmaPanelButton.setOnClickListener { panelButtonListener?.invoke(0) }
        premiumPanelButton.setOnClickListener { panelButtonListener?.invoke(1) }
        // Each null override keeps the value from the layout.
        termsOfServiceTextView = rootView.findView<TextView>(R.id.terms_of_service_text_view).apply {
            termsOfServiceTypeface?.let { typeface = it }
            termsOfServiceTextColor?.let { setTextColor(it) }
            termsOfServiceTextSize?.let { textSize = it }
            termsOfServiceText?.let { text = it }
            when (theme) {
                Theme.LIGHT -> setBackgroundDrawable(RippleDrawables.whiteAlphaRipple(0.5f))
                Theme.DARK -> setBackgroundDrawable(RippleDrawables.alphaRipple(0.5f))
            }
            setOnClickListener { termsOfServiceClickListener() }
        }
    }

    @SuppressLint("InflateParams")
    private fun createFirstSectionViews(): List<SectionOneItem> {
        val inflater = activity.layoutInflater
        // Builds one view per item, in list order. A click reports the model item, not the view.
        return firstSectionItems.map { item ->
            SectionOneItem(activity, firstSectionStyle, theme).apply {
                // A direct icon wins over iconRes. If both are null, the item keeps its default
                // icon.
                item.icon?.let { setIcon(it) } ?: item.iconRes?.let { setIconResource(it) }
                // A title wins over titleRes in the same way.
                item.title?.let { setTitle(it) } ?: item.titleRes?.let { setTitleResource(it) }
                getItemView().setOnClickListener { firstSectionItemClickListener.test(item) }
            }
        }
    }

    private fun createThirdSectionViews(): List<SectionThreeItem> {
        return thirdSectionItems.map { item ->
            SectionThreeItem(activity, thirdSectionStyle, theme).apply {
                item.icon?.let { setIcon(it) } ?: item.iconRes?.let { setIconResource(it) }
                item.title?.let { setTitle(it) } ?: item.titleRes?.let { setTitleResource(it) }
                getItemView().setOnClickListener { thirdSectionItemClickListener.test(item) }
            }
        }
    }

    private fun createSocialIconViews(): List<SectionFourItem> {
        // Fifth-section items are shown as SectionFourItem views in the social icon row. Only
        // icons are set, no titles.
        return fifthSectionItems.map { item ->
            SectionFourItem(activity, fifthSectionStyle, theme).apply {
                item.icon?.let { setIcon(it) } ?: item.iconRes?.let { setIconResource(it) }
                itemView.setOnClickListener { fifthSectionItemClickListener.test(item) }
            }
        }
    }
    
    // Only 0 and 1 are valid. Any other index throws IllegalArgumentException.
    fun setPanelButtonStyle(index: Int, style: PanelButtonStyle) {
        val view = when (index) {
            0 -> karmaPanelButton
            1 -> premiumPanelButton
            else -> throw IllegalArgumentException()
        }
        view.setStyle(style)
    }
    
    // Uses the same 0 and 1 indices as setPanelButtonStyle.
    fun setPanelButtonTitles(index: Int, titles: PanelButtonTitles) {
        val view = when (index) {
            0 -> karmaPanelButton
            1 -> premiumPanelButton
            else -> throw IllegalArgumentException()
        }
        view.setTitles(titles)
    }

}
