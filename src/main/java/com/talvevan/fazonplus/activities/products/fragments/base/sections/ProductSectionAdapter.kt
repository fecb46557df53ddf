/*
 * Builds and binds the rows of a product section entirely in code. Each row is a 56dp rounded card
 * holding a title, a subtitle beside it, an optional discount badge and a price button on the
 * right edge. setItems replaces the section's list and refreshes it, and onCreateHolder builds the
 * views once per holder. onBindHolder hands the item at a position to the holder's bind. A tap on
 * the price button goes through the holder to the adapter's abstract onGetClick or onBuyClick. The
 * RelativeLayout rules link views by the numeric ids set in onCreateHolder, so those ids must stay
 * unique and in step.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables as d
import com.torbelia.sectionadapter.AbstractSectionAdapter as c
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.getString as getString2
import com.talvevan.fazonplus.utils.setFontByName
import unnamed.ResourceUtils

abstract class ProductSectionAdapter : c<ProductSectionAdapter.SectionViewHolder>() {

    /**
     * The adapter's own list of items; positions in getItemId and onBindHolder index into it, so
     * it should change only through setItems, which notifies the adapter.
     */
    private val items = ArrayList<PackItem>()

    /**
     * Copies newItems into the owned list, so later changes to the caller's list are not seen
     * until the next call. An empty list clears the section.
     */
    public fun setItems(newItems: List<PackItem>) {
        items.clear()
        items.addAll(newItems)
        // refresh the section after its items changed
        notifyDataSetChanged()
    }

    /**
     * Called from a price tap when the item's isCanGet is false; onGetClick is called when it is
     * true.
     */
    public abstract fun onBuyClick(item: PackItem)

    public abstract fun onGetClick(item: PackItem)

    // number of items in the section
    override fun getItemCount(): Int {
        return items.size
    }

    // id of the item at the given position
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    // creates the item view holder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // Price button, id 1: a fixed 120dp strip pinned to the right, top and bottom of the row,
        // so its width in pixels is 120 times the density, e.g. 240 px at density 2.0.
        // discountView's LEFT_OF rule anchors to this id.
        var priceView = AppCompatTextView(parent.context).apply {
            layoutParams = RelativeLayout.LayoutParams((120 * context().resources.displayMetrics.density).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            id = 1
            textSize = 16F
            gravity = Gravity.CENTER
            setFontByName("RobotoTTF/Roboto-Medium.ttf")
            setTextColor(Color.parseColor("#FFBC00"))
            // Two layers share the same eight radii, read as x/y pairs for the top-left,
            // top-right, bottom-right and bottom-left corners. Only the right corners are rounded,
            // which matches the card's right edge. The second layer comes from d.colorRipple with
            // ScreenDimens.white50.
            ViewCompat.setBackground(this, LayerDrawable(arrayOf(
                    GradientDrawable().apply {
                        setColor(ResourceUtils.getColor(R.color.primary_dark))
                        cornerRadii = floatArrayOf(
                                0F, 0F, ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius), 0F, 0F)
                    },
                    d.colorRipple(ScreenDimens.white50,
                            floatArrayOf(
                                    0F, 0F, ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                    ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                    ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius),
                                    ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius), 0F, 0F)
                    )
            )))
        }

        // Title, id 2, centred vertically at the left with font padding off. subtitleView aligns
        // to its bottom and right side through id 2.
        var titleView = AppCompatTextView(parent.context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            id = 2
            textSize = 36F
            includeFontPadding = false
            setFontByName("RobotoTTF/Roboto-Bold.ttf")
            setTextColor(Color.WHITE)
            setPadding(ScreenDimens.itemTextPadding(), 0, 0, 0)
        }

        // Subtitle, id 4. Its bottom padding subtracts half of subtitleBottomOffset, truncated:
        // with a padding of 10 and an offset of 5 it is 10 - 2 = 8.
        var subtitleView = AppCompatTextView(parent.context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_BOTTOM, 2)
                addRule(RelativeLayout.RIGHT_OF, 2)
            }
            id = 4
            textSize = 12F
            includeFontPadding = false
            setFontByName("RobotoTTF/Roboto-Bold.ttf")
            setTextColor(Color.WHITE)
            setPadding(ScreenDimens.subtitleStartPadding(), 0, 0,
                    ScreenDimens.subtitleBottomPadding() - (ScreenDimens.subtitleBottomOffset() / 2F).toInt())
        }

        // Discount badge, id 3, centred vertically just left of the price button. bind sets it to
        // GONE when there is no discount, so it then takes no space.
        var discountView = AppCompatTextView(parent.context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.LEFT_OF, 1)
            }
            id = 3
            textSize = 16F
            setFontByName("RobotoTTF/Roboto-Bold.ttf")
            setTextColor(ScreenDimens.white30)
            setPadding(0, 0, ScreenDimens.itemTextPadding(), 0)
        }

        // Row root, full width and 56dp high (112 px at density 2.0), with a rounded fill behind
        // the whole card.
        var productView = RelativeLayout(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (56 * context().resources.displayMetrics.density).toInt())
            addView(priceView)
            addView(discountView)
            addView(titleView)
            addView(subtitleView)
            ViewCompat.setBackground(this, GradientDrawable().apply {
                cornerRadius = ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius)
                setColor(ResourceUtils.getColor(R.color.frg_purchases_items_background))
            })
            // Elevation, clipping and the outline provider exist only from Lollipop on.
            // clipToOutline trims the children to the rounded shape reported by
            // SectionOutlineProvider, while older versions show only the flat background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = ResourceUtils.getDimension(R.dimen.frg_purchases_items_elevation)
                clipToOutline = true
                outlineProvider = SectionOutlineProvider()
            }
        }

        // The anonymous holder forwards both click callbacks to this adapter's abstract methods,
        // so taps reach the concrete subclass.
        return object : SectionViewHolder(productView, priceView, titleView, subtitleView, discountView) {
            override fun onBuyClick(data: PackItem) {
                this@ProductSectionAdapter.onBuyClick(data)
            }

            override fun onGetClick(data: PackItem) {
                this@ProductSectionAdapter.onGetClick(data)
            }
        }
    }

    // binds the item at the given position
    override fun onBindHolder(holder: SectionViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bind(items[position])
    }

    /**
     * Keeps the four text views of one row and the item last bound to it. The click listener reads
     * that item, so a tap acts on what the row currently shows.
     */
    public abstract class SectionViewHolder(itemView: View,
                                            priceView: TextView,
                                            titleView: TextView,
                                            subtitleView: TextView,
                                            discountView: TextView) :
            RecyclerView.ViewHolder(itemView) {

        private val priceView: TextView
        private val titleView: TextView
        private val subtitleView: TextView
        private val discountView: TextView

        private var boundItem: PackItem? = null

        init {
            this.priceView = priceView
            this.titleView = titleView
            this.subtitleView = subtitleView
            this.discountView = discountView

            // A tap is ignored when the holder has no adapter position, for example while it is
            // being removed, or before the first bind. Otherwise isCanGet picks the same branch
            // bind used for the button text.
            priceView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION && boundItem != null) {
                    if (boundItem!!.isCanGet) {
                        onGetClick(boundItem!!)
                    } else {
                        onBuyClick(boundItem!!)
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        public fun bind(data: PackItem) {
            // All view updates are skipped when data equals the last bound item under equals(). A
            // changed item that still compares equal would leave the row stale.
            if (boundItem != data) {
                boundItem = data

                priceView.text = if (data.isCanGet) getString2(R.string.get_smt) else data.price
                titleView.text = data.title
                subtitleView.text = data.subtitle
                // Both branches set a colour because holders are reused; without the else branch,
                // a recycled row would keep the hot colour.
                if (data.isHot) {
                    titleView.setTextColor(Color.parseColor("#FFBC00"))
                } else {
                    titleView.setTextColor(Color.WHITE)
                }

                // Only a positive discount is shown, so 15 gives "-15%", while zero or a negative
                // value hides the badge. Setting visibility in both branches resets reused rows.
                if (data.discount > 0) {
                    discountView.text = "-${data.discount}%"
                    discountView.visibility = View.VISIBLE
                } else {
                    discountView.visibility = View.GONE
                }
            }
        }

        public abstract fun onBuyClick(data: PackItem)

        public abstract fun onGetClick(data: PackItem)

    }

    /**
     * Gives the row a rounded rectangle covering the whole view, with the shared corner radius on
     * all four corners, to match the card background. It is attached only from Lollipop on.
     */
    public class SectionOutlineProvider : ViewOutlineProvider() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height,
                    ResourceUtils.getDimension(R.dimen.frg_purchases_items_corner_radius))
        }

    }
}
