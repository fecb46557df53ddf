package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A point drawn as a dot: its radius, an optional ring around it, an optional icon on it and an
 * optional shadow (colour as alpha, red, green, blue).
 */
public class TextDot extends DataPoint {

    private float radius = DensityHelper.INSTANCE.dpToPx(3f);
    private Drawable drawable;
    private boolean stroke;
    private float strokeThickness;
    private int strokeColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int[] shadowColor = new int[4];

    public TextDot(String label, float value) {
        super(label, value);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean hasStroke() {
        return stroke;
    }

    public float getStrokeThickness() {
        return strokeThickness;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStroke(int color, float thickness) {
        stroke = true;
        strokeColor = color;
        strokeThickness = thickness;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public int[] getShadowColor() {
        return shadowColor;
    }
}
