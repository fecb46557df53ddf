/*
 * Wraps one ValueAnimator that runs from 0 to 1, or from 1 to 0 when reversed, behind chainable
 * setters that return the same wrapper. Value listeners receive each animated fraction as a float.
 * The end listener is only stored until getAnimator attaches it to the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

class ChartAnimator {
    final ValueAnimator animator;
    AnimationEndListener endListener;

    protected ChartAnimator() {
        this(false);
    }

    /**
     * The no-argument constructor passes false, so the default sweep rises from 0 to 1.
     */
    protected ChartAnimator(boolean reverse) {
        if (reverse) {
            animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
    }

    public ChartAnimator setStartDelay(final long ms) {
        animator.setStartDelay(ms);
        return this;
    }

    public ChartAnimator setDuration(final long ms) {
        animator.setDuration(ms);
        return this;
    }

    public ChartAnimator setInterpolator(final TimeInterpolator i) {
        animator.setInterpolator(i);
        return this;
    }

    public ChartAnimator setRepeatCount(final int i) {
        animator.setRepeatCount(i);
        return this;
    }

    public ChartAnimator addUpdateListener(final AnimationValueListener listener) {
        // Each call adds another update listener; the cast holds because ofFloat makes every
        // animated value a Float.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onValueChanged((Float) animation.getAnimatedValue());
            }
        });
        return this;
    }

    public ChartAnimator setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public ValueAnimator getAnimator() {
        // The callback reads the endListener field when the animation ends, so a later
        // setEndListener still takes effect; each getAnimator call with a listener set attaches
        // one more such callback.
        if (endListener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimationEndListener listener = endListener;
                    if (listener != null) {
                        listener.onEnd();
                    }
                }
            });
        }
        return animator;
    }

    interface AnimationEndListener {
        void onEnd();
    }

    interface AnimationValueListener {
        void onValueChanged(float value);
    }
}
