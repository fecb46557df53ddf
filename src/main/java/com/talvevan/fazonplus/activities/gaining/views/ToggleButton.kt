/*
 * Draws a round toggle whose "on" look spreads out from a circle. Attributes give the colors,
 * paddings, icon and background, and the icon is kept as two tinted copies. A touch down flips
 * switchOn and animates animationWaveRate and animationWaveAlpha. Each change to those values
 * redraws the view. onDraw always paints the off icon, then a wave circle sized by
 * animationWaveRate, then the on icon clipped to that circle. currentAnimator holds at most one
 * running animation, and listeners hear of each state change made by a touch.
 */
package com.talvevan.fazonplus.activities.gaining.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.utils.ViewUtils

import kotlin.math.min

import android.support.v4.graphics.drawable.DrawableCompat

class ToggleButton: View {
    /**
     * Receives the state that results from a touch. Programmatic changes through
     * setSwitchOnAnimated do not call it.
     */
    interface ToggleListener {
        fun onToggled(switchOn:Boolean)
    }

    constructor(context: Context) : super(context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        loadAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        loadAttributes(context, attrs)
    }

    /**
     * Property initializers run after the super call and before each constructor body. So
     * wavePaint, the icon fields and the default paddings already exist when loadAttributes writes
     * through their setters.
     */
    private var initialized = false

    /**
     * Changes the state and shows it, either at once or through the same animation a touch uses.
     * It never notifies listeners.
     */
    fun setSwitchOnAnimated(on : Boolean, animated : Boolean){
        switchOn = on
        animateSwitch(on,animated, false)
    }

    /**
     * Wraps the lambda in a new ToggleListener on every call. Adding the same block twice makes it
     * run twice per toggle, and nothing here removes listeners.
     */
    fun addToggleListener(block:((switchedOn:Boolean)->Unit))
    {
        listeners.add(object :ToggleListener {
            override fun onToggled(switchOn: Boolean) {
                block(switchOn)
            }
        })
    }

    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        // Makes any repeat call a no-op, so attributes are applied only once per instance.
        if (initialized)
            return
        initialized = true
        val styledAttrs : TypedArray? =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.ToggleButton,0,0)
        try {
            if (styledAttrs!=null) {
                val defaultPadding = 4*resources.displayMetrics.density
                // Indices are positions in R.styleable.ToggleButton. Both paddings default
                // to 4dp, e.g. 8px at density 2.
                iconPaddingPx = styledAttrs.getDimension(7,defaultPadding)
                wavePaddingPx = styledAttrs.getDimension(9,defaultPadding)

                // The colors are read before the icon at 105, so setIcon tints its on and off
                // copies with the attribute colors rather than the defaults.
                onColor = styledAttrs.getColor(4,Color.WHITE)
                offColor = styledAttrs.getColor(3,Color.BLACK)
                waveColor = styledAttrs.getColor(8,Color.BLACK)

                // When set, a touch leaves switchOn unchanged and only reports the current state
                // to listeners.
                doNotChangeStateOnClick = styledAttrs.getBoolean(5,false)

                val backColor = styledAttrs.getColor(2,Color.parseColor("#787B86"))
                // The gradient starts and ends in backColor, so the oval is one solid color. The
                // shader is rebuilt at whatever size the drawable is given.
                val backgroundDrawable = ShapeDrawable(OvalShape()).apply {
                    shaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader =
                            LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), backColor, backColor, Shader.TileMode.REPEAT)
                    }
                }

                val icon = styledAttrs.getDrawable(6)
                icon?.let {
                    setIcon(icon)
                }

                ViewUtils.setBackgroundDrawableCompat(this, backgroundDrawable)
            }
        } finally {
            // Runs in finally, so the TypedArray is recycled even if reading an attribute throws.
            styledAttrs?.recycle()
        }
    }

    private val density: Float = this.context.resources.displayMetrics.density
    private val wavePath = Path()
    private val iconBounds = Rect()

    private var onIconDrawable: InsetDrawable? = null
    private var offIconDrawable: InsetDrawable? = null

    private val listeners = ArrayList<ToggleListener>()
    private var currentAnimator: Animator? = null

    var switchOn : Boolean = false
        private set

    /**
     * This is the wave radius as a fraction of the view's half-size: 0 hides the wave and 1
     * reaches the full radius. Each animation frame sets it, and the setter redraws.
     */
    var animationWaveRate: Double = 0.0
        set(value) {
            field = value
            this.invalidate()
        }
    private var animationWaveAlpha: Float = 0f
        set(value) {
            field = value
            // Scales the value to a paint alpha and clamps it to 0..255. For example, 0.5 becomes
            // 127 and 1.2 would become 255.
            val alphaInt = (value * 255).toInt()
            val clampedAlphaInt = if (alphaInt > 255) 255 else if (alphaInt < 0) 0 else alphaInt
            wavePaint.alpha = clampedAlphaInt
            this.invalidate()
        }

    var wavePaddingPx: Float = 4f * density
        set(value) {
            // Redraws only when the value actually changes.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var iconPaddingPx: Float = 4f * density
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * These durations cover a full sweep from 0 to 1. Shorter remaining distances get
     * proportionally shorter animations.
     */
    var animationWaveAlphaDuration: Long = 250L

    var animationWaveRateDuration: Long = 250L

    /**
     * Replaces the background with a new solid oval in the given color, built the same way as in
     * loadAttributes.
     */
    var areaColor: Int = Color.parseColor("#787B86")
        set(value) {
            field = value
            val backgroundDrawable = ShapeDrawable(OvalShape()).apply {
                shaderFactory = object : ShapeDrawable.ShaderFactory() {
                    override fun resize(width: Int, height: Int): Shader =
                        LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), value, value, Shader.TileMode.REPEAT)
                }
            }
            this.setBackgroundDrawable(backgroundDrawable)
        }

    var waveColor: Int = Color.DKGRAY
        set(value) {
            field = value
            wavePaint.color = field
            invalidate()
        }

    var onColor: Int = Color.WHITE
        set(value) {
            field = value
            onIconDrawable?.let { DrawableCompat.setTint(it,value) }
            invalidate()
        }

    var offColor: Int = Color.BLACK
        set(value) {
            field = value
            offIconDrawable?.let { DrawableCompat.setTint(it,value) }
            invalidate()
        }

    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = areaColor
    }

    /**
     * Fills the wave circle. waveColor sets its color, and animationWaveAlpha sets its alpha.
     */
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = waveColor
    }

    var doNotChangeStateOnClick : Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN notifies: it flips the state and notifies through animateSwitch, or,
        // when doNotChangeStateOnClick is set, reports the unchanged state. A single tap therefore
        // notifies once; move and up events notify nothing.
        if (event.action == MotionEvent.ACTION_DOWN && !doNotChangeStateOnClick) {
            switchOn = !switchOn
            animateSwitch(switchOn,true, true)
        }
        else if (event.action == MotionEvent.ACTION_DOWN)
        {
            for (l in listeners)
                l.onToggled(switchOn)
        }
        // The return value is View's own touch handling, so click and press behavior stay as View
        // defines them.
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawStart = System.currentTimeMillis()
        // Until an icon has been set, only the background is drawn.
        if(onIconDrawable == null || offIconDrawable == null){
            return
        }

        val onDrawable = onIconDrawable!!
        val offDrawable = offIconDrawable!!

        // Half of the smaller side. For example, a 48x40 view gives a radius of 20.
        val radius : Float = min(width.toFloat(), height.toFloat()) / 2f
        // For example, with a radius of 20, a rate of 0.5 and 8px padding, the wave radius is 10 -
        // 8 = 2. A negative result just hides the wave.
        val waveRadius : Float = computeWaveRadius(radius) - wavePaddingPx

        val visibleIconDim : Float = ScreenDimens.get24dpf()
        // Centers a square of the size returned by get24dpf. For example, if that is 24 and the
        // view is 48 wide, the inset is 12 and the icon spans x 12..36.
        val iconInset = ((width - visibleIconDim)*0.5f).toInt()
        val iconVerticalInset = ((height - visibleIconDim)*0.5f).toInt()
        iconBounds.left = iconInset
        iconBounds.top = iconVerticalInset
        iconBounds.right = width - iconInset
        iconBounds.bottom = height - iconVerticalInset
        onDrawable.bounds = iconBounds
        offDrawable.bounds = iconBounds

        // The off icon is always drawn first. The on icon is then painted over it only inside the
        // wave, so it shows through as the wave grows.
        offDrawable.draw(canvas)
        // Waves smaller than get1dp() are skipped, together with the on icon.
        if (waveRadius > ScreenDimens.get1dp())
        {
            wavePath.reset()
            // The circle is centered at (radius, radius), measured from the top-left corner.
            wavePath.addCircle(radius,radius,waveRadius,Path.Direction.CW)
            canvas.drawPath(wavePath,wavePaint)
            // save and restore keep the clip from affecting anything drawn after the on icon.
            canvas.save()
            canvas.clipPath(wavePath)
            onDrawable.draw(canvas)
            canvas.restore()
        }
        println("${System.currentTimeMillis() - drawStart}")
    }

    private fun setIcon(drawable: Drawable) {
        // Two separate copies let the on and off tints differ. Wrapping them lets DrawableCompat
        // tint them, and the onColor and offColor setters retint them later.
        val drawableOn = DrawableCompat.wrap(ViewUtils.mutableCopy(drawable))
        val drawableOff = DrawableCompat.wrap(ViewUtils.mutableCopy(drawable))
        DrawableCompat.setTint(drawableOn, onColor)
        DrawableCompat.setTint(drawableOff, offColor)
        drawableOn.bounds = iconBounds
        drawableOff.bounds = iconBounds
        onIconDrawable = InsetDrawable(drawableOn, 0)
        offIconDrawable = InsetDrawable(drawableOff, 0)
    }

    fun setIcon(id : Int) {
        // Decodes the resource twice, so each tint is applied to its own BitmapDrawable.
        val drawableOn = DrawableCompat.wrap(BitmapDrawable(BitmapFactory.decodeResource(resources, id)))
        val drawableOff = DrawableCompat.wrap(BitmapDrawable(BitmapFactory.decodeResource(resources, id)))
        DrawableCompat.setTint(drawableOn, onColor)
        DrawableCompat.setTint(drawableOff, offColor)
        drawableOn.bounds = iconBounds
        drawableOff.bounds = iconBounds
        onIconDrawable = InsetDrawable(drawableOn, 0)
        offIconDrawable = InsetDrawable(drawableOff, 0)
    }

    /**
     * For example, a radius of 20 and a rate of 0.75 give 15.
     */
    private fun computeWaveRadius(radius : Float) : Float = (radius * animationWaveRate).toFloat()

    /**
     * With animation, both values run together from where they currently are toward the target
     * state. Without it, they jump to full (1) or empty (0) at once. Listeners are told after the
     * animation starts, not when it ends.
     */
    private fun animateSwitch(on : Boolean, animated : Boolean, notifyListeners : Boolean){
        if (animated)
        {
            if (on)
                AnimatorSet().apply { playTogether(getBackgroundAlphaInAnimator(), getBackgroundInAnimator()) }
                    .let { startAnimator(it) }
            else
                AnimatorSet().apply { playTogether(getBackgroundAlphaOutAnimator(), getBackgroundOutAnimator()) }
                    .let { startAnimator(it) }
        }
        else
        {
            if (on)
            {
                animationWaveAlpha = 1f
                animationWaveRate = 1.0
            }
            else
            {
                animationWaveAlpha = 0f
                animationWaveRate = 0.0
            }
        }

        // Reports the requested state on every call with notifyListeners set, even if it equals
        // the previous state.
        if (notifyListeners)
            for (l in listeners)
                l.onToggled(on)
    }

    private fun getBackgroundAlphaInAnimator() : Animator{
        // Covers only the remaining distance. With a 250ms duration and a current alpha of 0.4,
        // the run lasts 250 - 100 = 150ms.
        val animator = ValueAnimator.ofFloat(animationWaveAlpha,1f)
        animator.duration = animationWaveAlphaDuration - (animationWaveAlphaDuration*animationWaveAlpha).toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            animationWaveAlpha = it.animatedValue as Float
        }
        return animator
    }

    private fun getBackgroundAlphaOutAnimator() : Animator{
        // Its duration is proportional to the current alpha. With 250ms and an alpha of 0.4, the
        // run lasts 100ms, and at alpha 0 it has zero duration.
        val animator = ValueAnimator.ofFloat(animationWaveAlpha,0.5f)
        animator.duration = (animationWaveAlphaDuration*animationWaveAlpha).toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            animationWaveAlpha = it.animatedValue as Float
        }
        return animator
    }

    private fun getBackgroundInAnimator() : Animator{
        val animator = ValueAnimator.ofFloat(animationWaveRate.toFloat(),1f)
        // Works the same way for the rate. At a rate of 1, the duration is 0 and the animator only
        // sets the final value.
        animator.duration = animationWaveRateDuration - (animationWaveRateDuration*animationWaveRate).toLong()
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            animationWaveRate = (it.animatedValue as Float).toDouble()
        }
        return animator
    }

    private fun getBackgroundOutAnimator() : Animator{
        val animator = ValueAnimator.ofFloat(animationWaveRate.toFloat(),0f)
        // For example, with 250ms and a rate of 0.6, the shrink takes 150ms.
        // AccelerateInterpolator makes it start slowly and speed up.
        animator.duration = (animationWaveRateDuration*animationWaveRate).toLong()
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            animationWaveRate = (it.animatedValue as Float).toDouble()
        }
        return animator
    }

    private fun startAnimator(animator: Animator){
        // Cancelling the previous animator stops it where it is. The new one began from the
        // current values, so the motion reverses smoothly.
        currentAnimator?.cancel()
        currentAnimator = animator
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The equality check keeps a late end or cancel callback from an animator that has
                // already been replaced from clearing the newer one.
                if (currentAnimator==animation) {
                    currentAnimator = null
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (currentAnimator==animation) {
                    currentAnimator = null
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    companion object
}
