/*
 * Renders one tappable tile in a sectioned RecyclerView list: a drawn cross above a caption that
 * states a slot count. setSlotCount builds the caption and, if a holder is attached, writes it
 * straight into that holder. bindHolder applies the stored caption to newly bound holders. Attach
 * and detach keep the holder reference current, and subclasses supply onSlotClicked to handle
 * taps.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorteza.android.common.ViewContext
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import unnamed.ColorUtil
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper

abstract class FreeSlotsSection(viewContext: ViewContext) : ToggleableAdapter<RecyclerView.ViewHolder>() {
    class TitleHolder(itemView: View, private val titleView: TextView) : RecyclerView.ViewHolder(itemView) {
        fun setTitle(title: CharSequence) {
            // The SPANNABLE buffer keeps the spans built by SpanBuilder attached to the displayed
            // text.
            titleView.setText(title, TextView.BufferType.SPANNABLE)
        }
    }

    private val context = viewContext.context
    /**
     * Starts at 0, so a first call to setSlotCount(0) changes nothing and leaves titleText null.
     */
    private var slotCount = 0
    /**
     * Holds the caption built by the last setSlotCount call; it stays null until a count other
     * than 0 is set.
     */
    private var titleText: CharSequence? = null
    /**
     * Holder currently on screen, or null; lets setSlotCount update the caption without a rebind.
     */
    private var holder: TitleHolder? = null
    abstract fun onSlotClicked()

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as TitleHolder)
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as TitleHolder)
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as TitleHolder)
    }

    fun setValue(count: Int) = setSlotCount(count)

    fun setSlotCount(count: Int) {
        if (slotCount != count) {
            slotCount = count
            // For example, count 1 joins the two singular strings with a space, while count 3
            // gives "3", a space, then the plural string.
            val titleText = (if (count == 1) {
                SpanBuilder.spanBuilder(ResourceUtils.getString(R.string.frg_bundle_accounts_slot_unauthorized_title_one_0)).append(" ").append(ResourceUtils.getString(R.string.frg_bundle_accounts_slot_unauthorized_title_one_1))
            } else {
                SpanBuilder.spanBuilder(count.toString()).append(" ").append(ResourceUtils.getString(R.string.frg_bundle_accounts_slot_unauthorized_title_many))
            }).builder
            holder?.setTitle(titleText)
            this.titleText = titleText
        }
    }

    fun attachHolder(holder: TitleHolder) {
        super.onHolderAttached(holder)
        this.holder = holder
    }

    fun detachHolder(holder: TitleHolder) {
        super.onHolderDetached(holder)
        // Stops setSlotCount from writing into a view that is no longer attached.
        this.holder = null
    }

    fun createHolder(parent: ViewGroup): TitleHolder {
        // The same radius shapes the stroked outline and the ripple on the outer frame, so the
        // touch highlight matches the outline.
        val cornerRadius = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)
        val bgDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setCornerRadius(cornerRadius)
            setStroke(ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_stroke_width), ColorUtil.withAlpha(Color.WHITE, 0.15f))
        }
        val rootView = LinearLayout(context).apply {
            setBackgroundDrawable(bgDrawable)
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_height))
        }
        val crossView = CrossView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ScreenDimens.get64dp(), ScreenDimens.get64dp())
        }
        val textView = AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            gravity = Gravity.CENTER
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), 0)
            textSize = 12f
            setTextColor(ColorUtil.withAlpha(Color.WHITE, 0.15f))
        }
        rootView.addView(crossView)
        rootView.addView(textView)

        // The outer frame carries the ripple while the inner layout keeps the stroked outline, so
        // both backgrounds draw at once.
        val view = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(rootView)

            ViewCompat.setBackground(this, RippleDrawables.roundedRippleDefault(cornerRadius))
        }

        return TitleHolder(view, textView)
    }

    fun bindHolder(holder: TitleHolder) {
        super.bindViewHolder(holder)
        val title = titleText
        // A null caption leaves whatever text the view already holds.
        if (title != null) {
            holder.setTitle(title)
        }
        // The position check ignores taps on a holder that has been removed from the adapter but
        // is still on screen.
        holder.itemView.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) onSlotClicked() }
    }

    /** Square view that draws a centred cross. */
    private class CrossView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
        /**
         * Half-transparent white stroke, the same width as the tile outline.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtil.withAlpha(Color.WHITE, 0.5f)
            style = Paint.Style.STROKE
            strokeWidth = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_stroke_width)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height is forced to the measured width, so the cross is always drawn in a square.
            setMeasuredDimension(measuredWidth, measuredWidth)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val centerY = height / 2f
            val centerX = width / 2f
            // Each stroke is inset by 16dp from both ends of the view.
            canvas.drawLine(0f + ScreenDimens.get16dp(), centerX, width.toFloat() - ScreenDimens.get16dp(), centerX, paint)
            canvas.drawLine(centerY, 0f + ScreenDimens.get16dp(), centerY, height.toFloat() - ScreenDimens.get16dp(), paint)
        }
    }

}
