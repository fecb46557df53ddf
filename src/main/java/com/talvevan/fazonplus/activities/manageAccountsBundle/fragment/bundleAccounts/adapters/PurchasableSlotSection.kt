package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorteza.android.common.ViewContext
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import unnamed.ColorUtil
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

/**
 * One outlined slot with a title that a click buys; what the click does is the subclass's.
 */
abstract class PurchasableSlotSection(viewContext: ViewContext) : ToggleableAdapter<RecyclerView.ViewHolder>() {

    private val context = viewContext.getContext()
    private var title: CharSequence = ""
    private var titleView: TextView? = null

    abstract fun onSlotClicked()

    fun setTitle(title: CharSequence) {
        this.title = title
        titleView?.setText(title, TextView.BufferType.SPANNABLE)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val cornerRadius = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)
        val textView = AppCompatTextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_height))
            gravity = Gravity.CENTER
            setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), 0)
            textSize = 12f
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            setTextColor(ColorUtil.withAlpha(Color.WHITE, 0.7f))
            ViewCompat.setBackground(this, GradientDrawable().apply {
                setColor(ColorUtil.withAlpha(Color.WHITE, 0.05f))
                setCornerRadius(cornerRadius)
                setStroke(ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_stroke_width), ColorUtil.withAlpha(Color.WHITE, 0.15f))
            })
            foreground = RippleDrawables.roundedRippleDefault(cornerRadius)
        }
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val textView = holder.itemView as TextView
        titleView = textView
        textView.setText(title, TextView.BufferType.SPANNABLE)
        holder.itemView.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) onSlotClicked() }
    }
}
