/*
 * Builds the slot goods screen as one single-column RecyclerView of stacked sections: slot status,
 * a features header, shown and hidden features, an expand/collapse toggle, a packs header and the
 * packs. The presenter pushes data in through setItems, setFeatures and setSlotsStatus, and pack
 * button clicks are passed back to it. An item decoration works out where each section starts from
 * the sections' current item counts to pick paddings, so it depends on the adapter's section
 * order. Animations are switched off for data updates and switched back on only when the user
 * expands or collapses the hidden features.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots

import android.graphics.Rect
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.talvevan.fazonplus.activities.products.fragments.base.BaseProductsFragment
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureAdapter
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem
import com.talvevan.fazonplus.activities.products.fragments.base.sections.ProductSectionAdapter
import com.talvevan.fazonplus.activities.products.fragments.base.sections.ToggleSection
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.views.recycler.ShadowItemDecoration
import unnamed.InflatedViewAdapter
import unnamed.ResourceUtils
import unnamed.SlotsStatus
import unnamed.SlotsStatusSection

class SlotsGoodsFragment : BaseProductsFragment(), MvpSlotsGoodsView {

    /**
     * Set by the binder's bind before use; its instance comes from providePresenter via
     * accountComponent.
     */
    lateinit var presenter: MvpSlotsGoodsPresenter

    fun providePresenter(): MvpSlotsGoodsPresenter = accountComponent.slotsGoodsPresenter()

    private lateinit var slotsStatusSection: SlotsStatusSection

    private lateinit var featuresHeaderSection: InflatedViewAdapter
    private lateinit var showedFeaturesSection: FeatureAdapter
    private lateinit var hiddenFeaturesSection: FeatureAdapter
    private lateinit var toggleSection: ToggleSection

    private lateinit var packsHeaderSection: InflatedViewAdapter
    private lateinit var packsSection: ProductSectionAdapter

    /* STATE */
    private lateinit var recyclerView: RecyclerView
    /**
     * These hold the recycler's animator and layout animation while animations are off, so that
     * turning them on again can restore them.
     */
    private var itemAnimator: RecyclerView.ItemAnimator? = null
    private var layoutAnimation: LayoutAnimationController? = null
    /**
     * Starts true so that the first setAnimationEnabled(false) in createGoodsView really stashes
     * and clears the recycler's defaults instead of returning early.
     */
    private var animationEnabled = true

    override fun updateNavigation(): BaseMvpGoodsPresenter<*> {
        return presenter
    }

    override fun createGoodsView(): View {
        recyclerView = RecyclerView(activity!!)
        recyclerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A span count of 1 makes the grid behave as a plain vertical list.
        recyclerView.layoutManager = GridLayoutManager(activity, 1)

        slotsStatusSection = SlotsStatusSection()

        // The features header's visibility is set from setFeatures and follows whether any shown
        // features exist.
        featuresHeaderSection = InflatedViewAdapter {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setTextColor(ScreenDimens.white30)
                setAllCaps(true)

                setPadding(
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp()
                )

                setText(R.string.frg_slots_products_section_0_title)
                textSize = 14f

                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
            }
        }

        // Same styling as the features header but with the section_1 title; setItems shows it only
        // when there is at least one pack.
        packsHeaderSection = InflatedViewAdapter {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setTextColor(ScreenDimens.white30)
                setAllCaps(true)

                setPadding(
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp(),
                        ScreenDimens.get16dp()
                )

                setText(R.string.frg_slots_products_section_1_title)
                textSize = 14f

                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
            }
        }

        showedFeaturesSection = FeatureAdapter()
        hiddenFeaturesSection = FeatureAdapter()
        // Animations are turned back on before the hidden features are shown or hidden, so only
        // this user-driven change animates; the next setItems or setFeatures turns them off again.
        toggleSection = object : ToggleSection() {
            override fun onExpand() {
                setAnimationEnabled(true)
                hiddenFeaturesSection.isVisible = true
            }

            override fun onCollapse() {
                setAnimationEnabled(true)
                hiddenFeaturesSection.isVisible = false
            }
        }
        packsSection = object : ProductSectionAdapter() {
            override fun onBuyClick(item: PackItem) {
                presenter.onBuyClick(item)
            }

            override fun onGetClick(item: PackItem) {
                presenter.onGetClick(item)
            }
        }

        // The order of sections given here sets adapter positions, and the item decoration below
        // walks the sections in exactly this order, so both must change together.
        recyclerView.adapter = SectionAdapter.create(
                slotsStatusSection,
                featuresHeaderSection,
                showedFeaturesSection, hiddenFeaturesSection,
                toggleSection,
                packsHeaderSection,
                packsSection
        )

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemsPadding = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_items_padding)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)

                // Position 0 is the slot status row, which gets no offset; the code below takes
                // the status section to hold exactly one item. NO_POSITION (-1) also ends up with
                // no offset, because -1 - 1 = -2 is below any header count.
                if (position == 0) {
                    return
                }

                val featuresHeaderStart = 1

                val featuresHeaderPosition = position - featuresHeaderStart

                // For example, with one header item, position 1 gives featuresHeaderPosition 0 <
                // 1, so the header gets no padding.
                if (featuresHeaderPosition < featuresHeaderSection.getItemCount()) {
                    return
                }

                val showedFeaturesStart = featuresHeaderStart + featuresHeaderSection.getItemCount()

                val showedFeaturesPosition = position - showedFeaturesStart

                // Shown and hidden features get the same padding. With 3 shown and 2 hidden
                // features, showedFeaturesStart is 2, so positions 2 to 6 get 16dp left, right and
                // bottom.
                if (showedFeaturesPosition < showedFeaturesSection.getItemCount() + hiddenFeaturesSection.getItemCount()) {
                    outRect.left = ScreenDimens.get16dp()
                    outRect.right = ScreenDimens.get16dp()
                    outRect.bottom = ScreenDimens.get16dp()
                    return
                }

                // Continuing the example, the toggle sits at position 7 and gets only side
                // padding, with no gap below it.
                val toggleSectionStart = showedFeaturesStart + showedFeaturesSection.getItemCount() + hiddenFeaturesSection.getItemCount()

                val toggleSectionPosition = position - toggleSectionStart

                if (toggleSectionPosition < toggleSection.getItemCount()) {
                    outRect.left = ScreenDimens.get16dp()
                    outRect.right = ScreenDimens.get16dp()
                    return
                }

                val packsHeaderStart = toggleSectionStart + toggleSection.getItemCount()

                val packsHeaderPosition = position - packsHeaderStart

                if (packsHeaderPosition < packsHeaderSection.getItemCount()) {
                    return
                }

                val packsStart = packsHeaderStart + packsHeaderSection.getItemCount()

                val packsSectionPosition = position - packsStart

                // Every position left over belongs to the packs: side padding plus
                // frg_purchases_items_padding below each pack. The last item of the whole adapter
                // gets 16dp below it instead.
                outRect.left = ScreenDimens.get16dp()
                outRect.right = ScreenDimens.get16dp()
                outRect.bottom = itemsPadding

                if (parent.adapter!!.getItemCount() - 1 == position) {
                    outRect.bottom = ScreenDimens.get16dp()
                }
            }
        })

        val statusBarColor = ResourceUtils.getColor(R.color.primary_dark)
        val backgroundColor = ResourceUtils.getColor(R.color.window_background_dark)

        val resources = context().resources
        val metrics = resources.displayMetrics

        val pixelsPerDp = metrics.density
        // Ninety percent of 200dp in pixels; for example, a density of 2.0 gives 2.0 * 200 * 0.9 =
        // 360.
        val threshold = (pixelsPerDp * 200 * 0.9).toInt()

        recyclerView.addItemDecoration(
                ShadowItemDecoration(threshold, RecyclerView.VERTICAL, statusBarColor, backgroundColor)
        )
        // The initial data fill should not animate; this call also stores the default animators
        // for later restoring.
        setAnimationEnabled(false)
        return recyclerView
    }

    /**
     * Does nothing if the state is unchanged. Disabling first saves the recycler's current
     * animators and then clears them; enabling puts the saved ones back.
     */
    private fun setAnimationEnabled(enable: Boolean) {
        if (enable == this.animationEnabled) {
            return
        }

        this.animationEnabled = enable
        if (enable) {
            recyclerView.itemAnimator = itemAnimator
            recyclerView.layoutAnimation = layoutAnimation
        } else {
            // Saving happens only on a real change from on to off. Without the guard above, a
            // second disable would save null over the stored animator.
            itemAnimator = recyclerView.itemAnimator
            layoutAnimation = recyclerView.layoutAnimation
            recyclerView.itemAnimator = null
            recyclerView.layoutAnimation = null
        }
    }

    /**
     * Pack updates always skip animation; an empty list hides the packs header.
     */
    override fun setItems(items: List<PackItem>) {
        setAnimationEnabled(false)
        packsHeaderSection.setVisible(items.isNotEmpty())
        packsSection.setItems(items)
    }

    override fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>) {
        setAnimationEnabled(false)
        val areShowedFeaturesEmpty = showedFeatures.isEmpty()
        featuresHeaderSection.setVisible(!areShowedFeaturesEmpty)
        // The toggle appears only when there are both hidden features and shown features. With no
        // shown features, the header and toggle are hidden even if hidden features exist.
        toggleSection.setVisible(!hiddenFeatures.isEmpty() && !areShowedFeaturesEmpty)
        showedFeaturesSection.setItems(showedFeatures)
        // This does not change hiddenFeaturesSection.isVisible, which only the toggle's onExpand
        // and onCollapse set.
        hiddenFeaturesSection.setItems(hiddenFeatures)
    }

    override fun setSlotsStatus(status: SlotsStatus) {
        // The status goes straight to its section without changing the animation state.
        slotsStatusSection.setSlotsStatus(status)
    }
}
