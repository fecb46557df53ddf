/*
 * Immutable pair of int colors for a gradient's top and bottom, compared and hashed by both
 * values, so instances holding the same two colors are interchangeable as map keys.
 */
package com.torbelia.smartmenudrawer.model;

public final class GradientStyle {
    private final int gradientTopColor;
    private final int gradientBottomColor;

    public GradientStyle(int gradientTopColor, int gradientBottomColor) {
        this.gradientTopColor = gradientTopColor;
        this.gradientBottomColor = gradientBottomColor;
    }

    public final int getGradientTopColor() {
        return this.gradientTopColor;
    }

    public final int getGradientBottomColor() {
        return this.gradientBottomColor;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference is equal at once; instanceof also rejects null.
        if (this != object) {
            if (object instanceof GradientStyle) {
                GradientStyle other = (GradientStyle)object;
                if (this.gradientTopColor == other.gradientTopColor) {
                    return this.gradientBottomColor == other.gradientBottomColor;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Top 2 and bottom 3 give 2*31+3 = 65; large color ints overflow and wrap, and equal
        // objects still hash alike.
        return this.gradientTopColor * 31 + this.gradientBottomColor;
    }

    @Override
    public String toString() {
        return "PremiumAvatarStyle(gradientTopColor=" + this.gradientTopColor + ", gradientBottomColor=" + this.gradientBottomColor + ")";
    }
}
