/*
 * Builds a 160 ms alpha animator that fades a fragment in or out, and first paints the fragment's
 * view with the dark window background. The extension function builds the animator, and the object
 * gives callers a plain, non-extension way to reach the same code.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.support.v4.app.Fragment
import com.talvevan.fazonplus.R
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import unnamed.ResourceUtils

/**
 * The animator has a null target, so the caller must set one before starting it. A fade-in runs
 * alpha from 0 to 1 and eases out; a fade-out runs from 1 to 0 and eases in. The background is set
 * only when the view exists.
 */
fun Fragment.createFadeAnimator(fadeIn: Boolean): Animator {
    view?.setBackgroundColor(ResourceUtils.getColor(R.color.window_background_dark))
    val animator: ObjectAnimator
    if (fadeIn) {
        animator = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)
        animator.interpolator = DecelerateInterpolator()
    } else {
        animator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
        animator.interpolator = AccelerateInterpolator()
    }
    animator.duration = 160
    return animator
}

/**
 * createFadeAnimator for callers that name it through FragmentAnimations.
 */
object FragmentAnimations {
    fun createFadeAnimator(fragment: Fragment, fadeIn: Boolean): Animator = fragment.createFadeAnimator(fadeIn)
}
