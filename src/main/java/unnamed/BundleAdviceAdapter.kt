/*
 * Builds advice rows for a toggleable section. Each row shows a round icon, a summary text with a
 * commission value filled into a string template, and a button that opens the extra-tasks screen
 * through the app component's activity router. Holders are made by createAdviceHolder and filled
 * in bindViewHolder from a value the adapter stores. setSelectedPosition replaces that value and
 * makes every row rebind.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils

class BundleAdviceAdapter : ToggleableAdapter<BundleAdviceAdapter.AdviceViewHolder>() {
    /**
     * -1 means no value yet; the holder then shows an error placeholder instead of a number.
     */
    private var selectedPosition = -1


    override fun createViewHolder(parent: ViewGroup): AdviceViewHolder {
        return createAdviceHolder(parent)
    }

    override fun bindViewHolder(holder: AdviceViewHolder) {
        super.bindViewHolder(holder)

        // The stored position is passed as the commission number, so the text shows whatever
        // setSelectedPosition last received.
        holder.setCommission(selectedPosition)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // A full refresh makes bound rows pick up the new value.
        notifyDataSetChanged()
    }

    fun createAdviceHolder(parent: ViewGroup): AdviceViewHolder {
        val context = parent.context
        // Inflated with no parent, so the XML root's layout params are not resolved against the
        // list.
        val adviceView = View.inflate(context, R.layout.view_bundle_advice, null)
        val icon = adviceView.findViewById<ImageView>(R.id.logo_image_view)
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#FEC75B"))
        drawable.shape = GradientDrawable.OVAL
        ViewUtils.setBackgroundDrawableCompat(icon, drawable)
        val insightSummaryTitleTextView = adviceView.findViewById<TextView>(R.id.summary_text_view)
        val openAdviceButton = adviceView.findViewById<ImageButton>(R.id.open_image_button)
        ViewUtils.setBackgroundDrawableCompat(openAdviceButton, RippleDrawables.circleRipple(ScreenDimens.black30))
        openAdviceButton.setOnClickListener(OpenAdviceClickListener)
        return AdviceViewHolder(adviceView, insightSummaryTitleTextView)
    }

    /**
     * One stateless listener shared by every row; it does not look at which row was clicked.
     */
    private object OpenAdviceClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ComponentsManagerImpl.getAppComponent().getActivityRouter().openExtraTasks()
        }
    }

    class AdviceViewHolder(itemView: View, private val summaryTextView: TextView) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the [commission] tag of the title string. -1 gives [error]; any other value gives
         * its decimal text, so 15 gives 15.
         */
        fun setCommission(commission: Int) {
            if (commission == -1) {
                summaryTextView.text = ExtensionUtils.getString2(this, R.string.frg_transfer_bundle_advice_title)
                    .replace("[commission]", "[error]")
            } else {
                summaryTextView.text = ExtensionUtils.getString2(this, R.string.frg_transfer_bundle_advice_title)
                    .replace("[commission]", "$commission")
            }
        }
    }

    companion object
}
