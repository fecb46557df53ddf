/*
 * Shows one crystal-pack row in a RecyclerView from a PurchasableProduct and sends taps on the row
 * to onBuy or onConfirm, which subclasses implement. The init block sets the fixed icon tint and
 * price colours once for each holder. bindItem then fills the amount, discount badge, price
 * layout, price text and description, in that order. The item field is shared by the click
 * listener and bindItem, so a tap acts on the last product bound. bindTakeOff picks the layout
 * through bindPriceLayout: a discounted one uses priceTextView1 and a coloured right panel, and a
 * plain one uses priceTextView2 with a transparent panel.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.widget.Space
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import com.talvevan.fazonplus.utils.ViewUtils
import unnamed.DrawableCache
import unnamed.PurchasableProduct
import unnamed.ResourceUtils

abstract class CrystalItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
    /**
     * Stays null until the first bindItem, and a tap before that returns without calling either
     * callback.
     */
    private var item: PurchasableProduct<ServerCrystalsProductItem>? = null

    init {
        itemView.findViewById<RelativeLayout>(ViewIds.root_relative_layout).setOnClickListener {
            // NO_POSITION means the holder is not currently tied to an adapter row, so such taps
            // are dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val purchase = item ?: return@setOnClickListener
                // A product with no playMarketPurchase is bought; one that already has a purchase
                // goes to onConfirm instead.
                if (purchase.playMarketPurchase == null) {
                    onBuy(purchase)
                } else {
                    onConfirm(purchase)
                }
            }
        }

        //點數
        var drawable = DrawableCache.getDrawable(R.drawable.ic_crystal_accent_48, true)
        // The wrapped drawable is the one that receives the tint and is set on the text view
        // below.
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, ResourceUtils.getColor(R.color.amber_700))
        // The tinted icon goes in the start slot, to the left of the "xN" amount text.
        itemView.findViewById<DortezaTextView>(ViewIds.pointsCountTextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        //價錢
        itemView.findViewById<DortezaTextView>(ViewIds.priceTextView1).setTextColor(ResourceUtils.getColor(R.color.amber_700))
        itemView.findViewById<DortezaTextView>(ViewIds.priceTextView2).setTextColor(ResourceUtils.getColor(R.color.amber_700))
    }

    abstract fun onBuy(purchase: PurchasableProduct<ServerCrystalsProductItem>)

    abstract fun onConfirm(purchase: PurchasableProduct<ServerCrystalsProductItem>)

    fun bindItem(purchase: PurchasableProduct<ServerCrystalsProductItem>) {
        // Compares with equals, so rebinding an equal product skips all view updates.
        if (item != purchase) {
            item = purchase
            bindPointsCount(purchase)

            bindTakeOff(purchase)

            bindPrice(purchase)

            bindDescription(purchase)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindTakeOff(purchase: PurchasableProduct<ServerCrystalsProductItem>) {
        // A zero discount selects the plain layout and hides the badge.
        if (purchase.serverProduct.discount == 0) {
            bindPriceLayout(purchase, false)
            itemView.findViewById<DortezaTextView>(ViewIds.takeOffTextView).visibility = View.GONE
        } else {
            bindPriceLayout(purchase, true)
            // Round-trips the discount through text and Int; for example 15 gives "15", then 15,
            // then "15", which match, so isNumber is true and the badge reads "-15%".
            var isNumber = false
            try {
                val temp = purchase.serverProduct.discount.toString() + ""
                // Text that doesn't parse as an Int throws, which leaves isNumber false and uses
                // the concatenation branch.
                isNumber = TextUtils.equals(temp, temp.toInt().toString())
            } catch (nfe: Exception) {
                // not a whole number; fall back to plain concatenation
            }

            if (isNumber) {
                itemView.findViewById<DortezaTextView>(ViewIds.takeOffTextView).text = String.format("-%s", purchase.serverProduct.discount) + "%"
            } else {
                itemView.findViewById<DortezaTextView>(ViewIds.takeOffTextView).text = "-" + purchase.serverProduct.discount + "%"
            }
            itemView.findViewById<DortezaTextView>(ViewIds.takeOffTextView).visibility = View.VISIBLE
        }
    }

    private fun bindPriceLayout(purchase: PurchasableProduct<ServerCrystalsProductItem>, discounted: Boolean) {
        if (discounted) {
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView1).visibility = View.VISIBLE
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView2).visibility = View.GONE
            itemView.findViewById<Space>(ViewIds.descriptionBottomSpace).visibility = View.VISIBLE
            // The only shown caller passes true when the discount is non-zero, so this zero check
            // hides the top space only if a zero discount arrives here with discounted set.
            if (purchase.serverProduct.discount == 0) {
                itemView.findViewById<Space>(ViewIds.descriptionTopSpace).visibility = View.GONE
            } else {
                itemView.findViewById<Space>(ViewIds.descriptionTopSpace).visibility = View.VISIBLE
            }
            // The end padding is 8dp here, against 16dp in the plain layout.
            itemView.findViewById<DortezaTextView>(ViewIds.pointsCountTextView).
                    setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp())
            // Hot products get the accent panel colour, and others get amber_700, the same as the
            // price text.
            if (purchase.serverProduct.isHot) {
                itemView.findViewById<FrameLayout>(ViewIds.rightFrameLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.accent))
            } else {
                itemView.findViewById<FrameLayout>(ViewIds.rightFrameLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.amber_700))
            }
        } else {
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView1).visibility = View.GONE
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView2).visibility = View.VISIBLE
            itemView.findViewById<Space>(ViewIds.descriptionTopSpace).visibility = View.GONE
            // In the plain layout the bottom space follows whether there is a description; the
            // discounted layout always shows it.
            if (TextUtils.isEmpty(purchase.serverProduct.description)) {
                itemView.findViewById<Space>(ViewIds.descriptionBottomSpace).visibility = View.GONE
            } else {
                itemView.findViewById<Space>(ViewIds.descriptionBottomSpace).visibility = View.VISIBLE
            }
            itemView.findViewById<DortezaTextView>(ViewIds.pointsCountTextView).
                    setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp())
            itemView.findViewById<FrameLayout>(ViewIds.rightFrameLayout).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun bindPointsCount(purchase: PurchasableProduct<ServerCrystalsProductItem>) {
        // For example, an amount of 500 is shown as "x500".
        itemView.findViewById<DortezaTextView>(ViewIds.pointsCountTextView).text = String.format("x%s", purchase.serverProduct.amount)
    }

    private fun bindPrice(purchase: PurchasableProduct<ServerCrystalsProductItem>) {
        // Both price views are set because bindTakeOff, run just before, decides which one is
        // visible.
        if (purchase.playMarketPurchase == null) {
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView1).text = purchase.sku.price
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView2).text = purchase.sku.price
        } else {
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView1).setText(R.string.frg_crystals_goods_action_confirm)
            itemView.findViewById<DortezaTextView>(ViewIds.priceTextView2).setText(R.string.frg_crystals_goods_action_confirm)
        }
    }

    private fun bindDescription(purchase: PurchasableProduct<ServerCrystalsProductItem>) {
        val description = purchase.serverProduct.description

        // isEmpty is true for both null and "", so either case hides the view.
        if (!TextUtils.isEmpty(description)) {
            itemView.findViewById<DortezaTextView>(ViewIds.descriptionTextView).visibility = View.VISIBLE
            itemView.findViewById<DortezaTextView>(ViewIds.descriptionTextView)
                    .setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE)
            // lineCount is read after the view has laid out the new text; a single line is centred and
            // longer text starts at the edge.
            val descriptionView = itemView.findViewById<DortezaTextView>(ViewIds.descriptionTextView)
            // post defers the check until after the new text is laid out; read straight away,
            // lineCount could still reflect the old text.
            descriptionView.post {
                if (descriptionView.lineCount == 1) {
                    descriptionView.gravity = Gravity.CENTER
                } else {
                    descriptionView.gravity = Gravity.START
                }
            }
        } else {
            itemView.findViewById<DortezaTextView>(ViewIds.descriptionTextView).visibility = View.GONE
            // Clears the text so a recycled row keeps no earlier description.
            itemView.findViewById<DortezaTextView>(ViewIds.descriptionTextView).text = ""
        }
    }
}
