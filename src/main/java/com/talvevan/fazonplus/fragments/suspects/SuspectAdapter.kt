/*
 * Renders one list row that shows the progress of a suspects check, driven by a
 * CheckingSuspectsState pushed in from outside. The adapter keeps the latest state plus the single
 * holder it last attached; renderState stores the state and forwards it to that holder, and
 * binding any holder replays the stored state. The holder's bindState switches the row between
 * idle, preparing and checking layouts, drives three ring layers, loads the current suspect's
 * avatar through Glide and fades an overlay in or out while the check waits. release undoes all of
 * this so a recycled holder starts clean.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.rmringprogressview.RMRingProgressView
import com.torbelia.rmringprogressview.RingLayer
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R.id
import com.talvevan.fazonplus.utils.setVisibleOrGone

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import android.view.animation.LinearInterpolator
import unnamed.TypefaceHelper

abstract class SuspectAdapter :
    ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * Latest state given to renderState; bindHolder replays it, so a holder bound after a state
     * change still shows the current state.
     */
    private var state = CheckingSuspectsState.INITIAL

    /**
     * Only holder that renderState updates directly: the most recently attached one, or null once
     * that same holder detaches.
     */
    private var boundHolder: SuspectViewHolder? = null

    public override fun createViewHolder(p: ViewGroup) = inflateHolder(p)

    /**
     * These casts assume every holder came from inflateHolder; any other holder type throws a
     * ClassCastException.
     */
    public override fun onHolderAttached(h: RecyclerView.ViewHolder) = attachHolder(h as SuspectViewHolder)

    public override fun onHolderDetached(h: RecyclerView.ViewHolder) = detachHolder(h as SuspectViewHolder)

    public override fun bindViewHolder(h: RecyclerView.ViewHolder) = bindHolder(h as SuspectViewHolder)

    /**
     * Both the action button and a tap in the ring's centre reach the adapter's abstract
     * onActionClick through this anonymous holder.
     */
    fun inflateHolder(parent: ViewGroup) =
        object : SuspectViewHolder(View.inflate(parent.context, R.layout.view_item_find_deceivers, null)) {
            override fun onActionClick() = this@SuspectAdapter.onActionClick()
        }

    fun attachHolder(holder: SuspectViewHolder) {
        super.onHolderAttached(holder)

        // Clears animations, delayed jobs and image loads left over from the holder's earlier use
        // before it becomes the live one.
        holder.release()

        // The previous holder is released before being replaced, so its animator and avatar load
        // cannot keep running unseen.
        boundHolder?.release()
        boundHolder = holder
        onViewAttachedToWindow(holder)
    }

    /** Called when the check's row is attached; the suspects screen may hook it. */
    open fun onViewAttachedToWindow(holder: SuspectViewHolder) {}

    fun detachHolder(holder: SuspectViewHolder) {
        super.onHolderDetached(holder)

        // Identity check keeps a late detach of an older holder from clearing the newer one.
        if (boundHolder === holder) boundHolder = null
    }

    fun bindHolder(holder: SuspectViewHolder) {
        super.bindViewHolder(holder)

        // Replays the stored state, because a holder bound after renderState never received it.
        holder.bindState(state)
    }

    fun registerObserver(state: CheckingSuspectsState) = renderState(state)

    fun renderState(state: CheckingSuspectsState) {
        // The state is stored even when no holder is attached, so the next bind shows it.
        this.state = state
        boundHolder?.bindState(state)
    }

    abstract fun onActionClick()

    abstract class SuspectViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        // Green-ring animation started by a waiting state; cancelled at the start of every
        // bindState and in release.
        private var animator: Animator? = null
        // True from the moment showPackman is called, even while its delay is still pending; it
        // makes repeated binds neither restart nor repeat the fade.
        private var running = false
        // Coroutine that waits, then fades the overlay in; stopPackman and release cancel it.
        private var job: Job? = null
        // Suspect whose avatar was last requested; the CHECKING branch reloads only when this
        // differs from the state's suspect.
        private var boundSuspect: CheckingSuspect? = null

        // The three layers share radius, track colour and stroke width and differ only in progress
        // colour.
        private val greenRing = RingLayer()
            .setProgress(0f)
            .setRadius(ScreenDimens.ringRadius)
            .setProgressColor(Color.parseColor("#2FA690"))
            .setTrackColor(ScreenDimens.black15)
            .setStrokeWidth(ScreenDimens.ringStrokeWidth)

        private val yellowRing = RingLayer()
            .setProgress(0f)
            .setRadius(ScreenDimens.ringRadius)
            .setProgressColor(Color.parseColor("#FFBA00"))
            .setTrackColor(ScreenDimens.black15)
            .setStrokeWidth(ScreenDimens.ringStrokeWidth)

        private val redRing = RingLayer()
            .setProgress(0f)
            .setRadius(ScreenDimens.ringRadius)
            .setProgressColor(Color.parseColor("#E43A35"))
            .setTrackColor(ScreenDimens.black15)
            .setStrokeWidth(ScreenDimens.ringStrokeWidth)

        // Layers are added green, yellow, red; the start offset of half the inner size plus one
        // stroke width keeps the first ring clear of the central area.
        init {
            itemView.findViewById<RMRingProgressView>(id.ring_progress)
                .addLayers(greenRing, yellowRing, redRing)
                .setStartOffset(ScreenDimens.ringInnerSize / 2f + ScreenDimens.ringStrokeWidth)
                .setGapAngle(60f)

            itemView.findViewById<ProfileImageView>(id.profile_image_view).setProfileStubTextSize(22f)
            // The !! throws during construction if the typeface cannot be loaded.
            itemView.findViewById<ProfileImageView>(id.profile_image_view).setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.findViewById<ProfileImageView>(id.profile_image_view).setProfileStubTextColor(Color.WHITE)
            itemView.findViewById<ProfileImageView>(id.profile_image_view).setBorderColor(Color.WHITE)
            itemView.findViewById<ProfileImageView>(id.profile_image_view).setBorderWidth(0)
            itemView.findViewById<ProfileImageView>(id.profile_image_view).setBorderDisabled(true)

            itemView.findViewById<ImageView>(id.action_image_view).setOnClickListener { onActionClick() }

            // A tap released near the centre of the ring counts as a click on the action button.
            itemView.findViewById<RMRingProgressView>(id.ring_progress).setOnTouchListener { v, event ->
                when (event.action) {
                    // Claiming down and move events keeps the gesture with this view so ACTION_UP
                    // is delivered here.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_HOVER_MOVE ->
                        true

                    MotionEvent.ACTION_UP -> {
                        val hx = v.width / 2f
                        val hy = v.height / 2f

                        val actionWidth = itemView.findViewById<ImageView>(id.action_image_view).width
                        val actionHeight = itemView.findViewById<ImageView>(id.action_image_view).height

                        // The hit box reaches a full action-image width and height on each side of
                        // the ring's centre, so it is twice the image size: a 200 px ring with a
                        // 48 px image accepts x between 52 and 148.
                        if (event.x > hx - actionWidth && event.x < hx + actionWidth && event.y > hy - actionHeight && event.y < hy + actionHeight) {
                            onActionClick()
                            true

                        } else {
                            // Releases outside the box are left unhandled.
                            false
                        }
                    }

                    else ->
                        false
                }
            }

            // Rings stay full until the first bindState sets real values.
            greenRing.setProgress(1f)
            yellowRing.setProgress(1f)
            redRing.setProgress(1f)
        }

        fun bindState(state: CheckingSuspectsState) {
            // Cancelling first stops an old animator from overwriting the progress this state
            // sets.
            animator?.cancel()
            animator = null

            itemView.findViewById<MaterialProgressBar>(id.progress_bar).setVisibleOrGone(state.currentOperation == CheckingSuspectsOperation.PREPARING)
            itemView.findViewById<DortezaTextView>(id.title_text_view).setVisibleOrGone(state.currentOperation == CheckingSuspectsOperation.PREPARING)

            when (state.currentOperation) {
                // Idle layout: the radar button sits on a translucent oval with a ripple, the
                // avatar is hidden and all rings are empty.
                CheckingSuspectsOperation.NONE -> {
                    itemView.findViewById<ProfileImageView>(id.profile_image_view).setVisibleOrGone(false)

                    itemView.findViewById<ImageView>(id.action_image_view).setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    itemView.findViewById<ImageView>(id.action_image_view).setImageResource(R.drawable.ic_radar_36dp)
                    itemView.findViewById<ImageView>(id.action_image_view).setBackgroundDrawable(LayerDrawable(arrayOf(GradientDrawable().apply {
                        setColor(ScreenDimens.white10)
                        shape = GradientDrawable.OVAL
                    }, RippleDrawables.defaultCircleRipple())))
                    itemView.findViewById<ImageView>(id.action_image_view).setVisibleOrGone(true)

                    greenRing.setProgress(0f)
                    yellowRing.setProgress(0f)
                    redRing.setProgress(0f)

                    stopPackman()
                }

                // Clears any avatar load and forgets boundSuspect, so the next CHECKING state
                // always loads the avatar again.
                CheckingSuspectsOperation.PREPARING -> {
                    itemView.findViewById<ImageView>(id.action_image_view).setImageDrawable(null)
                    itemView.findViewById<ImageView>(id.action_image_view).setBackgroundDrawable(null)

                    Glide.with(itemView.findViewById<ProfileImageView>(id.profile_image_view)).clear(itemView.findViewById<ProfileImageView>(id.profile_image_view))
                    boundSuspect = null
                    itemView.findViewById<ProfileImageView>(id.profile_image_view).setVisibleOrGone(false)
                    itemView.findViewById<ProfileImageView>(id.profile_image_view).setImageDrawable(null)
                    itemView.findViewById<ProfileImageView>(id.profile_image_view).setBackgroundDrawable(null)

                    greenRing.setProgress(0f)
                    yellowRing.setProgress(0f)
                    redRing.setProgress(0f)

                    stopPackman()
                }

                CheckingSuspectsOperation.CHECKING -> {
                    itemView.findViewById<DortezaTextView>(id.title_text_view).setVisibleOrGone(false)

                    itemView.findViewById<ImageView>(id.action_image_view).setImageDrawable(null)
                    itemView.findViewById<ImageView>(id.action_image_view).setBackgroundDrawable(null)

                    itemView.findViewById<ProfileImageView>(id.profile_image_view).setVisibleOrGone(true)

                    // While waiting, the overlay is shown and the green ring shows the fraction of
                    // the wait that has elapsed.
                    if (state.waiting) {
                        showPackman()

                        val now = System.currentTimeMillis()

                        if (now < state.waitingFinishTime) {
                            // Fraction of the wait already elapsed: a 3000 ms wait with 1000 ms
                            // remaining gives 0.667, and the animator then runs from 0.667 to 1
                            // over 3000 × (1 − 0.667) ≈ 1000 ms.
                            val animProgress = 1f - (state.waitingFinishTime - now).toFloat() / state.waitingDuration
                            val animDuration = ((state.waitingDuration * (1f - animProgress))).toLong()

                            // A remainder under 16 ms is not animated; the ring jumps straight to
                            // full.
                            if (animDuration >= 16) {
                                ValueAnimator.ofFloat(animProgress, 1f).apply {
                                    interpolator = LinearInterpolator()
                                    duration = animDuration
                                    addUpdateListener { greenRing.setProgress((it.animatedValue as Float)) }
                                    start()
                                }.also { animator = it }

                            } else {
                                greenRing.setProgress(1f)
                            }

                        } else {
                            // Waiting finish time already passed, so the wait counts as complete.
                            greenRing.setProgress(1f)
                        }

                    } else {
                        // Not waiting: the overlay fades out and the green ring is full.
                        stopPackman()

                        greenRing.setProgress(1f)
                    }

                    // Red shows found over total and yellow checked over total: 3 found and 12
                    // checked of 40 give 0.075 and 0.3.
                    redRing.setProgress((state.foundDeceivers.toFloat() / state.suspectsCount))
                    yellowRing.setProgress((state.checkedSuspects.toFloat() / state.suspectsCount))

                    // Uses equals, so a new but equal suspect object does not reload the avatar.
                    if (boundSuspect != state.checkingSuspect) {
                        boundSuspect = state.checkingSuspect

                        val suspect = state.checkingSuspect

                        // The hash of shortLink selects the stub colour, so one link keeps the
                        // same colour across binds.
                        itemView.findViewById<ProfileImageView>(id.profile_image_view).setProfileStubColorIndex(suspect.shortLink.hashCode())
                        itemView.findViewById<ProfileImageView>(id.profile_image_view).profileInitials = suspect.shortLink[0].toUpperCase().toString()
                        itemView.findViewById<ProfileImageView>(id.profile_image_view).setImageDrawable(null)
                        // Clearing before the new request stops an earlier load from finishing
                        // onto this view.
                        Glide.with(itemView.context).clear(itemView.findViewById<ProfileImageView>(id.profile_image_view))

                        // Avatar is circle-cropped, cross-faded in and cached on disk in both
                        // original and transformed forms.
                        Glide.with(itemView.context)
                            .load(suspect.avatarURL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(itemView.findViewById<ProfileImageView>(id.profile_image_view))
                    }
                }

                else -> TODO()
            }
        }

        abstract fun onActionClick()

        // Fades the overlay to 0.2 alpha, by default after a 1500 ms delay; a stop within that
        // delay cancels the job, so no fade-in happens.
        private fun showPackman(withoutDelay: Boolean = false) {
            if (running) return; running = true

            job?.cancel()
            job = launch(UI) {
                if (!withoutDelay) delay(1500)

                // Cancels a fade still in progress so the two animations do not compete.
                itemView.findViewById<FrameLayout>(id.packman).animate().cancel()
                itemView.findViewById<FrameLayout>(id.packman).animate().alpha(0.2f).setDuration(250).setInterpolator(AccelerateInterpolator()).start()
            }
        }

        // Cancels a pending delayed fade-in before fading out, so the overlay cannot reappear
        // after being hidden.
        private fun stopPackman() {
            if (!running) return; running = false

            job?.cancel()
            job = null

            itemView.findViewById<FrameLayout>(id.packman).animate().cancel()
            itemView.findViewById<FrameLayout>(id.packman).animate().alpha(0f).setDuration(250).setInterpolator(DecelerateInterpolator()).start()
        }

        // Unlike stopPackman, this resets without animating: the overlay alpha is set to 0 at once
        // and running is cleared whatever its value.
        fun release() {
            Glide.with(itemView.context).clear(itemView.findViewById<ProfileImageView>(id.profile_image_view))
            boundSuspect = null
            animator?.cancel()
            animator = null

            job?.cancel()
            job = null
            running = false
            itemView.findViewById<FrameLayout>(id.packman).animate().cancel()
            itemView.findViewById<FrameLayout>(id.packman).alpha = 0f
        }
    }

    companion object
}
