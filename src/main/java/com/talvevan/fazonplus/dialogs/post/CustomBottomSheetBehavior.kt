/*
 * Wraps BottomSheetBehavior so that dragging can be switched off: while draggable is false, every
 * touch and nested-scroll callback returns false or does nothing, and otherwise it defers to the
 * base class. Both the overloads with a type argument and those without it are overridden, so
 * whichever set the CoordinatorLayout calls is blocked. The constructor copies the delegate's
 * scalar state into this instance so that it starts out configured like the behavior it replaces.
 */
package com.talvevan.fazonplus.dialogs.post

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The delegate is used only during construction for copying its fields and is not kept afterwards.
 */
@Suppress("unused", "UNCHECKED_CAST")
internal class CustomBottomSheetBehavior(
    delegate: BottomSheetBehavior<*>
): BottomSheetBehavior<FrameLayout>() {
    /**
     * Starts as true, so the sheet behaves like a plain BottomSheetBehavior until
     * setDraggable(false) is called.
     */
    private var draggable = true

    fun setDraggable(draggable: Boolean) { this.draggable = draggable }

    /**
     * Returning false stops the sheet from intercepting the gesture, so touches pass on to the
     * sheet's own children.
     */
    override fun onInterceptTouchEvent(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        event: MotionEvent): Boolean
    {
        return if(!draggable) false
        else super.onInterceptTouchEvent(coordinatorLayout, child, event)
    }

    /**
     * Returning false means this behavior does not handle the touch stream, so no drag or settle
     * starts from it.
     */
    override fun onTouchEvent(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        event: MotionEvent): Boolean
    {
        return if(!draggable) false
        else super.onTouchEvent(coordinatorLayout, child, event)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        axes: Int)
    {
        if(!draggable) {} else super.onStopNestedScroll(
            coordinatorLayout,
            child,
            target,
            axes)
    }

    /**
     * Skipping super leaves consumed untouched, so the scrolling child keeps the whole delta and
     * the sheet does not move.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int)
    {
        if(!draggable) {} else super.onNestedPreScroll(
                coordinatorLayout,
                child,
                target,
                dx,
                dy,
                consumed,
                type)
    }

    /**
     * False reports the fling as not consumed, so the sheet does not settle to a new state from
     * it.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        velocityX: Float,
        velocityY: Float): Boolean
    {
        return if(!draggable) false
        else super.onNestedPreFling(
                coordinatorLayout,
                child,
                target,
                velocityX,
                velocityY)
    }

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int)
    {
        if(!draggable) {} else super.onNestedScrollAccepted(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                nestedScrollAxes,
                type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View)
    {
        if(!draggable) {} else super.onStopNestedScroll(coordinatorLayout,child, target)
    }

    /**
     * Declining the start means the later nested-scroll callbacks of that gesture are not
     * delivered to this behavior.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int): Boolean
    {
        return if(!draggable) false
        else super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int)
    {
        if(!draggable) {} else super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray)
    {
        if(!draggable) {} else super.onNestedPreScroll(
            coordinatorLayout,
            child,
            target,
            dx, dy,
            consumed)
    }

    /**
     * The older overload without type is guarded the same way, for layouts that still call it.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        directTargetChild: View,
        target: View,
        axes: Int): Boolean
    {
        return if(!draggable) false
        else super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes)
    }

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int)
    {
        if(!draggable) {} else super.onNestedScrollAccepted(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            nestedScrollAxes)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FrameLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int)
    {
        if(!draggable) {} else super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed,
            type)
    }

    // HACK BEGIN //

    init {
        // Copy the primitive, number and enum state of the delegate into this behavior
        delegate.javaClass.declaredFields.forEach { field ->
            if(!field.isEnumConstant &&
                (!field.type.isPrimitive &&
                !Number::class.java.isAssignableFrom(field.type) &&
                !AtomicBoolean::class.java.isAssignableFrom(field.type) &&
                !AtomicLong::class.java.isAssignableFrom(field.type) &&
                !AtomicBoolean::class.java.isAssignableFrom(field.type))) return@forEach
            // Field.set runs on this instance with fields declared on the delegate's runtime
            // class, so that class must be one whose fields this object also has, such as
            // BottomSheetBehavior itself, or Field.set throws IllegalArgumentException;
            // accessibility is needed because these fields are private.
            field.isAccessible = true
            field[this] = field[delegate]
            field.isAccessible = false
        }
    }

    // HACK END //
}
