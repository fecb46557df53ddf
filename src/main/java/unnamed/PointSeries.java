/*
 * Base for chart series. It keeps an ordered list of non-null DataPoint items, an animated value
 * that starts at 1, and an enabled flag that starts false. Index lookups pass through
 * Preconditions.checkIndex before reading the list.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class PointSeries {

    private final ArrayList<DataPoint> dots = new ArrayList<>();
    private float animatedValue = 1f;
    private boolean enabled = false;

    PointSeries() {
    }

    void add(DataPoint dot) {
        dots.add(Preconditions.requireNonNull(dot));
    }

    /**
     * Builds an animator from the current value to the target over duration milliseconds,
     * truncated to a long, and its listener writes each frame's value back. The caller must start
     * the returned animator.
     */
    public ValueAnimator animateTo(float value, float duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(animatedValue, value);
        animator.setDuration((long) duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (Float) animation.getAnimatedValue();
            }
        });
        animatedValue = value;
        return animator;
    }

    public int size() {
        return dots.size();
    }

    /**
     * Returns the live list, so subclasses and callers iterate over and change the stored points
     * directly.
     */
    public ArrayList<DataPoint> getDots() {
        return dots;
    }

    public DataPoint getDot(int i) {
        return dots.get(Preconditions.checkIndex(i, size()));
    }

    public float getDotValue(int index) {
        return dots.get(Preconditions.checkIndex(index, size())).getValue();
    }

    public String getDotLabel(int index) {
        return dots.get(Preconditions.checkIndex(index, size())).getLabel();
    }

    /**
     * Produces one [x, y] pair per point in list order; an empty series gives a zero-length array.
     */
    public float[][] getPoints() {
        int size = size();
        float[][] result = new float[size][2];
        for (int i = 0; i < size; i++) {
            result[i][0] = dots.get(i).getX();
            result[i][1] = dots.get(i).getY();
        }
        return result;
    }

    public float getCurrentValue() {
        return animatedValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return dots.toString();
    }

}
