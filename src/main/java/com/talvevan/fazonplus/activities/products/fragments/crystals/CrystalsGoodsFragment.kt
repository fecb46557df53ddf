/*
 * Shows crystal products in a one-column list and routes taps to the presenter: buy taps go to
 * purchaseGoods and get taps go to consumeGoods. The lateinit presenter field is filled by the
 * presenter binder, and the presenter sends items back through setItems into the adapter. The
 * adapter lives as long as the fragment, while a new RecyclerView is built each time
 * createGoodsView runs.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.talvevan.fazonplus.activities.products.fragments.base.BaseProductsFragment
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import unnamed.PurchasableProduct
import unnamed.ResourceUtils

class CrystalsGoodsFragment : BaseProductsFragment(), MvpCrystalsGoodsView {

    /**
     * Reading this before the binder assigns it throws UninitializedPropertyAccessException, and
     * so does every requirePresenter call.
     */
    public lateinit var presenter: MvpCrystalsGoodsPresenter

    private val adapter = object : CrystalsGoodsAdapter() {
        override fun onBuyClick(item: PurchasableProduct<ServerCrystalsProductItem>) {
            requirePresenter().purchaseGoods(item)
        }

        override fun onGetClick(item: PurchasableProduct<ServerCrystalsProductItem>) {
            requirePresenter().consumeGoods(item)
        }
    }

    private lateinit var recyclerView: RecyclerView

    public override fun updateNavigation(): BaseMvpGoodsPresenter<*> = requirePresenter()

    public fun requirePresenter(): MvpCrystalsGoodsPresenter = presenter

    public fun createPresenter(): MvpCrystalsGoodsPresenter = accountComponent.crystalsGoodsPresenter()

    override fun createGoodsView(): View {
        // activity!! throws if the fragment is not attached.
        recyclerView = RecyclerView(activity!!)
                .apply {
                    layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    layoutManager = GridLayoutManager(context, 1)

                    // With no item animator or layout animation, the full refreshes from setItems
                    // redraw rows without animating them.
                    itemAnimator = null
                    layoutAnimation = null

                    adapter = this@CrystalsGoodsFragment.adapter
                    addItemDecoration(GoodsItemDecoration())
                }

        return recyclerView
    }

    public override fun setItems(items: List<PurchasableProduct<ServerCrystalsProductItem>>) {
        adapter.setItems(items)
    }

    /**
     * The adapter outlives the view, so it is detached from the old RecyclerView before the view
     * is torn down.
     */
    override fun onDestroyView() {
        // Unset when no goods view was built (the fragment ran without an account).
        if (::recyclerView.isInitialized) recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Adds padding around the list and gaps between rows. The first row gets paddingTop above it,
     * the last row gets paddingBottom below it, every other row gets itemPadding below it, and all
     * rows get left and right padding. With three rows: row 0 has paddingTop above and itemPadding
     * below, row 1 has itemPadding below, and row 2 has paddingBottom below. A single row gets
     * both paddingTop and paddingBottom. The dimensions are read once, when the decoration is
     * created.
     */
    public class GoodsItemDecoration : RecyclerView.ItemDecoration() {
        private val paddingLeft = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_padding_left)
        private val paddingTop = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_padding_top)
        private val paddingRight = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_padding_right)
        private val paddingBottom = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_padding_bottom)

        private val itemPadding = ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_items_padding)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition == 0) {
                outRect.top = paddingTop
            }

            if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
                outRect.bottom = paddingBottom
            } else {
                outRect.bottom = itemPadding
            }

            outRect.left = paddingLeft
            outRect.right = paddingRight
        }
    }
}
