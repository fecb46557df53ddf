/*
 * Builds Android view trees in code. The create* functions make one widget, give it layout params
 * (a default when none is passed), may store it into a mutable property reference and then run a
 * configuration block. The ViewGroup.add* wrappers attach the finished view to the receiver with
 * addView as their last step, so a block runs while its view has no parent yet. Small helpers
 * build typed LayoutParams, add RelativeLayout rules, wire ConstraintSet connections and set up
 * RecyclerView layout managers and animations. fragmentView is the entry point that hands a
 * Fragment's activity to a ViewBuilderContext.
 */
package com.talvevan.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.annotation.StyleRes
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.ConstraintSet.BOTTOM
import android.support.constraint.ConstraintSet.END
import android.support.constraint.ConstraintSet.START
import android.support.constraint.ConstraintSet.TOP
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import kotlin.reflect.KMutableProperty0
import android.support.graphics.drawable.VectorDrawableCompat

// Shared no-op lambdas, used as default blocks
private val EMPTY_ACTION: () -> Unit = { }
/**
 * Serves as the default block of the LayoutParams builders below. A lambda with a receiver is a
 * one-argument function at runtime, so this lambda, which ignores its argument, is cast to each
 * receiver type.
 */
private val EMPTY_BLOCK: (Any) -> Unit = { _ -> }
private val EMPTY_BLOCK2: (Any, Any) -> Unit = { _, _ -> }

/**
 * Clearing the item animator makes adapter changes appear at once, without move, fade or change
 * animations. Clearing layoutAnimation drops any ViewGroup layout animation controller, so
 * children are not animated on first layout either.
 */
fun RecyclerView.disableAnimations() {
    itemAnimator = null
    layoutAnimation = null
}

/**
 * Replaces any existing layout manager each time it is called. With the defaults (one span,
 * vertical, not reversed) the grid lays items out as a single-column list; spanCount = 3 gives
 * three columns. GridLayoutManager rejects a span count below 1 with an exception.
 */
fun RecyclerView.setGridLayoutManager(spanCount: Int = 1,
                                      orientation: Int = RecyclerView.VERTICAL,
                                      reverseLayout: Boolean = false) {
    layoutManager = GridLayoutManager(context, spanCount, orientation, reverseLayout)
}

/**
 * The block runs with a ViewBuilderContext as its receiver, and the View it returns becomes the
 * fragment's view.
 */
fun Fragment.fragmentView(block: ViewBuilderContext.() -> View): View {
    // The activity is read whenever the provider is asked for a context, not when fragmentView is
    // called. If the fragment has no activity at that moment, the !! throws.
    return ViewBuilderContext(object : ContextProvider {
        override fun context(): Context {
            return this@fragmentView.activity!!
        }
    }).block()
}

/**
 * Each rule helper mutates these params in place. Rules given without an anchor are set as true,
 * and they only take effect when the params belong to a child of a RelativeLayout.
 */
fun RelativeLayout.LayoutParams.alignParentStart() {
    addRule(RelativeLayout.ALIGN_PARENT_START)
}

fun RelativeLayout.LayoutParams.alignParentEnd() {
    addRule(RelativeLayout.ALIGN_PARENT_END)
}

fun RelativeLayout.LayoutParams.alignParentTop() {
    addRule(RelativeLayout.ALIGN_PARENT_TOP)
}

/**
 * anchor is the id of a sibling view in the same RelativeLayout; the child is placed directly
 * under that sibling.
 */
fun RelativeLayout.LayoutParams.alignBelow(anchor: Int) {
    addRule(RelativeLayout.BELOW, anchor)
}

fun RelativeLayout.LayoutParams.alignParentBottom() {
    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
}

/**
 * Mirror of alignBelow: the child's bottom edge sits above the sibling whose id is anchor.
 */
fun RelativeLayout.LayoutParams.above(anchor: Int) {
    addRule(RelativeLayout.ABOVE, anchor)
}

/**
 * A LinearLayout made in the block's context, full width and as high as its content; it is
 * returned, not added to any parent.
 */
fun ViewBuilderContext.linearLayout(orientation: Int = LinearLayout.VERTICAL,
                                    block: LinearLayout.() -> Unit): LinearLayout {
    // No property is passed, so the layout is reachable only through the return value. These
    // FrameLayout params are used whatever parent the layout ends up in.
    return createLinearLayout(context, orientation, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT), null, block)
}

fun ViewBuilderContext.verticalLayout(block: LinearLayout.() -> Unit): LinearLayout = linearLayout(LinearLayout.VERTICAL, block)

/**
 * With no params given, the layout fills its parent in both directions. The block runs before
 * addView, so it sees the layout without a parent.
 */
fun ViewGroup.relativeLayout(params: ViewGroup.LayoutParams? = null,
                             block: RelativeLayout.() -> Unit): RelativeLayout {
    return RelativeLayout(context).also {
        // Params are set before the block so that code in the block can read or adjust them.
        it.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        block(it)
    }.also(::addView)
}

fun ViewGroup.recyclerView(params: ViewGroup.LayoutParams? = null,
                           property: KMutableProperty0<RecyclerView>? = null,
                           block: RecyclerView.() -> Unit): RecyclerView {
    // When the parent does not accept the params class, ViewGroup converts it during addView and
    // keeps the width and height.
    return createRecyclerView(context, params, property, block).also(::addView)
}

/**
 * A plain view filled with one colour, added to this group.
 */
fun ViewGroup.addDivider(@ColorInt color: Int, params: ViewGroup.LayoutParams): View {
    // params is required here, so the caller decides the divider's thickness and span. For
    // example, MATCH_PARENT by 1 makes a full-width one-pixel line.
    return View(context).also {
        it.layoutParams = params
        it.setBackgroundColor(color)
    }.also(::addView)
}

/**
 * A shorter name for disableAnimations.
 */
fun RecyclerView.applyDefaults() = disableAnimations()

/**
 * Sets the single-span vertical grid, which lays out like a one-column list.
 */
fun RecyclerView.useLinearLayoutManager() = setGridLayoutManager()

fun setGridLayoutManager(recyclerView: RecyclerView) = recyclerView.setGridLayoutManager()

fun frameLayoutParams(width: Int = WRAP_CONTENT,
                       height: Int = WRAP_CONTENT,
                       block: FrameLayout.LayoutParams.() -> Unit = EMPTY_BLOCK as FrameLayout.LayoutParams.() -> Unit): FrameLayout.LayoutParams {
    // apply runs the block with the new params as receiver and returns the params, so a caller can
    // set margins or gravity inline.
    return FrameLayout.LayoutParams(width, height).apply { block() }
}

fun relativeLayoutParams(width: Int = WRAP_CONTENT,
                       height: Int = WRAP_CONTENT,
                       block: RelativeLayout.LayoutParams.() -> Unit = EMPTY_BLOCK as RelativeLayout.LayoutParams.() -> Unit): RelativeLayout.LayoutParams {
    return RelativeLayout.LayoutParams(width, height).apply { block() }
}

fun linearLayoutParams(width: Int = WRAP_CONTENT,
                          height: Int = WRAP_CONTENT,
                          block: LinearLayout.LayoutParams.() -> Unit = EMPTY_BLOCK as LinearLayout.LayoutParams.() -> Unit): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(width, height).apply { block() }
}

fun linearLayoutCompatParams(width: Int = WRAP_CONTENT,
                             height: Int = WRAP_CONTENT,
                             block: (LinearLayoutCompat.LayoutParams.() -> Unit)? = null): LinearLayoutCompat.LayoutParams {
    // Unlike the builders above, this one takes a nullable block and simply skips it when it is
    // null.
    return LinearLayoutCompat.LayoutParams(width, height).apply { block?.invoke(this) }
}

fun toolbarLayoutParams(width: Int = WRAP_CONTENT,
                     height: Int = WRAP_CONTENT,
                     block: Toolbar.LayoutParams.() -> Unit = EMPTY_BLOCK as Toolbar.LayoutParams.() -> Unit): Toolbar.LayoutParams {
    return Toolbar.LayoutParams(width, height).apply { block() }
}

fun ViewGroup.addButton(params: ViewGroup.LayoutParams?,
                        property: KMutableProperty0<AppCompatButton>?,
                        block: AppCompatButton.() -> Unit): AppCompatButton {
    return createButton(context, params, property, block).also(::addView)
}

fun createButton(context: Context,
                 params: ViewGroup.LayoutParams?,
                 property: KMutableProperty0<AppCompatButton>?,
                 block: AppCompatButton.() -> Unit): AppCompatButton {
    // Unlike the other create functions here, the property is set only after the block has run.
    // Code in the block that reads the property therefore does not yet see this button.
    return AppCompatButton(context).also { button ->
        if (params != null) button.layoutParams = params
        button.block()
        property?.set(button)
    }
}

fun ViewGroup.addPlainView(@StyleRes styleRes: Int, params: ViewGroup.LayoutParams): View {
    return createPlainView(context, styleRes, params).also(::addView)
}

/**
 * Params are set first, then the view and styleRes are handed to applyStyle.
 */
fun createPlainView(context: Context, @StyleRes styleRes: Int, params: ViewGroup.LayoutParams): View {
    return View(context).also {
        it.layoutParams = params
        applyStyle(it, styleRes)
    }
}

fun createCoordinatorLayout(context: Context,
                            params: ViewGroup.LayoutParams? = null,
                            property: KMutableProperty0<CoordinatorLayout>? = null,
                            block: (CoordinatorLayout.() -> Unit)? = null): CoordinatorLayout {
    // The property is filled before the block runs, so the block can already reach this layout
    // through the property.
    return CoordinatorLayout(context).also {
        it.layoutParams = params ?: frameLayoutParams(MATCH_PARENT, MATCH_PARENT)
        property?.set(it)
        block?.invoke(it)
    }
}

fun ViewGroup.addFrameLayout(params: ViewGroup.LayoutParams? = null,
                             property: KMutableProperty0<FrameLayout>? = null,
                             block: (FrameLayout.() -> Unit)? = null): FrameLayout {
    return createFrameLayout(context, params, property, block).also(::addView)
}

fun createFrameLayout(context: Context,
                             params: ViewGroup.LayoutParams?,
                             property: KMutableProperty0<FrameLayout>?,
                             block: (FrameLayout.() -> Unit)?): FrameLayout {
    return FrameLayout(context).also {
        // A null params gives a layout that fills its parent. This default and the
        // property-then-block order are repeated in the SwipeRefreshLayout, RecyclerView and
        // LinearLayout builders.
        it.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        property?.set(it)
        block?.invoke(it)
    }
}

fun ViewGroup.addSwipeRefreshLayout(params: ViewGroup.LayoutParams? = null,
                                    property: KMutableProperty0<SwipeRefreshLayout>? = null,
                                    block: (SwipeRefreshLayout.() -> Unit)? = null): SwipeRefreshLayout {
    return createSwipeRefreshLayout(context, params, property, block).also(::addView)
}

fun createSwipeRefreshLayout(context: Context,
                             params: ViewGroup.LayoutParams?,
                             property: KMutableProperty0<SwipeRefreshLayout>?,
                             block: (SwipeRefreshLayout.() -> Unit)?): SwipeRefreshLayout {
    return SwipeRefreshLayout(context).also {
        it.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        property?.set(it)
        block?.invoke(it)
    }
}

fun createRecyclerView(context: Context,
                       params: ViewGroup.LayoutParams? = null,
                       property: KMutableProperty0<RecyclerView>? = null,
                       block: (RecyclerView.() -> Unit)? = null): RecyclerView {
    // The block is where callers typically choose a layout manager and adapter, since the view is
    // created without either.
    return RecyclerView(context).also {
        it.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        property?.set(it)
        block?.invoke(it)
    }
}

fun ViewGroup.addAppBarLayout(elevation: Float? = null,
                              params: ViewGroup.LayoutParams? = null,
                              property: KMutableProperty0<AppBarLayout>? = null,
                              block: (AppBarLayout.() -> Unit)? = null): AppBarLayout {
    return createAppBarLayout(context, elevation, params, property, block).also(::addView)
}

fun createAppBarLayout(context: Context,
                       elevation: Float?,
                       params: ViewGroup.LayoutParams?,
                       property: KMutableProperty0<AppBarLayout>?,
                       block: (AppBarLayout.() -> Unit)?): AppBarLayout {
    return AppBarLayout(context).also {
        // An app bar defaults to full width and the height of its content, unlike the match-parent
        // defaults of the container builders.
        it.layoutParams = params ?: frameLayoutParams(width = MATCH_PARENT, height = WRAP_CONTENT)
        // Elevation is applied only on API 21 and above. On older devices a given elevation such
        // as 4f is silently ignored, as is a null elevation on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && elevation != null) it.elevation = elevation
        property?.set(it)
        block?.invoke(it)
    }
}

/**
 * Every appearance option is optional; each pair of alternatives (drawable or resource, text or
 * string resource) is resolved by createToolbar, where the direct value wins.
 */
fun ViewGroup.addToolbar(id: Int? = null,
                         params: ViewGroup.LayoutParams? = null,
                         property: KMutableProperty0<Toolbar>? = null,
                         onNavigationClick: (() -> Unit)? = null,
                         @DrawableRes navIconRes: Int? = null,
                         navIcon: Drawable? = null,
                         background: Drawable? = null,
                         @ColorInt backgroundColor: Int? = null,
                         @ColorRes backgroundColorRes: Int? = null,
                         title: CharSequence? = null,
                         @StringRes titleRes: Int? = null,
                         subtitle: CharSequence? = null,
                         @StringRes subtitleRes: Int? = null,
                         block: (Toolbar.() -> Unit)? = null): Toolbar {
    return createToolbar(context, id, params, property, onNavigationClick, navIconRes, navIcon, background, backgroundColor, backgroundColorRes, title, titleRes, subtitle, subtitleRes, block).also(::addView)
}

fun createToolbar(context: Context,
                         id: Int?,
                         params: ViewGroup.LayoutParams?,
                         property: KMutableProperty0<Toolbar>?,
                         onNavigationClick: (() -> Unit)?,
                         @DrawableRes navIconRes: Int?,
                         navIcon: Drawable?,
                         background: Drawable?,
                         @ColorInt backgroundColor: Int?,
                         @ColorRes backgroundColorRes: Int?,
                         title: CharSequence?,
                         @StringRes titleRes: Int?,
                         subtitle: CharSequence?,
                         @StringRes subtitleRes: Int?,
                         block: (Toolbar.() -> Unit)?): Toolbar {
    return Toolbar(context).also {
        // The id is set only when given, so other views can refer to the toolbar by id, for
        // example as a RelativeLayout anchor.
        if (id != null) {
            it.id = id
        }

        it.layoutParams = params ?: frameLayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // The callback is wrapped so that the caller's function receives no View argument.
        onNavigationClick?.let { onNavigationClick ->
            it.setNavigationOnClickListener { onNavigationClick() }
        }

        // A Drawable passed directly takes precedence; navIconRes is read only when navIcon is
        // null.
        if (navIcon != null) {
            it.navigationIcon = navIcon
        } else if (navIconRes != null) {
            // The resource is loaded as a vector drawable with the context's theme. create can
            // return null, and then the toolbar is left with no navigation icon.
            val drawable = VectorDrawableCompat.create(context.resources, navIconRes, context.theme)
            it.navigationIcon = drawable
        }

        // Precedence runs from a Drawable, to a colour int, to a colour resource. For example,
        // passing both backgroundColor and backgroundColorRes uses only backgroundColor; when none
        // is given the background stays unchanged.
        if (background != null) {
            it.setBackgroundCompat(background)
        } else if (backgroundColor != null) {
            it.setBackgroundCompat(ColorDrawable(backgroundColor))
        } else if (backgroundColorRes != null) {
            it.setBackgroundCompat(ColorDrawable(ContextCompat.getColor(context, backgroundColorRes)))
        }

        // Text passed directly beats the string resource; when both are null the title is left
        // unchanged. The subtitle below follows the same rule.
        if (title != null) {
            it.title = title
        } else if (titleRes != null) {
            it.title = context.getString(titleRes)
        }

        if (subtitle != null) {
            it.subtitle = subtitle
        } else if (subtitleRes != null) {
            it.subtitle = context.getString(subtitleRes)
        }

        // The property and block come after all the named options, so the block can override any
        // of them.
        property?.set(it)
        block?.invoke(it)
    }
}

fun ViewGroup.addLinearLayout(orientation: Int = LinearLayout.VERTICAL,
                                           params: ViewGroup.LayoutParams? = null,
                                           property: KMutableProperty0<LinearLayout>? = null,
                                           block: (LinearLayout.() -> Unit)? = null): LinearLayout {
    return createLinearLayout(context, orientation, params, property, block).also(::addView)
}

fun createLinearLayout(context: Context,
                       orientation: Int,
                       params: ViewGroup.LayoutParams?,
                       property: KMutableProperty0<LinearLayout>?,
                       block: (LinearLayout.() -> Unit)?): LinearLayout {
    return LinearLayout(context).also {
        // Orientation is set before the block, so children added in the block are already laid out
        // in that direction.
        it.orientation = orientation
        it.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        property?.set(it)
        block?.invoke(it)
    }
}

fun ViewGroup.addTextView(params: ViewGroup.LayoutParams? = null,
                          property: KMutableProperty0<AppCompatTextView>? = null,
                          block: (AppCompatTextView.() -> Unit)? = null): AppCompatTextView {
    return createTextView(context, params, property, block).also(::addView)
}

fun createTextView(context: Context,
                   params: ViewGroup.LayoutParams?,
                   property: KMutableProperty0<AppCompatTextView>?,
                   block: (AppCompatTextView.() -> Unit)?): AppCompatTextView {
    return AppCompatTextView(context).also {
        // A text view defaults to wrap-content in both directions, unlike the container builders,
        // which fill their parent.
        it.layoutParams = params ?: frameLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        property?.set(it)
        block?.invoke(it)
    }
}

/**
 * These helpers only record connections in the set; they have no effect until the set is applied
 * to a ConstraintLayout. viewId and targetId must be ids of views in that layout, or
 * ConstraintSet.PARENT_ID for the layout itself.
 */
fun ConstraintSet.connectTopToTop(@IdRes viewId: Int,
                                  @IdRes targetId: Int) {
    connect(viewId, TOP, targetId, TOP)
}

fun ConstraintSet.connectTopToBottom(@IdRes viewId: Int,
                                     @IdRes targetId: Int,
                                     margin: Int) {
    // This stacks the view under the target, separated by margin. For example, margin 16 leaves a
    // gap of 16 between the target's bottom and the view's top.
    connect(viewId, TOP, targetId, BOTTOM, margin)
}

fun ConstraintSet.connectBottomToBottom(@IdRes viewId: Int,
                                        @IdRes targetId: Int) {
    connect(viewId, BOTTOM, targetId, BOTTOM)
}

fun ConstraintSet.connectStartToStart(@IdRes viewId: Int,
                                      @IdRes targetId: Int) {
    // Setting both start-to-start and end-to-end on the same target centres the view horizontally
    // between the target's edges.
    connect(viewId, START, targetId, START)
}

fun ConstraintSet.connectStartToStartWithMargin(@IdRes viewId: Int,
                                                @IdRes targetId: Int,
                                                margin: Int) {
    connect(viewId, START, targetId, START, margin)
}

fun ConstraintSet.connectEndToEnd(@IdRes viewId: Int,
                                  @IdRes targetId: Int) {
    connect(viewId, END, targetId, END)
}

fun ConstraintSet.connectEndToEndWithMargin(@IdRes viewId: Int,
                                            @IdRes targetId: Int,
                                            margin: Int) {
    connect(viewId, END, targetId, END, margin)
}

fun ConstraintSet.connectEndToStart(@IdRes viewId: Int,
                                    @IdRes targetId: Int) {
    // This places the view's end edge against the target's start edge, so the view sits before the
    // target in reading order.
    connect(viewId, END, targetId, START)
}

fun ConstraintSet.connectEndToStartWithMargin(@IdRes viewId: Int,
                                              @IdRes targetId: Int,
                                              margin: Int) {
    connect(viewId, END, targetId, START, margin)
}

fun constraintLayoutParams(width: Int = WRAP_CONTENT,
                           height: Int = WRAP_CONTENT,
                           block: (ConstraintLayout.LayoutParams.() -> Unit)? = null): ConstraintLayout.LayoutParams {
    // Params are created with width and height first; the block can then add constraints or
    // margins, and is skipped when it is null.
    return ConstraintLayout.LayoutParams(width, height).apply { block?.invoke(this) }
}

fun createConstraintLayout(context: Context,
                           params: ViewGroup.LayoutParams?,
                           block: (ConstraintLayout.() -> Unit)?): ConstraintLayout {
    // Unlike most other create functions, this one takes no property reference, so the layout is
    // reachable only through the return value or from inside the block.
    return ConstraintLayout(context).apply {
        layoutParams = params ?: frameLayoutParams(MATCH_PARENT, MATCH_PARENT)
        block?.invoke(this)
    }
}
