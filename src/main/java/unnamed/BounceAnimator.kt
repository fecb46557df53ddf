/*
 * Runs a looping attention animation on a view: two pulses that grow it to pulseScale and back,
 * then a phase that shrinks it to rotateScale while dimming alpha, then pulses again. Each phase
 * builds a new AnimatorSet, and that set's end listener starts the next phase, so the loop lives
 * in callbacks rather than in a repeat count. The running flag decides at each phase end whether
 * to go on or call reset, so stopping takes effect only when the current phase finishes. An
 * optional bgView plays a scale-and-fade burst at the start of every pulse.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import java.util.concurrent.atomic.AtomicBoolean

class BounceAnimator(
    val param: Params
) {

    private var scale = 1f
    /**
     * Durations start from Params and are changed by setScale; each phase reads them when its set
     * is built, so a change applies from the next phase.
     */
    private var scaleDuration = param.pulseDuration
    private var rotateDuration = param.rotateDuration

    private var growAnimatorSet: AnimatorSet? = null
    private var shrinkAnimatorSet: AnimatorSet? = null
    private var fadeAnimatorSet: AnimatorSet? = null

    /**
     * started means a cycle is in progress, and running means the caller wants it to continue;
     * they differ after stop, while the current phase plays out.
     */
    private var started = false
    private var running = false

    val isRunning get() = running

    fun setScale(newScale: Float) {
        this.scale = newScale
        // Multiplies both base durations, e.g. scale 2f gives 500 ms for the pulse and 1000 ms for
        // the other phase, with any fraction dropped by toLong.
        this.scaleDuration = (param.pulseDuration * scale).toLong()
        this.rotateDuration = (param.rotateDuration * scale).toLong()
    }

    fun start() {
        if (running) return
        running = true
        // If a cycle from before a stop is still playing, only running is set again, and that
        // phase's end callback keeps the loop going instead of resetting.
        if (!started) {
            started = true
            startPulse()
        }
    }

    fun stop() {
        // Only clears the flag; the animation in flight completes, and its end listener then calls
        // reset.
        if (running) {
            running = false
        }
    }

    /**
     * Returns scale and alpha to 1, hides bgView and cancels the stored sets, so the next start
     * begins with a fresh pulse.
     */
    fun reset() {
        this.stop()

        param.view.scaleY = 1f
        param.view.scaleX = 1f
        param.view.alpha = 1f

        param.bgView?.let {
            it.visibility = View.GONE
            it.scaleX = 1f
            it.scaleY = 1f
            it.alpha = 1f
        }

        // Cancelling a pulse set marks it ended through onAnimationCancel, so the end callback
        // that follows does not start another phase.
        growAnimatorSet?.cancel()
        growAnimatorSet = null
        shrinkAnimatorSet?.cancel()
        shrinkAnimatorSet = null
        fadeAnimatorSet?.cancel()
        fadeAnimatorSet = null
        started = false
    }

    /**
     * pulseRepeat counts the pulses still to follow: the default 1 gives startPulse(1), then
     * startPulse(0), then the other phase, which is two pulses per loop.
     */
    private fun startPulse(pulseRepeat: Int = 1) {
        val ended = AtomicBoolean(false)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(createPulseAnimators())
        animatorSet.setupStartValues()
        // The duration applies to each child animator, and one REVERSE repeat doubles it, e.g. 250
        // ms up and 250 ms back.
        animatorSet.duration = scaleDuration
        animatorSet.interpolator = decelerateInterpolator
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Once this flag is set, by a cancel or by the last pulse, later end callbacks of
                // this set do nothing.
                if (ended.get()) return
                if (pulseRepeat > 0) {
                    if (isRunning) {
                        startPulse(pulseRepeat - 1)
                    } else {
                        reset()
                    }
                } else {
                    ended.set(true)
                    growAnimatorSet = null

                    if (isRunning) {
                        startRotation()
                    } else {
                        reset()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                ended.set(true)
            }

            override fun onAnimationStart(animation: Animator) {
                started = true
                animatePulseView()
            }

            private fun animatePulseView() {
                // Without a bgView the pulse runs alone.
                val bgView = param.bgView ?: return
                bgView.clearAnimation()
                // These values hold only until the burst starts, because its animators begin from
                // 0.
                bgView.scaleX = 0.4f
                bgView.scaleY = 0.4f
                bgView.alpha = 0f
                bgView.visibility = View.VISIBLE

                val scaleX = ObjectAnimator.ofFloat(bgView, View.SCALE_X, 0f, 1f)
                val scaleY = ObjectAnimator.ofFloat(bgView, View.SCALE_Y, 0f, 1f)
                val alpha = ObjectAnimator.ofFloat(bgView, View.ALPHA, 0f, 1f)
                // Alpha rises to 1 and falls back to 0 while the scale only grows, so the burst
                // fades out at full size.
                alpha.repeatMode = ValueAnimator.REVERSE
                alpha.repeatCount = 1

                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    scaleX,
                    scaleY,
                    alpha
                )
                // Uses the pulse timing scaled by rotateAlpha, e.g. 250 × 0.9 = 225 ms per pass;
                // the reversing alpha takes 450 ms in all.
                animatorSet.duration = (scaleDuration * param.rotateAlpha).toLong()
                animatorSet.interpolator = decelerateInterpolator
                animatorSet.setupStartValues()
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Hides bgView again, so it shows only during a burst.
                        param.bgView?.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                })
                animatorSet.start()
            }
        })

        growAnimatorSet = animatorSet
        animatorSet.start()
    }

    private fun startRotation() {
        val ended = AtomicBoolean(false)
        // Clears any rotation left on the view; this phase animates only scale and alpha.
        param.view.rotation = 0f

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(createRotateAnimators())
        animatorSet.duration = rotateDuration
        animatorSet.interpolator = linearInterpolator
        animatorSet.setupStartValues()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (ended.get()) return
                ended.set(true)
                shrinkAnimatorSet = null
                param.view.clearAnimation()
                if (isRunning) {
                    // Goes back to a new pair of pulses.
                    startPulse()
                } else {
                    reset()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                started = true
            }
        })

        shrinkAnimatorSet = animatorSet
        animatorSet.start()
    }

    private fun createPulseAnimators(): List<Animator> {
        // Grows from 1 to pulseScale (1.2) on both axes and back again.
        val scaleX = ObjectAnimator.ofFloat(param.view, View.SCALE_X, 1f, param.pulseScale)
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = 1

        val scaleY = ObjectAnimator.ofFloat(param.view, View.SCALE_Y, 1f, param.pulseScale)
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatCount = 1

        return newList(scaleX, scaleY)
    }

    private fun createRotateAnimators(): List<Animator> {
        // Shrinks to rotateScale (0.8) and back while alpha dips to pulseAlpha (0.9) and returns,
        // each pass lasting rotateDuration.
        val scaleX = ObjectAnimator.ofFloat(param.view, View.SCALE_X, 1f, param.rotateScale)
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = 1

        val scaleY = ObjectAnimator.ofFloat(param.view, View.SCALE_Y, 1f, param.rotateScale)
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatCount = 1

        val alpha = ObjectAnimator.ofFloat(param.view, View.ALPHA, 1f, param.pulseAlpha)
        alpha.repeatMode = ValueAnimator.REVERSE
        alpha.repeatCount = 1

        return newList(scaleX, scaleY, alpha)
    }

    private fun <T> newList(vararg items: T): List<T> {
        val list = ArrayList<T>()
        list.addAll(items)
        return list
    }

    class Params(
        val view: View,
        val bgView: View?
    ) {
        /**
         * These timings and factors are the same for every Params, so equality and hashCode use
         * only the two views.
         */
        val pulseDuration: Long = 250
        val rotateDuration: Long = 500
        val pulseScale: Float = 1.20f
        val rotateScale: Float = 0.80f
        val pulseAlpha: Float = 0.9f
        val rotateAlpha: Float = 0.9f

        override fun equals(other: Any?) = this === other || (other is Params && view == other.view && bgView == other.bgView)

        override fun hashCode(): Int {
            return 31 * view.hashCode() + (bgView?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Params(view=$view, bgView=$bgView)"
        }


    }

    companion object BounceAnimatorFactory {
        /**
         * The interpolators hold no per-animation state and are shared by every instance.
         */
        private val linearInterpolator = LinearInterpolator()
        private val decelerateInterpolator = DecelerateInterpolator()
    }
}
