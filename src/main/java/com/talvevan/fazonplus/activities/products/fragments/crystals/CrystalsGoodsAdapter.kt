/*
 * Lists purchasable crystal products in a RecyclerView, inflating each row from
 * view_item_goods_crystals. Each row gets a two-layer rounded background and, from Lollipop on,
 * elevation with a rounded outline. setItems replaces the whole list and rebinds every row, and
 * binding passes the product at a position to the holder's bindItem. The holder's onBuy and
 * onConfirm callbacks are forwarded to the abstract onBuyClick and onGetClick, which a subclass
 * supplies.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.torbelia.materialviews.RippleDrawables as d
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import unnamed.PurchasableProduct
import unnamed.ResourceUtils

abstract class CrystalsGoodsAdapter : RecyclerView.Adapter<CrystalItemViewHolder>() {

    /**
     * Stable ids come from getItemId, so each product's serverProduct.id must be unique within the
     * list for RecyclerView to match rows to items.
     */
    init {
        setHasStableIds(true)
    }

    private val items = mutableListOf<PurchasableProduct<ServerCrystalsProductItem>>()

    /**
     * Copies the given list and refreshes every row; an empty list empties the adapter.
     */
    public fun setItems(newItems: List<PurchasableProduct<ServerCrystalsProductItem>>) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()
    }

    public abstract fun onBuyClick(item: PurchasableProduct<ServerCrystalsProductItem>)
    public abstract fun onGetClick(item: PurchasableProduct<ServerCrystalsProductItem>)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].serverProduct.id
    }

    /**
     * onConfirm maps to onGetClick and onBuy to onBuyClick. Styling is applied once per holder
     * here, not on each bind, because it does not depend on the item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrystalItemViewHolder =
            object : CrystalItemViewHolder(View.inflate(parent.context, R.layout.view_item_goods_crystals, null)) {
                override fun onBuy(item: PurchasableProduct<ServerCrystalsProductItem>) {
                    this@CrystalsGoodsAdapter.onBuyClick(item)
                }

                override fun onConfirm(item: PurchasableProduct<ServerCrystalsProductItem>) {
                    this@CrystalsGoodsAdapter.onGetClick(item)
                }
            }.apply {
                ViewCompat.setBackground(itemView, LayerDrawable(arrayOf<Drawable>(
                        GradientDrawable().apply {
                            cornerRadius = ResourceUtils.getDimension(R.dimen.frg_purchases_items_elevation)
                            setColor(ResourceUtils.getColor(R.color.frg_purchases_items_background))
                        },
                        d.colorRoundedRipple(ScreenDimens.white50,
                                ResourceUtils.getDimension(R.dimen.frg_purchases_items_elevation))
                )))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.elevation = ResourceUtils.getDimension(R.dimen.frg_purchases_items_elevation)
                    itemView.clipToOutline = true
                    itemView.outlineProvider = CrystalsOutlineProvider()
                }
            }

    override fun onBindViewHolder(holder: CrystalItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    /**
     * Reports a rounded rectangle over the whole view, using the shared items corner radius, for
     * the shadow and clipping from Lollipop on.
     */
    public class CrystalsOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height,
                    ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius))
        }

    }
}
