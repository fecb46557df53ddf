/*
 * Builds a one-row RecyclerView section with two ring-outlined counters, one for found deceivers
 * and one for check progress. The section stores the latest total and CheckingSuspectsState, and
 * its setters push each change straight into the attached holder. When no holder is attached, the
 * values are only stored and are applied at the next bindHolder. The ToggleableAdapter hooks cast
 * to CountersHolder and forward to the public attach, detach, create and bind methods.
 * CountersHolder picks the text from the current operation: live counts during CHECKING, and zeros
 * against the total otherwise.
 */
package com.talvevan.fazonplus.fragments.suspects

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorteza.android.AppContext
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.formatCompact
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

class CountersSection : ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * The casts in these hooks hold because createViewHolder only ever returns a CountersHolder
     * built by createHolder.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as CountersHolder)
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as CountersHolder)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as CountersHolder)
    }

    /**
     * Set only between attachHolder and detachHolder; while it is null, the total and state
     * setters just keep the value for bindHolder.
     */
    private var holder: CountersHolder? = null
    var total: Int = 0
        set(value) {
            field = value
            holder?.setTotal(value)
        }
    var state: CheckingSuspectsState = CheckingSuspectsState.INITIAL
        set(value) {
            field = value
            holder?.bindState(value)
        }

    /** The state and total under the names the suspects screen sets them by. */
    fun registerObserver(state: CheckingSuspectsState) {
        this.state = state
    }

    /**
     * Renamed for the JVM because the total property already generates a setTotal(int) setter, and
     * the two signatures would clash.
     */
    @JvmName("changeTotal")
    fun setTotal(total: Int) {
        this.total = total
    }

    fun attachHolder(holder: CountersHolder) {
        // Calls the base hook first so ToggleableAdapter still does its own attach work before the
        // holder reference is kept.
        super.onHolderAttached(holder)
        this.holder = holder
    }

    fun detachHolder(holder: CountersHolder) {
        super.onHolderDetached(holder)
        this.holder = null
    }

    fun createHolder(parent: ViewGroup): CountersHolder {
        val context = parent.context

        val counter1Title = ResourceUtils.getString(R.string.frg_suspects_counter1_title)
        val progressCounterView = createCounter(context, counter1Title, Color.parseColor("#FFBA00"))

        val counter2Title = ResourceUtils.getString(R.string.frg_suspects_counter2_title)
        val deceitfulFollowersCounterView = createCounter(context, counter2Title, Color.parseColor("#E43A35"))

        val itemView = LinearLayout(context)
        itemView.orientation = LinearLayout.HORIZONTAL
        // The row is 120dp tall, converted with the display density; at density 2.0 that is 240px,
        // which matches the 120dp counters.
        itemView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (120 * AppContext.getContext().resources.displayMetrics.density).toInt())
        itemView.gravity = Gravity.CENTER
        // The deceivers counter is added first, so it sits to the left of the progress counter.
        itemView.addView(deceitfulFollowersCounterView)
        itemView.addView(progressCounterView)

        return CountersHolder(itemView, foundDeceiversCounter = deceitfulFollowersCounterView, progressCounter = progressCounterView)
    }

    fun bindHolder(holder: CountersHolder) {
        super.bindViewHolder(holder)
        // The total goes in first, so the holder's "0/total" text uses the current total before
        // bindState applies the state.
        holder.setTotal(total)
        holder.bindState(state)
    }

    private fun createCounter(context: Context, title: String, color: Int): CounterView {
        val view = CounterView(context)
        // Each counter is a 120dp square with 16dp on either side.
        view.layoutParams = LinearLayout.LayoutParams((120 * AppContext.getContext().resources.displayMetrics.density).toInt(), (120 * AppContext.getContext().resources.displayMetrics.density).toInt()).apply {
            leftMargin = ScreenDimens.get16dp
            rightMargin = ScreenDimens.get16dp
        }
        view.setColor(color)
        view.titleTextView.text = title
        // Shows "0" until a holder binds a state.
        view.valueTextView.text = "0"
        return view
    }

    /**
     * Stacks the value above the title and draws a one-dp oval outline over its bounds in the
     * stroke colour.
     */
    class CounterView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        private val titleView: TextView
        private val valueView: TextView

        val titleTextView
            get() = titleView

        val valueTextView
            get() = valueView

        private val strokePaint: Paint

        init {
            // A non-null background also clears the ViewGroup will-not-draw flag, so onDraw runs
            // and the oval is painted.
            setBackgroundColor(Color.TRANSPARENT)
            orientation = VERTICAL
            gravity = Gravity.CENTER

            titleView = AppCompatTextView(getContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, 0, 0, ScreenDimens.get4dp)
                setTextColor(ScreenDimens.white50)
                setAllCaps(true)
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf")
                gravity = Gravity.CENTER
                textSize = 10f
            }

            valueView = AppCompatTextView(getContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setTextColor(Color.WHITE)
                setAllCaps(false)
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                gravity = Gravity.CENTER
                textSize = 18f
            }

            // The value is added before the title, so the number appears above the caption.
            addView(valueView)
            addView(titleView)

            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                // The colour stays unset until setColor is called.
                strokeWidth = ScreenDimens.get1dpf
            }
        }

        fun setColor(@ColorInt color: Int) {
            strokePaint.color = color
            // Invalidates so the oval is redrawn in the new colour.
            invalidate()
        }

        /**
         * A reused rectangle, so drawing allocates nothing.
         */
        val ovalRect = RectF()
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Insets by the stroke width so the centred stroke stays inside the view; a 240px view
            // at density 2.0 gets an oval from 2 to 238.
            ovalRect.left = ScreenDimens.get1dpf
            ovalRect.top = ScreenDimens.get1dpf
            ovalRect.right = width - ScreenDimens.get1dpf
            ovalRect.bottom = height - ScreenDimens.get1dpf
            canvas.drawOval(ovalRect, strokePaint)
        }

    }

    class CountersHolder(
            itemView: View,
            private val foundDeceiversCounter: CounterView,
            private val progressCounter: CounterView
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until the first bindState and compared there to skip redundant text updates.
         */
        private var state: CheckingSuspectsState? = null
        private var total = 0

        @SuppressLint("SetTextI18n")
        fun bindState(state: CheckingSuspectsState) {
            // Binding a state equal to the stored one leaves the text unchanged.
            if (this.state != state) {
                this.state = state

                if (state.currentOperation == CheckingSuspectsOperation.CHECKING) {
                    foundDeceiversCounter.valueTextView.text = "${state.foundDeceivers}"
                    // Shows the checked count over the formatCompact form of the suspect count
                    // from the state, not the section total.
                    progressCounter.valueTextView.text = "${state.checkedSuspects}/${state.suspectsCount.formatCompact()}"
                } else {
                    foundDeceiversCounter.valueTextView.text = "0"
                    // Outside CHECKING, progress reads zero over the total last given to setTotal.
                    progressCounter.valueTextView.text = "0/$total"
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun setTotal(total: Int) {
            this.total = total

            val state = this.state
            // With no state yet, or during NONE or PREPARING, a total of 40 shows "0" and "0/40".
            if (state == null || state.currentOperation == CheckingSuspectsOperation.NONE || state.currentOperation == CheckingSuspectsOperation.PREPARING) {
                foundDeceiversCounter.valueTextView.text = "0"
                progressCounter.valueTextView.text = "0/$total"
            } else {
                // Any other operation falls back to bindState with the stored state.
                bindState(state)
            }
        }

        companion object

    }


}
