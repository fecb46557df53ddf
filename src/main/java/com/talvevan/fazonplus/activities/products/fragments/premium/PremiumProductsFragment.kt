/*
 * Builds and drives the premium products screen as one vertical RecyclerView made of stacked
 * sections: premium status, a features header, always-shown features, collapsible hidden features
 * with a show/hide toggle, a packs header and purchasable packs. The presenter pushes data in
 * through setPremiumStatus, setFeatures and setItems, and pack button taps go back to it as
 * purchase or claim calls. An item decoration works out which section a row belongs to from the
 * section item counts, so it depends on the order the sections are handed to SectionAdapter.
 * applyAnimations keeps the RecyclerView animators switched off during data updates and turns them
 * on only for user expand/collapse.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium

import android.graphics.Rect
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import com.dorteza.android.AppContext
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
import unnamed.PremiumStatus
import unnamed.PremiumStatusSection
import unnamed.ResourceUtils

class PremiumProductsFragment : BaseProductsFragment(), MvpPremiumGoodsView {
    /**
     * Assigned from outside by the presenter binder, which obtains it through createPresenter, so
     * it must not be read before binding.
     */
    lateinit var presenter: MvpPremiumGoodsPresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var statusSection: PremiumStatusSection

    private lateinit var featuresHeaderSection: InflatedViewAdapter
    private lateinit var showedFeaturesSection: FeatureAdapter
    private lateinit var hiddenFeaturesSection: FeatureAdapter

    private lateinit var packsHeaderSection: InflatedViewAdapter
    private lateinit var packItemsSection: ProductSectionAdapter

    private lateinit var toggleSection: ToggleSection

    /**
     * Hold the RecyclerView's own animators while they are switched off, so that
     * applyAnimations(true) can put them back.
     */
    private var savedItemAnimator: RecyclerView.ItemAnimator? = null
    private var savedLayoutAnimation: LayoutAnimationController? = null
    /**
     * Starts true so that the first applyAnimations(false) in createGoodsView is not skipped by
     * the guard and stashes the default animators.
     */
    private var animationsEnabled = true

    override fun updateNavigation(): BaseMvpGoodsPresenter<*> {
        return presenter
    }

    /**
     * Called by the binder's providePresenter when it needs a presenter instance for this
     * fragment.
     */
    fun createPresenter(): MvpPremiumGoodsPresenter {
        return accountComponent.premiumGoodsPresenter()
    }

    override fun createGoodsView(): View {
        statusSection = PremiumStatusSection()

        featuresHeaderSection = InflatedViewAdapter {
            val view = AppCompatTextView(activity!!)
            view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            view.setTextColor(ScreenDimens.white30)
            view.isAllCaps = true
            view.setPadding(
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp()
            )
            view.setText(R.string.frg_premium_goods_section_0_title)
            view.textSize = 14F
            ViewUtils.setFontByName(view, "RobotoTTF/Roboto-Bold.ttf")
            view
        }
        featuresHeaderSection.setVisible(true)

        showedFeaturesSection = FeatureAdapter()
        hiddenFeaturesSection = FeatureAdapter()
        // Hidden features start collapsed, which matches the toggle's initial SHOW state below.
        hiddenFeaturesSection.setExpanded(false)

        packsHeaderSection = InflatedViewAdapter {
            val view = AppCompatTextView(activity!!)
            view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            view.setTextColor(ScreenDimens.white30)
            view.isAllCaps = true
            view.setPadding(
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp()
            )
            view.setText(R.string.frg_premium_goods_section_1_title)
            view.textSize = 14F
            ViewUtils.setFontByName(view, "RobotoTTF/Roboto-Bold.ttf")
            view
        }
        packsHeaderSection.setVisible(true)

        // Pack rows only forward button taps to the presenter: buying goes to purchasePack and
        // getting goes to claimPack.
        packItemsSection = object : ProductSectionAdapter() {
            override fun onBuyClick(item: PackItem) {
                presenter.purchasePack(item)
            }

            override fun onGetClick(item: PackItem) {
                presenter.claimPack(item)
            }
        }

        // Animations are enabled before the expanded flag changes, so that only user-driven expand
        // and collapse is animated. The toggle label is then flipped so that it offers the
        // opposite action.
        toggleSection = object : ToggleSection() {
            override fun onExpand() {
                applyAnimations(true)
                hiddenFeaturesSection.setExpanded(true)
                toggleSection.setState(ToggleSection.State.HIDE)
            }

            override fun onCollapse() {
                applyAnimations(true)
                hiddenFeaturesSection.setExpanded(false)
                toggleSection.setState(ToggleSection.State.SHOW)
            }
        }
        toggleSection.setState(ToggleSection.State.SHOW)

        // The change-animation cast assumes the default item animator is a SimpleItemAnimator.
        // Turning change animations off stops rows from cross-fading when their contents are
        // rebound.
        recyclerView = RecyclerView(activity!!)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        // This order is the row order on screen, and the offset decoration below relies on it when
        // it subtracts section counts.
        recyclerView.adapter = SectionAdapter.create(
                statusSection,
                featuresHeaderSection,
                showedFeaturesSection,
                hiddenFeaturesSection,
                toggleSection,
                packsHeaderSection,
                packItemsSection
        )
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemPadding = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_items_padding)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The status section is assumed to take exactly position 0, so every later test
                // subtracts 1 and then the counts of the sections before it. For example, with
                // header 1, shown 3 and hidden 2, position 5 gives 4, which is not below 1; then 4
                // - 1 = 3, which is below 5, so it is a feature row.
                val adapterPosition = parent.getChildAdapterPosition(view)
                when {
                    adapterPosition == 0 -> {
                        // status section
                        return
                    }
                    adapterPosition - 1 < featuresHeaderSection.getItemCount() -> {
                        // features header
                        return
                    }
                    (adapterPosition - 1) - featuresHeaderSection.getItemCount() < showedFeaturesSection.getItemCount() +
                            hiddenFeaturesSection.getItemCount() -> {
                        // features items
                        outRect.left = ScreenDimens.get16dp()
                        outRect.right = ScreenDimens.get16dp()
                        outRect.bottom = ScreenDimens.get16dp()
                        return
                    }
                    (adapterPosition - 1) - featuresHeaderSection.getItemCount() - showedFeaturesSection.getItemCount() -
                            hiddenFeaturesSection.getItemCount() < toggleSection.getItemCount() -> {
                        // toggle button
                        outRect.left = ScreenDimens.get16dp()
                        outRect.right = ScreenDimens.get16dp()
                        return
                    }
                    (adapterPosition - 1) - featuresHeaderSection.getItemCount() - showedFeaturesSection.getItemCount() -
                            hiddenFeaturesSection.getItemCount() - toggleSection.getItemCount() < packsHeaderSection.getItemCount() -> {
                        // packs header
                        return
                    }
                    else -> {
                        // pack items
                        outRect.left = ScreenDimens.get16dp()
                        outRect.right = ScreenDimens.get16dp()
                        outRect.bottom = itemPadding
                        // Only the last adapter row gets the 16dp bottom, so the list ends with
                        // the same margin as its sides instead of the pack spacing.
                        if (parent.adapter!!.getItemCount() - 1 == adapterPosition) {
                            outRect.bottom = ScreenDimens.get16dp()
                        }
                        return
                    }
                }
            }
        })
        val defaultColor = ResourceUtils.getColor(R.color.primary_dark)
        val backing = ResourceUtils.getColor(R.color.window_background_dark)
        val metrics = AppContext.getContext()
            .resources
            .displayMetrics
        // The shadow height scales with screen density, so at density 2.0 it is 2.0 * 200 * 0.9 =
        // 360 px.
        val shadow = (metrics.density * 200F * 0.9).toInt()
        recyclerView.addItemDecoration(
                ShadowItemDecoration(
                        shadow,
                        1,
                        defaultColor,
                        backing
                )
        )

        // Forcing the flag true and then disabling saves the RecyclerView's default animators and
        // leaves the list unanimated for the first data load.
        animationsEnabled = true
        applyAnimations(false)
        return recyclerView
    }

    /**
     * Pack updates are applied without animation, and the packs header is hidden when there are no
     * packs.
     */
    override fun setItems(items: List<PackItem>) {
        applyAnimations(false)
        packsHeaderSection.setVisible(items.isNotEmpty())
        packItemsSection.setItems(items)
    }

    /**
     * Turns animations off, then shows the features header only if there are shown features.
     */
    override fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>) {
        applyAnimations(false)
        featuresHeaderSection.setVisible(showedFeatures.isNotEmpty())
        // The toggle appears only when both lists are non-empty, because there is nothing to
        // expand without hidden features and no block to attach it to without shown ones.
        toggleSection.setVisible(!(hiddenFeatures.isEmpty() || showedFeatures.isEmpty()))
        showedFeaturesSection.setItems(showedFeatures)
        hiddenFeaturesSection.setItems(hiddenFeatures)
    }

    override fun setPremiumStatus(status: PremiumStatus) {
        statusSection.setStatus(status)
    }

    /**
     * Switches the RecyclerView's item and layout animations on or off.
     */
    private fun applyAnimations(enabled: Boolean) {
        // Calling twice in a row with false would otherwise overwrite the saved animators with the
        // nulls set on the first call, and they could not be restored.
        if (enabled == animationsEnabled) {
            return
        }

        animationsEnabled = enabled
        if (enabled) {
            recyclerView.itemAnimator = savedItemAnimator
            recyclerView.layoutAnimation = savedLayoutAnimation
            return
        }
        savedItemAnimator = recyclerView.itemAnimator
        savedLayoutAnimation = recyclerView.layoutAnimation

        recyclerView.itemAnimator = null
        recyclerView.layoutAnimation = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
