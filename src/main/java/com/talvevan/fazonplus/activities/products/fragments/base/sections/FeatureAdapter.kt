/*
 * Shows a list of features as rows, each with a round icon on the left and a title above a
 * description, inside a section of a larger sectioned list. Callers fill the adapter with setItems
 * and can hide or show the whole section with setVisible, setExpanded or isVisible. Hiding keeps
 * the stored items and only reports a count of zero. The base adapter's create and bind hooks lead
 * to createHolder, which builds the row views in code, and to bindHolder, which hands one
 * FeatureItem to the holder so it can fill the texts and load the icon.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class FeatureAdapter : AbstractSectionAdapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own copy of the rows, so later changes to the list a caller passed in
     * do not reach the adapter.
     */
    private val items = ArrayList<FeatureItem>()
    private var visible = true

    override fun onCreateHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHolder(parent, i)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because createHolder is the only place holders are made, and it always
        // returns a FeatureViewHolder.
        bindHolder(holder as FeatureViewHolder, i)
    }


    /**
     * Replaces every row and redraws the whole section. An empty list leaves the section with no
     * rows.
     */
    fun setItems(items: List<FeatureItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }
    override fun getItemCount(): Int {
        // With 5 items and visible set to false, this returns 0, so the section shows nothing but
        // still keeps all 5 items for when it is shown again.
        return if (visible) items.size else 0
    }

    /**
     * This always calls notifyDataSetChanged, even when the value has not changed.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        notifyDataSetChanged()
    }

    /** setVisible under the names the premium and slots tabs use. */
    fun setExpanded(expanded: Boolean) = setVisible(expanded)

    var isVisible: Boolean
        get() = visible
        /**
         * Kotlin would give this setter the JVM name setVisible(Boolean), which clashes with the
         * function above, so it is renamed.
         */
        @JvmName("changeVisible") set(value) = setVisible(value)

    @SuppressLint("ResourceType")
    fun createHolder(parent: ViewGroup, i: Int): FeatureAdapter.FeatureViewHolder {
        val titleView = AppCompatTextView(parent.context).also {
            it.id = R.id.title_text_view
            it.textSize = 12f
            it.ellipsize = TextUtils.TruncateAt.END
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            ViewUtils.setFontByName(it, "RobotoTTF/Roboto-Medium.ttf")
            it.setSingleLine(true)
            it.setTextColor(Color.WHITE)
            it.setPadding(ScreenDimens.get16dp(), 0, 0, 0 )
        }

        val descriptionView = AppCompatTextView(parent.context).also {
            it.id = R.id.description_text_view
            it.textSize = 12f
            it.ellipsize = TextUtils.TruncateAt.END
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            ViewUtils.setFontByName(it, "RobotoTTF/Roboto-Regular.ttf")
            it.isAllCaps = false
            it.setTextColor(ScreenDimens.white57)
            it.setPadding(ScreenDimens.get16dp(), ScreenDimens.get4dp(), 0, 0)
        }

        val iconView = AppCompatImageView(parent.context).also {
            it.id = R.id.icon_image_view
            // The icon is a fixed 36dp square, pinned to the left edge and centred vertically in
            // the row.
            it.layoutParams = RelativeLayout.LayoutParams(ScreenDimens.get36dp(), ScreenDimens.get36dp()).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                it.addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }

        val containerView = RelativeLayout(parent.context).also {

            it.addView(iconView)

            val linearLayout = LinearLayout(parent.context).also {
                it.orientation = LinearLayout.VERTICAL
                it.id = R.id.linear_layout
                it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).also {
                    it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    it.addRule(RelativeLayout.CENTER_VERTICAL)
                    // The column runs from the right of the icon to the parent's right edge, with
                    // the title on top and the description below it.
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.icon_image_view)
                }
                it.addView(titleView)
                it.addView(descriptionView)
            }
            it.addView(linearLayout)

            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        return FeatureViewHolder(containerView, titleView, descriptionView, iconView)
    }

    fun bindHolder(holder: FeatureViewHolder, i: Int) {
        // The base class binding runs before this item's data is applied to the holder.
        super.onBindHolder(holder, i)
        holder.bindItem(items[i])
    }


    class FeatureViewHolder(itemView: View, private val titleView: TextView, private val descriptionView: TextView, private val iconView: ImageView): RecyclerView.ViewHolder(itemView) {


        /**
         * Holders are reused as the list scrolls. The title is upper-cased using the default
         * locale.
         */
        fun bindItem(item: FeatureItem) {
            titleView.text = item.title.toUpperCase()
            descriptionView.text = item.description
            // Clearing any earlier Glide request on this image view stops an old icon load from
            // landing in a row that now shows a different item.
            Glide.with(ViewUtils.getContext(this)).clear(iconView)

            // While the URL loads, the oval placeholder is shown. The result is cached on disk in
            // both its original and its transformed form, and it cross-fades in when it arrives.
            Glide.with(ViewUtils.getContext(this))
                .load(item.iconURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(background).fitCenter())
                .into(iconView)
        }

        /**
         * This is made once per holder and reused as the placeholder for each icon load.
         */
        private val background: GradientDrawable = GradientDrawable().also {
            it.shape = GradientDrawable.OVAL
            it.setColor(ScreenDimens.white10)
        }

    }

}
