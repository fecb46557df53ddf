package com.talvevan.fazonplus.views

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A row of two children: the first stays behind, the last lies on top and is dragged sideways to
 * reveal the first. Let go past half the revealed width, it opens; otherwise it closes.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface SwipeListener {
        fun onOpened(view: SwipeRevealLayout)
        fun onClosed(layout: SwipeRevealLayout?)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    private var dragEdge = DRAG_EDGE_RIGHT
    private var lockDrag = false
    private var swipeListener: SwipeListener? = null

    private val mainView: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val revealWidth: Int get() = if (childCount > 1) getChildAt(0).width else 0
    private val openLeft: Int get() = if (dragEdge == DRAG_EDGE_LEFT) revealWidth else -revealWidth

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, DragCallback())

    private inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = !lockDrag && child === mainView

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
                if (dragEdge == DRAG_EDGE_LEFT) left.coerceIn(0, revealWidth) else left.coerceIn(-revealWidth, 0)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val offset = if (revealWidth == 0) 0f else Math.abs(left).toFloat() / revealWidth
            swipeListener?.let {
                it.onSlide(this@SwipeRevealLayout, offset)
                if (offset == 1f) it.onOpened(this@SwipeRevealLayout) else if (offset == 0f) it.onClosed(this@SwipeRevealLayout)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = Math.abs(releasedChild.left) > revealWidth / 2
            dragHelper.settleCapturedViewAt(if (open) openLeft else 0, releasedChild.top)
            ViewCompat.postInvalidateOnAnimation(this@SwipeRevealLayout)
        }
    }

    /**
     * The edge the hidden child lies at: DRAG_EDGE_LEFT (1) or DRAG_EDGE_RIGHT (2).
     */
    fun setDragEdge(edge: Int) {
        dragEdge = edge
    }

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun close(animated: Boolean) {
        val view = mainView ?: return
        if (animated) {
            dragHelper.smoothSlideViewTo(view, 0, view.top)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            dragHelper.abort()
            view.offsetLeftAndRight(-view.left)
            swipeListener?.onClosed(this)
        }
    }

    /**
     * Public, so a row built in code (not inflated) can finish itself once both children are added.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    companion object {
        const val DRAG_EDGE_LEFT = 1
        const val DRAG_EDGE_RIGHT = 2
    }
}
