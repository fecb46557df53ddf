/*
 * Gives fragments a lifecycle in which every subclass hook is skipped while the fragment is
 * inhibited or released. onCreateView builds a centered FrameLayout root. It holds either the
 * content view at once, or a placeholder that onViewCreated later cross-fades into the content
 * through a runnable posted on the host activity's handler. The fields animated, destroyed,
 * placeholderView and pendingReveal are shared between that runnable, its animator listeners and
 * onDestroyView. onDestroyView cancels the pending reveal and drops the view references, and any
 * animation callbacks that arrive later see destroyed and return.
 */
package com.dorteza.android.common.fragmetns

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.Gravity.CENTER
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.dorteza.android.common.ViewContext
import com.dorteza.android.common.ViewFactory
import com.dorteza.android.common.activities.ViewActivity
import java.util.concurrent.atomic.AtomicInteger
import unnamed.SnackbarRequest
import unnamed.findView

/**
 * Subclasses override the open on*View, on*State and create*View hooks rather than the Fragment
 * lifecycle methods, so the inhibited and released checks and the placeholder handling stay in one
 * place.
 */
abstract class ViewFragment : Fragment() {

    /**
     * Root view returned from onCreateView when not inhibited; it is recreated on each
     * onCreateView and set to null in onDestroyView.
     */
    private var container: FrameLayout? = null

    private var contentView: View? = null
    /**
     * Non-null only between onCreateView in animated mode and the end of the fade-out, or until
     * onDestroyView.
     */
    private var placeholderView: View? = null

    /**
     * Captured from shouldAnimate on each onCreateView and reset to false once the content fade
     * finishes or the view is destroyed.
     */
    private var animated = false
    /**
     * Set by onDestroyView and cleared by onCreateView. The animator listeners check it so that
     * callbacks arriving after teardown leave the views alone.
     */
    private var destroyed = false
    /**
     * Copy of inhibitFlag taken in onCreateView; every later hook reads this copy, so a change to
     * inhibitFlag only takes effect at the next view creation.
     */
    private var inhibited = false
    private var released = false
    private var retainView = false
    private var inhibitFlag = false
    /**
     * False while the placeholder is shown in animated mode, true once the content fade-in has
     * completed.
     */
    private var contentVisible = true
    /**
     * Kept so onDestroyView can remove the reveal from the handler if it has not yet run.
     */
    private var pendingReveal: Runnable? = null

    /**
     * A new anonymous ViewContext is built on each access. getContext uses !!, so it throws if the
     * fragment is not attached.
     */
    val viewContext: ViewContext
        get() = object : ViewContext {

            override fun getContext(): Context {
                return this@ViewFragment.context!!
            }

            override fun getViewFactory(): ViewFactory {
                return object : ViewFactory {
                    override fun findView(id: Int): View? {
                        // Looks up the id under the fragment's current root view and yields null
                        // when there is no view.
                        return (this@ViewFragment as Fragment).view?.findView(id)
                    }
                }
            }

        }

    /**
     * The cast throws when the fragment is not attached to a ViewActivity host.
     */
    val viewActivity: ViewActivity
        get() = activity as ViewActivity

    /**
     * Read once per onCreateView to decide between showing content directly and
     * placeholder-then-reveal.
     */
    open fun shouldAnimate(): Boolean {
        return false
    }

    /**
     * Delay in milliseconds before the reveal runs; the fade durations themselves are fixed at 180
     * and 100 ms in onViewCreated.
     */
    open fun getAnimationDuration(): Long {
        return 500L
    }

    fun getContainer(): FrameLayout? {
        return this.container
    }

    fun dispatchRequest(request: SnackbarRequest) {
        viewActivity.showSnackbar(request)
    }

    open fun onSaveState(outState: Bundle) {}

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun onDestroyContent() {}

    open fun onViewReady(view: View, savedInstanceState: Bundle?) {}

    open fun onActivityReady(savedInstanceState: Bundle?) {}

    open fun onStartView() {}

    open fun onStopView() {}

    open fun onPauseView() {}

    open fun onResumeView() {}

    open fun onFragmentDestroy() {}

    /**
     * Returned as the root from onCreateView when inhibited or released; null means the fragment
     * has no view.
     */
    open fun createFallbackView(): View? {
        return null
    }

    open fun createContentView(): View {
        return View(activity)
    }

    open fun createPlaceholderView(): View {
        return View(activity)
    }

    open fun onInflateContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
    }

    /**
     * Only stored here; isRetainView exposes the value.
     */
    fun setRetainView(retainView: Boolean) {
        this.retainView = retainView
    }

    val isRetainView: Boolean
        get() = retainView

    /**
     * Must be called before onCreateView to affect the next view, because it is copied into
     * inhibited there.
     */
    fun setInhibitFlag(inhibit: Boolean) {
        inhibitFlag = inhibit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (released) {
            return
        }

        onInit(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (released) {
            return
        }

        onFragmentDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the inhibited value captured by the most recent onCreateView.
        if (!inhibited && !released) {
            onActivityReady(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, parent, savedInstanceState)
        // Snapshot taken before anything else so all later lifecycle hooks agree on whether this
        // view is inhibited.
        inhibited = inhibitFlag
        if (!inhibited && !released) {
            destroyed = false
            animated = shouldAnimate()
            contentView = createContentView()

            // The container gets a generated id so that it has an id of its own.
            container = FrameLayout(activity!!).apply {
                id = generateId()
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    gravity = CENTER
                }
            }

            if (animated) {
                contentVisible = false

                contentView!!.let { contentView ->
                    contentView.visibility = View.GONE
                    // Existing width and height are kept but re-wrapped as FrameLayout params so
                    // gravity CENTER applies; missing params default to MATCH_PARENT.
                    contentView.layoutParams = contentView.layoutParams.let {
                        FrameLayout.LayoutParams(it?.width ?: MATCH_PARENT, it?.height ?: MATCH_PARENT)
                    }
                        .apply {
                            gravity = CENTER
                        }
                }

                placeholderView = createPlaceholderView().apply {
                    visibility = View.VISIBLE
                    // Placeholder defaults to WRAP_CONTENT so it sits centered at its natural size
                    // rather than filling the container.
                    layoutParams = layoutParams.let {
                        FrameLayout.LayoutParams(it?.width ?: WRAP_CONTENT, it?.height ?: WRAP_CONTENT)
                    }
                        .apply {
                            gravity = CENTER
                        }
                }

                // Only the placeholder is attached now; the content view is added later by the
                // reveal runnable.
                container!!.addView(placeholderView)
            } else {
                container!!.addView(contentView)
            }

            // Runs after the container is populated and before it is returned.
            onInflateContent(inflater, parent, savedInstanceState)

            return container
        } else {
            return createFallbackView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!inhibited && !released) {
            if (animated) {
                val contentView = contentView!!
                placeholderView!!.let { placeholderView ->
                    val reveal = Runnable {
                        contentView.let { contentView ->
                            contentView.apply {
                                // Alpha is zeroed before the view is attached so it does not
                                // appear at full opacity for a frame.
                                alpha = 0F
                                visibility = View.VISIBLE
                            }

                            // Skipped if the container was cleared by onDestroyView between
                            // posting and running.
                            container?.let {
                                it.addView(contentView)
                            }

                            contentView.animate()
                                .setDuration(180)
                                .alpha(1F)
                                .setInterpolator(DecelerateInterpolator())
                                .setListener(object : Animator.AnimatorListener {
                                    // Shared by end and cancel so the cleanup runs however the
                                    // fade stops.
                                    private fun onAnimationFinished() {
                                        if (destroyed) {
                                            return
                                        }

                                        try {
                                            placeholderView.apply {
                                                animation?.cancel()
                                                clearAnimation()
                                                visibility = View.GONE
                                            }
                                        } catch (t: Throwable) {
                                            Log.e("ViewFragment", "", t)
                                        }

                                        try {
                                            container?.animation?.cancel()
                                            container?.clearAnimation()
                                        } catch (t: Throwable) {
                                            Log.e("ViewFragment", "", t)
                                        }

                                        try {
                                            // Clearing and re-adding leaves the content as the
                                            // container's only child. If that throws, only the
                                            // placeholder removal is attempted.
                                            container?.removeAllViews()

                                            container?.addView(contentView)
                                        } catch (t: Throwable) {
                                            Log.e("ViewFragment", "", t)
                                            try {
                                                container?.removeView(placeholderView)
                                            } catch (t: Throwable) {
                                                Log.e("ViewFragment", "", t)
                                            }
                                        }

                                        // Marks the reveal finished; the fields now read as if
                                        // animation had never been used.
                                        this@ViewFragment.placeholderView = null
                                        animated = false
                                        contentVisible = true
                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        onAnimationFinished()
                                    }

                                    override fun onAnimationCancel(animator: Animator) {
                                        onAnimationFinished()
                                    }

                                    override fun onAnimationStart(animator: Animator) {}

                                    override fun onAnimationRepeat(animator: Animator) {}

                                }).start()

                            // The placeholder fade is shorter (100 ms) than the content fade (180
                            // ms), so it normally ends first and detaches itself.
                            placeholderView.apply {
                                alpha = 1F
                                visibility = View.VISIBLE
                            }.animate()
                                .setDuration(100)
                                .alpha(0F)
                                .setInterpolator(AccelerateInterpolator())
                                .setListener(object : Animator.AnimatorListener {
                                    private fun onAnimationFinished() {
                                        if (destroyed) {
                                            return
                                        }

                                        try {
                                            placeholderView.visibility = View.GONE
                                            container?.removeView(placeholderView)
                                        } catch (t: Throwable) {
                                            Log.e("ViewFragment", "", t)
                                        }

                                        this@ViewFragment.placeholderView = null
                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        onAnimationFinished()
                                    }

                                    override fun onAnimationCancel(animator: Animator) {
                                        onAnimationFinished()
                                    }

                                    override fun onAnimationStart(animator: Animator) {}

                                    override fun onAnimationRepeat(animator: Animator) {}

                                }).start()
                        }
                    }
                    // Stored before posting so onDestroyView can remove it from the handler if
                    // teardown happens during the delay.
                    pendingReveal = reveal
                    viewActivity.handler.postDelayed(reveal, getAnimationDuration())
                }
            }

            // Called right away, not after the reveal; in animated mode the content view exists
            // but is not yet attached to the container.
            onViewReady(view, savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!inhibited && !released) {
            // Resume, pause, start and stop hooks are forwarded only while not inhibited or
            // released.
            onResumeView()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!inhibited && !released) {
            onPauseView()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!inhibited && !released) {
            onStartView()
        }
    }

    override fun onStop() {
        super.onStop()
        if (!inhibited && !released) {
            onStopView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!inhibited && !released) {
            // Subclass state is written only when this fragment built its real view.
            onSaveState(outState)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (!inhibited && !released) {
            onRestoreState(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!inhibited && !released) {
            // Set first so that any animator callback arriving after this point returns early
            // instead of touching views being dropped.
            destroyed = true
            // Removes the reveal if it has not yet run, so it cannot add content to a dead
            // container.
            pendingReveal?.let { viewActivity.handler.removeCallbacks(it) }
            pendingReveal = null
            animated = false
            placeholderView?.apply {
                animation?.cancel()
            }?.clearAnimation()
            placeholderView = null

            contentView?.apply {
                animation?.cancel()
            }?.clearAnimation()
            contentView = null

            // Legacy view animations are cancelled on each view before its reference is dropped.
            container?.apply {
                animation?.cancel()
            }?.clearAnimation()

            container = null

            // Runs after all view references are cleared, so subclasses should not reach back into
            // those views from here.
            onDestroyContent()
        }
    }

    companion object {

        /**
         * Counter used only below API 17; incrementAndGet means the first id handed out is 2.
         */
        private val idGenerator by lazy {
            AtomicInteger(1)
        }

        // View.generateViewId() is only available from API 17 on
        fun generateId(): Int {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                idGenerator.incrementAndGet()
            } else {
                View.generateViewId()
            }
        }

    }

}
