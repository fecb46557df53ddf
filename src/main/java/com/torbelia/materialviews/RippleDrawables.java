/*
 * Builds touch-feedback drawables for views: ripples bounded by a rounded rectangle or an oval, in
 * a given or preset color. Every public factory ends in colorRipple (rounded rectangle) or
 * circleRipple (oval), and these two pick the implementation by platform level. On API 21 and
 * later they return a RippleDrawable whose mask shape limits where the ripple draws. Below that,
 * they return a StateListDrawable that shows a flat shape in a dimmed color while the view is
 * pressed or focused, and nothing otherwise. Single-radius variants expand the radius into an
 * eight-value array through filledCornerRadii before delegating. The class holds no state, so each
 * call returns a new drawable.
 */
package com.torbelia.materialviews;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import java.util.Arrays;

import android.support.v4.graphics.ColorUtils;

@SuppressWarnings("WeakerAccess")
public class RippleDrawables {
    /**
     * Keeps the RGB channels and scales alpha by a fixed factor, truncating toward zero. In this
     * class it is called only on the pre-Lollipop path, so the flat pressed shape is fainter than
     * the ripple color. For example, alpha 255 becomes (int) 61.55 = 61.
     */
    public static int dimColor(int color) {
        return Color.argb((int) (Color.alpha(color) * 0.2413793103448276),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    //----------------------------------------------------------------------------------------------------------
    //  Modern Implementation
    //----------------------------------------------------------------------------------------------------------

    public static Drawable defaultRipple() {
        // Translucent white (alpha 0x57) with square corners, built through rippleForColor with a
        // radius of 0.
        return rippleForColor(0x57FFFFFF);
    }

    /**
     * Oval ripple in the same translucent white as defaultRipple.
     */
    public static Drawable defaultCircleRipple() {
        return circleRipple(0x57FFFFFF);
    }

    public static Drawable circleRipple() {
        return defaultCircleRipple();
    }

    /**
     * Returns modern ripple for widgets.
     *
     * @param radius corner radius
     * @return ripple drawable
     */
    public static Drawable roundedRipple(float radius) {
        // The one radius is applied to both axes of all four corners.
        return rippleWithCorners(filledCornerRadii(radius));
    }

    /**
     * Returns modern ripple for widgets.
     *
     * @param cornerRadii corners description
     * @return ripple drawable
     */
    public static Drawable rippleWithCorners(float[] cornerRadii) {
        // Translucent black (alpha 0x57), whereas rippleDefaultCorners uses the same alpha on
        // white.
        return colorRipple(0x57000000, cornerRadii);
    }

    @SuppressWarnings("unused")
    public static Drawable roundedRippleDefault(float radius) {
        return rippleDefaultCorners(filledCornerRadii(radius));
    }

    @SuppressWarnings("WeakerAccess")
    public static Drawable rippleDefaultCorners(float[] cornerRadii) {
        return colorRipple(0x57FFFFFF, cornerRadii);
    }

    @SuppressWarnings({"unused", "SameParameterValue"})
    public static Drawable alphaRipple(float alpha) {
        // Radius 0 gives square corners.
        return alphaRoundedRipple(alpha, 0);
    }

    /**
     * Returns modern black alpha ripple for widgets.
     *
     * @param alpha  alpha fraction from 0 to 1
     * @param radius corner radius
     * @return ripple drawable
     */
    @SuppressWarnings("WeakerAccess")
    public static Drawable alphaRoundedRipple(float alpha, float radius) {
        return alphaRippleCorners(alpha, filledCornerRadii(radius));
    }

    /**
     * Returns modern black alpha ripple for widgets.
     *
     * @param alpha        alpha fraction from 0 to 1
     * @param cornerRadius corners description
     * @return ripple drawable
     */
    @SuppressWarnings("WeakerAccess")
    public static Drawable alphaRippleCorners(float alpha, float[] cornerRadius) {
        // The fraction is scaled to 0..255 and truncated, so 0.5 gives 127 and 1 gives 255.
        return colorRipple(ColorUtils.setAlphaComponent(Color.BLACK, (int) (alpha * 255)), cornerRadius);
    }

    @SuppressWarnings("unused")
    public static Drawable whiteAlphaRipple(float alpha) {
        return whiteAlphaRoundedRipple(alpha, 0);
    }

    /**
     * Returns modern white alpha ripple for widgets.
     *
     * @param alpha  alpha fraction from 0 to 1
     * @param radius corner radius
     * @return ripple drawable
     */
    @SuppressWarnings("unused")
    public static Drawable whiteAlphaRoundedRipple(float alpha, float radius) {
        return whiteAlphaRippleCorners(alpha, filledCornerRadii(radius));
    }

    /**
     * Returns modern white alpha ripple for widgets.
     *
     * @param alpha        alpha fraction from 0 to 1
     * @param cornerRadius corners description
     * @return ripple drawable
     */
    @SuppressWarnings("unused")
    public static Drawable whiteAlphaRippleCorners(float alpha, float[] cornerRadius) {
        // Same scaling as alphaRippleCorners, applied to white: 0.3 gives (int) 76.5 = 76.
        return colorRipple(ColorUtils.setAlphaComponent(Color.WHITE, (int) (alpha * 255)), cornerRadius);
    }

    /**
     * Returns modern ripple for widgets.
     *
     * @param color ripple color
     * @return ripple drawable
     */
    @SuppressWarnings("WeakerAccess")
    public static Drawable rippleForColor(int color) {
        // Radius 0 makes every corner square.
        return colorRoundedRipple(color, 0);
    }

    /**
     * Returns modern ripple for widgets.
     *
     * @param color  ripple color
     * @param radius corner radius
     * @return ripple drawable
     */
    @SuppressWarnings("unused")
    public static Drawable colorRoundedRipple(int color, float radius) {
        return colorRipple(color, filledCornerRadii(radius));
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Drawable colorRipple(int color, float[] cornerRadii) {
        // RippleDrawable exists only from API 21, so older devices get a state list of flat shapes
        // in the dimmed color. Both paths use the same corner array, which needs eight values, two
        // per corner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int pressColor = dimColor(color);
            return cornerStateList(pressColor, cornerRadii);
        }
        return cornerRipple(color, cornerRadii);
    }

    //----------------------------------------------------------------------------------------------------------
    // Round Ripple
    //----------------------------------------------------------------------------------------------------------

    public static Drawable whiteCircleRipple(float alpha) {
        // Alpha is clamped to 0..1 before scaling, so 1.5 behaves like 1 (alpha 255) and -0.2
        // behaves like 0 (fully transparent).
        return circleRipple(ColorUtils.setAlphaComponent(Color.WHITE, (int) (clampUnit(alpha) * 255)));
    }

    /**
     * Returns modern ripple for widgets.
     *
     * @param color ripple color
     * @return ripple drawable
     */
    @SuppressWarnings("WeakerAccess")
    public static Drawable circleRipple(int color) {
        // Same API-level split as colorRipple, with an oval in place of the rounded rectangle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int pressColor = dimColor(color);
            return circleStateList(pressColor);
        }
        return ovalRipple(color);
    }

    //----------------------------------------------------------------------------------------------------------
    //  StateList Implementation
    //----------------------------------------------------------------------------------------------------------

    private static Drawable cornerStateList(int color, float[] cornerRadii) {
        // The pressed and focused layers are separate instances built the same way, so each state
        // holds its own drawable.
        Drawable pressed = cornerGradientPressed(color, cornerRadii);
        Drawable focused = cornerGradientFocused(color, cornerRadii);

        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match, so a view that is both
        // pressed and focused shows the pressed layer. The empty state set matches anything and
        // must stay last; its null drawable leaves the view blank when idle.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{}, null);

        return selector;
    }

    private static Drawable circleStateList(int color) {
        Drawable pressed = circleGradientPressed(color);
        Drawable focused = circleGradientFocused(color);

        StateListDrawable selector = new StateListDrawable();
        // Same entry order and reasoning as cornerStateList.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{}, null);

        return selector;
    }

    private static Drawable cornerGradientPressed(int color, float[] cornerRadii) {
        GradientDrawable gradientColor = new GradientDrawable();
        gradientColor.setColor(color);
        gradientColor.setCornerRadii(cornerRadii);
        return gradientColor;
    }

    private static Drawable circleGradientPressed(int color) {
        GradientDrawable gradientColor = new GradientDrawable();
        gradientColor.setColor(color);
        // OVAL fills the drawable's bounds, so a non-square view gets an ellipse.
        gradientColor.setShape(GradientDrawable.OVAL);
        return gradientColor;
    }

    private static Drawable cornerGradientFocused(int color, float[] cornerRadii) {
        GradientDrawable gradientColor = new GradientDrawable();
        gradientColor.setColor(color);
        gradientColor.setCornerRadii(cornerRadii);
        return gradientColor;
    }

    private static Drawable circleGradientFocused(int color) {
        GradientDrawable gradientColor = new GradientDrawable();
        gradientColor.setColor(color);
        gradientColor.setShape(GradientDrawable.OVAL);
        return gradientColor;
    }

    //----------------------------------------------------------------------------------------------------------
    //  Lollipop API Implementation
    //----------------------------------------------------------------------------------------------------------

    private static float[] filledCornerRadii(float radius) {
        // The eight values are two radii (x and y) for each of the four corners, the layout that
        // both GradientDrawable.setCornerRadii and RoundRectShape read. Radius 4 gives
        // {4,4,4,4,4,4,4,4}.
        float[] cornerRadii = new float[8];
        Arrays.fill(cornerRadii, radius);
        return cornerRadii;
    }

    private static Drawable cornerRipple(int color, float[] radii) {
        // The ripple uses this single color for every state. The content layer is null, so the
        // mask only bounds where the ripple spreads.
        ColorStateList stateList = ColorStateList.valueOf(color);
        Drawable mask = roundRectDrawable(color, radii);
        return new RippleDrawable(stateList, null, mask);
    }

    private static Drawable ovalRipple(int color) {
        ColorStateList stateList = ColorStateList.valueOf(color);
        // The oval mask confines the ripple to an ellipse filling the bounds.
        Drawable mask = ovalDrawable(color);
        return new RippleDrawable(stateList, null, mask);
    }

    private static Drawable roundRectDrawable(int color, float[] radius) {
        // Null inset and inner radii give a solid rounded rectangle with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(radius, null, null);
        Drawable drawable = new ShapeDrawable(roundRectShape);
        ((ShapeDrawable) drawable).getPaint().setColor(color);
        return drawable;
    }

    private static Drawable ovalDrawable(int color) {
        OvalShape shape = new OvalShape();
        Drawable drawable = new ShapeDrawable(shape);
        ((ShapeDrawable) drawable).getPaint().setColor(color);
        return drawable;
    }

    //----------------------------------------------------------------------------------------------------------
    //  Helpers
    //----------------------------------------------------------------------------------------------------------

    private static float clampUnit(float value) {
        // Pins a value to 0..1: 2 gives 1, -1 gives 0, and 0.4 stays 0.4. NaN fails both tests and
        // is returned as is, and the int cast in whiteCircleRipple then turns it into 0.
        if (value > 1) return 1;
        else if (value < 0) return 0;
        return value;
    }
}
