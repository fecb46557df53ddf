/*
 * Holds an ordered set of labeled dots plus the settings used to draw them: radius, fill and
 * stroke colors, margins, grid sizes and selection state. Dots are stored as TextDot items through
 * PointSeries.add. The bulk setters walk only the dots present at call time, so dots added later
 * keep their own values. Setters return the series so calls can be chained.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DotSeries extends PointSeries {

    private boolean strokeColorSet;
    private boolean clickable;
    private float radius;
    private int fillColor;
    private float[] values;
    private int selectedIndex;
    private int maxCount;
    private boolean animated;
    private float[] offsets;
    private boolean outlined;
    private int strokeColor;
    private int[] highlightIndexes;
    private float marginLeft, marginTop, marginRight;
    private int[] gridSizes;

    public DotSeries() {
        reset();
    }

    /**
     * Labels and values pair up by index. If the arrays differ in length, IllegalArgumentException
     * is thrown before any dot is added.
     */
    public DotSeries(String[] labels, float[] values) {
        reset();
        if (labels.length != values.length) {
            throw new IllegalArgumentException("Arrays size doesn't match.");
        }
        Preconditions.requireNonNull(labels);
        Preconditions.requireNonNull(values);
        for (int i = 0, length = labels.length; i < length; i++) {
            addDot(labels[i], values[i]);
        }
    }

    /**
     * Restores every setting to its default. The radius default is 4 dp converted to pixels, and
     * gridSizes starts as four zeros.
     */
    private void reset() {
        this.radius = DensityHelper.INSTANCE.dpToPx(4f);
        this.fillColor = -16777216;
        this.animated = false;
        this.offsets = null;
        this.outlined = false;
        this.strokeColorSet = false;
        this.strokeColor = -16777216;
        this.clickable = false;
        this.highlightIndexes = null;
        this.values = null;
        this.selectedIndex = 0;
        this.maxCount = 0;
        this.marginLeft = marginTop = marginRight = 0f;
        this.gridSizes = new int[4];
    }

    public void addDot(String label, float value) {
        addDotItem(new TextDot(label, value));
    }

    public void addDotItem(TextDot dot) {
        add(Preconditions.requireNonNull(dot));
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public boolean isStrokeColorSet() {
        return strokeColorSet;
    }

    public boolean isClickable() {
        return clickable;
    }

    public float getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public DotSeries setFillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * This getter and the other array getters return the internal arrays themselves, so changes
     * made by the caller reach the series.
     */
    public int[] getHighlightIndexes() {
        return highlightIndexes;
    }

    public float[] getValues() {
        return values;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A max count of 0 means none was set, so the current number of dots is returned instead.
     */
    public int getMaxCount() {
        return maxCount == 0 ? size() : maxCount;
    }

    public float[] getOffsets() {
        return offsets;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public int[] getGridSizes() {
        return gridSizes;
    }

    /**
     * Marks the stroke color as set. While the fill color still holds its reset default, the fill
     * follows the stroke color too; a fill set earlier through setFillColor to any other value is
     * kept.
     */
    public DotSeries setStrokeColor(int color) {
        this.strokeColorSet = true;
        this.strokeColor = color;
        if (fillColor == -16777216) {
            this.fillColor = color;
        }
        return this;
    }

    public DotSeries setDotsColor(int color) {
        for (DataPoint item : getDots()) {
            item.setColor(color);
        }
        return this;
    }

    /**
     * Zero is accepted; only negative radii throw. Each dot is cast to TextDot, so a DataPoint of
     * another type added through PointSeries.add would raise ClassCastException.
     */
    public DotSeries setRadius(float radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("Dots radius can't be < 0.");
        }
        for (DataPoint dot : getDots()) {
            ((TextDot) dot).setRadius(radius);
        }
        return this;
    }

    public DotSeries setDotsDrawable(Drawable drawable) {
        Preconditions.requireNonNull(drawable);
        for (DataPoint item : getDots()) {
            ((TextDot) item).setDrawable(drawable);
        }
        return this;
    }

    public int getBottomMargin() {
        return 0;
    }

}
