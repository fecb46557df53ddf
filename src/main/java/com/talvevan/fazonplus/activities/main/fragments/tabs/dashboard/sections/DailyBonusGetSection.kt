/*
 * Shows one tappable dashboard item for claiming a daily bonus, with a crystal count and a
 * cross-fade between the item's content and a progress indicator. The section stores the crystal
 * count and ready flag itself and pushes each change to whichever holder is currently attached, so
 * values set while no holder is attached are applied later in bindHolder. The
 * RecyclerView.ViewHolder overrides cast and forward to the typed create, attach, detach and bind
 * methods, which call the ToggleableAdapter base versions. Tapping the item calls onClaim, which
 * subclasses implement.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R as ViewIds
import com.talvevan.fazonplus.utils.ViewUtils
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

abstract class DailyBonusGetSection : ToggleableAdapter<RecyclerView.ViewHolder>() {
    /**
     * Passed to the holder as its loading value, so true shows the progress indicator and false
     * shows the content.
     */
    private var ready = false
    private var crystals = 0
    /**
     * Holder most recently attached; it is cleared only when that same holder detaches, so a late
     * detach of an older holder leaves a newer one in place.
     */
    private var boundHolder: DailyBonusGetHolder? = null

    override fun createViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        // The cast holds because createViewHolder only creates DailyBonusGetHolder instances.
        attachHolder(holder as DailyBonusGetHolder)
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as DailyBonusGetHolder)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as DailyBonusGetHolder)
    }

    fun attachHolder(holder: DailyBonusGetHolder) {
        super.onHolderAttached(holder)
        boundHolder = holder
    }

    fun detachHolder(holder: DailyBonusGetHolder) {
        super.onHolderDetached(holder)
        // Cancels any running fade and snaps the views to the holder's current loading state, so a
        // recycled holder is not left half-faded.
        holder.reset()
        if (boundHolder === holder) {
            boundHolder = null
        }
    }

    fun createHolder(parent: ViewGroup): DailyBonusGetHolder {
        return DailyBonusGetHolder(View.inflate(parent.context, R.layout.view_item_dashboard_daily_bonus_get, null))
    }

    fun bindHolder(holder: DailyBonusGetHolder) {
        super.bindViewHolder(holder)
        holder.setCrystalText(crystals)
        // Never animated on bind, and setLoading returns early if this holder already has the same
        // loading value, so a rebind with unchanged ready leaves the views as they are.
        holder.setLoading(ready, false)
    }

    fun setCrystals(value: Int) {
        crystals = value
        // With no holder attached, the value waits in crystals until the next bindHolder.
        boundHolder?.setCrystalText(crystals)
    }

    fun setReady(value: Boolean, animate: Boolean) {
        ready = value
        // animate only has an effect when a holder is attached and its loading value actually
        // changes; otherwise the value is applied instantly at the next bind.
        boundHolder?.setLoading(ready, animate)
    }

    abstract fun onClaim()

    /**
     * Inner so the click listener can reach the section's onClaim. loading is the target state,
     * while progress is the current fade position, 0 with content fully shown and 1 with progress
     * fully shown.
     */
    inner class DailyBonusGetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading = false
        private var animating = false
        private var animator: Animator? = null
        private var progress = 0f

        init {
            val background = GradientDrawable()
            background.cornerRadius = ScreenDimens.get4dpf()
            background.setColor(Color.parseColor("#FFD54F"))
            ViewUtils.setBackgroundDrawableCompat(itemView, background)

            itemView.setOnClickListener {
                onClaim()
            }
        }

        @SuppressLint("SetTextI18n")
        fun setCrystalText(value: Int) {
            itemView.findViewById<DortezaTextView>(ViewIds.id.crystals_text_view).text = "$value"
        }

        fun reset() {
            animator?.cancel()
            animator = null
            // Uses loading, the target, so a cancelled fade finishes at the requested state rather
            // than where it stopped.
            applyState(loading)
            animating = false
        }

        // Puts the views straight into the end state for the given loading value, alpha included
        private fun applyState(value: Boolean) {
            progress = if (value) 1f else 0f
            // With value true, progress is 1, giving the bar and title alpha 1 and the content
            // alpha 0; with false the reverse.
            itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).alpha = progress
            itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).alpha = progress
            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).alpha = 1f - progress
            if (value) {
                itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).visibility = View.VISIBLE
                itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).visibility = View.VISIBLE
                // INVISIBLE keeps the content's space in the layout, so the item keeps its size
                // while the progress views, which use GONE when hidden, are shown.
                itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).visibility = View.INVISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).isEnabled = false
            } else {
                itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).visibility = View.GONE
                itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).isEnabled = true
            }
        }

        // Switches between the progress indicator and the content, cross-fading when animated
        fun setLoading(value: Boolean, animate: Boolean) {
            // Repeated calls with the same value do nothing, even when animate differs.
            if (loading == value) return
            loading = value

            // Cancelling keeps the last progress value, so the next fade starts from wherever this
            // one stopped.
            if (animating) {
                animating = false
                animator?.cancel()
                animator = null
            }

            if (animate) {
                val animator = if (value)
                    // Starting from the current progress lets a half-done fade reverse smoothly,
                    // for example a fade to loading stopped at 0.4 then switched back runs from
                    // 0.4 to 0.
                    ValueAnimator.ofFloat(progress, 1f)
                else
                    ValueAnimator.ofFloat(progress, 0f)
                animator.addUpdateListener {
                    progress = it.animatedValue as Float
                    if (value) {
                        itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).alpha = progress
                        itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).alpha = progress
                        itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).alpha = 1f - progress
                    } else {
                        itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).alpha = progress
                        itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).alpha = progress
                        itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).alpha = 1f - progress
                    }
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // Visibility is switched only at the end, so the outgoing views stay on screen
                    // while their alpha drops.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (value) {
                            itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar)
                                    .visibility = View.VISIBLE
                            itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view)
                                    .visibility = View.VISIBLE
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).visibility = View.INVISIBLE
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).isEnabled = false
                        } else {
                            itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).visibility = View.GONE
                            itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).visibility = View.GONE
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).visibility = View.VISIBLE
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).isEnabled = true
                        }
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        animating = false
                    }

                    // The incoming views are made visible at the start with the current alpha, so
                    // they fade in from the present position instead of popping in.
                    override fun onAnimationStart(animation: Animator?) {
                        if (value) {
                            itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar).alpha = progress
                            itemView.findViewById<MaterialProgressBar>(ViewIds.id.progress_bar)
                                    .visibility = View.VISIBLE
                            itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view).alpha = progress
                            itemView.findViewById<DortezaTextView>(ViewIds.id.progress_title_view)
                                    .visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).alpha = 1f - progress
                            itemView.findViewById<LinearLayout>(ViewIds.id.content_layout).visibility = View.VISIBLE
                        }
                        animating = true
                    }
                })
                // The duration is fixed, so a partial reversal covering 0.4 of the range still
                // takes 450 ms and moves more slowly.
                animator.duration = 450
                animator.interpolator = LinearInterpolator()
                animator.start()

                // Kept so reset and a later setLoading can cancel this fade.
                this.animator = animator
                animating = true
            } else {
                // The instant switch sets the same end visibility as onAnimationEnd, and the end alpha.
                applyState(value)
            }
        }
    }
}
