/*
 * Makes a list section that holds a single centred text row acting as a show/hide toggle. The
 * section keeps a SHOW or HIDE state and passes it to the holder each time the row is bound. The
 * holder turns that state into one of two label strings. Clicking the row calls the section's
 * abstract onExpand or onCollapse. The click does not change any state by itself: the label
 * changes only after setState is called with a new value and the row is bound again.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections

import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils
import unnamed.ResourceUtils

abstract class ToggleSection: ToggleableAdapter<RecyclerView.ViewHolder>() {

    enum class State { SHOW, HIDE }

    private var state: State =
        State.HIDE


    /**
     * A redraw is triggered only when the state actually changes, so setting the same value again
     * does nothing.
     */
    fun setState(value: State) {
        if (state != value) {
            state = value
            notifyDataSetChanged()
        }
    }

    abstract fun onExpand()
    abstract fun onCollapse()


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as ToggleHolder)
    }

    fun createHolder(parent: ViewGroup): ToggleHolder {
        // One text view serves as both the row's root view and its label, with a rounded white
        // ripple as its background.
        val view =AppCompatTextView(parent.context).also {

            it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            it.textSize = 12f
            ViewUtils.setFontByName(it, "RobotoTTF/Roboto-Medium.ttf")
            it.isAllCaps = true
            it.setTextColor(ResourceUtils.getColor(R.color.frg_purchases_items_accent))
            it.setPadding(0, ScreenDimens.get12dp(), 0, ScreenDimens.get12dp())
            it.gravity = Gravity.CENTER

            ViewCompat.setBackground(it, RippleDrawables.colorRoundedRipple(
                ScreenDimens.white50, ScreenDimens.get4dpf()))
        }
        // This holder passes its click callbacks on to the section's own abstract methods.
        return object : ToggleHolder(view, view) {
            override fun onExpand() {
                this@ToggleSection.onExpand()
            }
            override fun onCollapse() {
                this@ToggleSection.onCollapse()
            }
        }
    }

    fun bindHolder(holder: ToggleHolder) {
        super.bindViewHolder(holder)
        // The holder's setter ignores a value equal to its current one, so a rebind with the same
        // state leaves the label alone.
        holder.state = state
    }


    abstract class ToggleHolder(itemView: View, private val textView: TextView)
        :RecyclerView.ViewHolder(itemView) {

        /**
         * Because the setter acts only on a change, the starting HIDE label has to be set in init;
         * the setter would never run for it.
         */
        var state: State =
            State.HIDE
            set(value) {
                if (field != value) {
                    field = value
                    when (field) {
                        State.SHOW -> {
                            setShowLabel()
                        }
                        State.HIDE -> {
                            setHideLabel()
                        }
                        else -> throw NotImplementedError()
                    }
                }
            }

        init {
            setHideLabel()
            itemView.setOnClickListener {
                // When the holder is in SHOW, a click calls onExpand. When it is in HIDE, a click
                // calls onCollapse.
                when(state) {
                    State.SHOW -> onExpand()
                    State.HIDE -> onCollapse()
                    else -> throw NotImplementedError()
                }
            }
        }

        abstract fun onExpand()
        abstract fun onCollapse()

        private fun setHideLabel() {
            textView.setText(R.string.hide_more)
        }

        private fun setShowLabel() {
            textView.setText(R.string.show_more)
        }
    }
}
