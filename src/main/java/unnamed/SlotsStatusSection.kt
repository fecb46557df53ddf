/*
 * Provides a list section that shows slot counts: a rounded box with the total in a circle and a
 * caption, then a title and subtitle that depend on whether any slots are free. The section keeps
 * the latest SlotsStatus, refreshes only when it changes, and bindHolder passes it to the holder.
 * createHolder builds the whole view tree and hands the holder its text views. The holder caches
 * its own status and rewrites the number, title and subtitle only when a different status arrives.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorteza.android.AppContext
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens.get10dp
import com.talvevan.fazonplus.ScreenDimens.get10dpf
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get1dp
import com.talvevan.fazonplus.ScreenDimens.get3dpf
import com.talvevan.fazonplus.ScreenDimens.get4dp
import com.talvevan.fazonplus.ScreenDimens.get8dp
import com.talvevan.fazonplus.ScreenDimens.white30
import com.talvevan.fazonplus.ScreenDimens.white50
import com.talvevan.fazonplus.utils.ViewUtils

    class SlotsStatusSection : ToggleableAdapter<RecyclerView.ViewHolder>() {

        private var slotsStatus: SlotsStatus = SlotsStatus.EMPTY

        /**
         * Creation and binding are forwarded to the typed helpers. The cast in bindViewHolder
         * holds because createViewHolder returns only SlotsStatusViewHolder.
         */
        override fun createViewHolder(group: ViewGroup) = createHolder(group)

        override fun bindViewHolder(vh: RecyclerView.ViewHolder) {
            bindHolder(vh as SlotsStatusViewHolder)
        }

        fun setSlotsStatus(value: SlotsStatus) {
            // Unchanged statuses skip notifyDataSetChanged.
            if (slotsStatus != value) {
                slotsStatus = value
                notifyDataSetChanged()
            }

        }

        fun createHolder(parent: ViewGroup): SlotsStatusViewHolder {
            val context = parent.context

            val bgBack = GradientDrawable().apply {
                setColor(Color.parseColor("#35383D"))
                cornerRadius = get10dpf()
            }
            val bgFront = GradientDrawable().apply {
                setColor(Color.parseColor("#43464A"))
                cornerRadius = get10dpf()
            }

            // Two stacked cards: the back layer is inset 10dp left and right and the front layer
            // 10dp from the top, so a narrower, darker strip shows above the front card.
            val background = LayerDrawable(arrayOf<Drawable>(bgBack, bgFront)).apply {
                setLayerInset(0, get10dp(), 0, get10dp(), 0)
                setLayerInset(1, 0, get10dp(), 0, 0)
            }

            val allSlotsView = AppCompatTextView(context).apply {
                setTextColor(Color.WHITE)
                layoutParams = FrameLayout.LayoutParams(
                    (48 * AppContext.getContext().resources.displayMetrics.density).toInt(),
                    (48 * AppContext.getContext().resources.displayMetrics.density).toInt()
                )
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Regular.ttf")
                gravity = Gravity.CENTER
                textSize = 18f
                // Shown until a status other than EMPTY is bound, since the holder's cached status
                // starts as EMPTY and an EMPTY bind is skipped.
                text = "10"
                // An oval with a 1dp accent stroke around the number.
                ViewCompat.setBackground(this, GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setStroke(get1dp(), ResourceUtils.getColor(R.color.frg_purchases_items_accent))
                })
            }
            val titleView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = get8dp()
                }
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(get16dp(), 0, get16dp(), 0)
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
            }
            val subtitleView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(white50)
                setPadding(get16dp(), 0, get16dp(), 0)
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Medium.ttf")
            }

            val textFooter = AppCompatTextView(context).apply {
                setPadding(0, get4dp(), 0, 0)
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setTextColor(white30)
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Medium.ttf")
                textSize = 12f
                includeFontPadding = false
                // The caption string is lower-cased before display.
                text = ResourceUtils.getString(R.string.frg_slots_status_caption).toLowerCase()
                gravity = Gravity.CENTER
            }

            val box = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // The 10dp top padding keeps the contents below the back layer's strip.
                setPadding(0, get10dp(), 0, 0)
                // A fixed 96 x 112 dp box converted with the display density, for example 192 x
                // 224 px at density 2.
                layoutParams = FrameLayout.LayoutParams(
                    (96 * AppContext.getContext().resources.displayMetrics.density).toInt(),
                    (112 * AppContext.getContext().resources.displayMetrics.density).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER
                ViewCompat.setBackground(this, background)

                addView(allSlotsView)
                addView(textFooter)

                // Elevation and outline exist only from Lollipop on, so older versions get the
                // layered background without a shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Half of 3dp, giving 1.5dp of elevation.
                    elevation = get3dpf() / 2f
                    // With clipToOutline off, the back strip above the outline stays visible; the
                    // outline only shapes the shadow.
                    clipToOutline = false
                    outlineProvider = RoundRectOutlineProvider()
                }
            }

            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_header_height)
                )
                addView(box)
                addView(titleView)
                addView(subtitleView)
            }
            // The argument order is allSlots, subtitle, title, matching the holder's constructor.
            return SlotsStatusViewHolder(content, allSlotsView, subtitleView, titleView)
        }

        fun bindHolder(holder: SlotsStatusViewHolder) {
            super.bindViewHolder(holder)
            holder.bindSlotsStatus(slotsStatus)
        }

        class SlotsStatusViewHolder(
            itemView: View,
            private val allSlotsView: TextView,
            private val subtitleView: TextView,
            private val titleView: TextView
        ) : RecyclerView.ViewHolder(itemView) {

            /**
             * Suffixes for the free-slot count, loaded once per holder.
             */
            private val piecesPostfix = ViewUtils.getContext(this).resources.getStringArray(R.array.pieces_postfix)
            private var slotsStatus: SlotsStatus = SlotsStatus.EMPTY

            @SuppressLint("SetTextI18n")
            fun bindSlotsStatus(value: SlotsStatus) {
                if (slotsStatus != value) {
                    slotsStatus = value
                    // The total is shown as a plain number without localisation, hence the lint
                    // suppression.
                    allSlotsView.text = "${value.allSlots}"
                    // Zero and negative free counts, as in EMPTY, take the no-free-slots branch.
                    if (value.freeSlots > 0) {
                        showFreeSlots()
                    } else {
                        showNoFreeSlots()
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            private fun showFreeSlots() {
                titleView.setText(R.string.frg_slots_status_has_free_slots_title)
                titleView.setTextColor(Color.WHITE)
                // Reads the cached status set just before. The suffix index is (freeSlots - 1)
                // modulo the array size; for example, 5 free slots with three suffixes gives index
                // 1. The index is never negative because this runs only for freeSlots > 0.
                subtitleView.text = slotsStatus.freeSlots.toString() + " " + piecesPostfix[(slotsStatus.freeSlots - 1) % piecesPostfix.size]
                subtitleView.setTextColor(white50)
            }

            private fun showNoFreeSlots() {
                titleView.setText(R.string.frg_slots_status_has_no_free_slots_title)
                titleView.setTextColor(Color.WHITE)
                subtitleView.setText(R.string.frg_slots_status_has_no_free_slots_subtitle)
                // Both texts come from resources here, so no count is shown when nothing is free.
                subtitleView.setTextColor(ResourceUtils.getColor(R.color.frg_purchases_items_accent_dark))
            }
        }
    }
