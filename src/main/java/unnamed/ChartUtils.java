/*
 * Turns raw series values into fractions from 0 to 1 and then into pixel coordinates.
 * normalizeSeries shifts the values so the smallest becomes 0, compresses them logarithmically
 * when the spread exceeds a limit, then divides by the largest result. layoutPoints spaces those
 * fractions evenly across the width and maps them to heights inside padded bounds, with 1 at the
 * top.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

public class ChartUtils {
    private static boolean debug = false;

    public static void normalizeSeries(float[] source, float[] dist, float limit) {
        if (source == null) {
            throw new NullPointerException("source null!");
        }

        if (dist == null) {
            throw new NullPointerException("dist null!");
        }

        if (limit <= 0.0f) {
            throw new IllegalArgumentException("limit[" + limit + "] <= 0.0f!");
        }

        if (source.length != dist.length) {
            throw new IllegalStateException("source.length != dist.length!");
        }

        if (source.length == 0) {
            return;
        }

        if (debug) {
            Log.i("ChartUtils", "step 1: " + Arrays.toString(source));
        }

        float max;
        float[] minMax = findMinMax(source);
        float min = minMax[0];
        max = minMax[1];

        // Both branches subtract min, so the smallest value becomes 0 and max becomes the spread:
        // {-2, 3} yields {0, 5} with max 5, and {4, 7} yields {0, 3} with max 3.
        if (min < 0.0d) {
            // we have negative numbers
            float posDiff = Math.abs(min);
            for (int i = 0; i < source.length; i++) {
                dist[i] = source[i] + posDiff;
            }
            max += posDiff;
        } else {
            // all numbers are positive
            for (int i = 0; i < source.length; i++) {
                dist[i] = source[i] - min;
            }
            max -= min;
        }

        if (debug) {
            Log.i("ChartUtils", "step 2: " + Arrays.toString(dist));
        }

        // For a limit other than 1, computeLogScale returns max itself, so each value becomes its
        // absolute log in base max and the largest becomes 1; {0, 10, 100} with limit 50 becomes
        // {0, 0.5, 1}. A limit of 1 gives a base of 0, and every value becomes 0.
        if (max > limit) {
            // all numbers are positive now
            try {
                double logB1 = computeLogScale((double) max, (double) limit);

                dist[0] = (float) Math.abs(logBase((double) dist[0], logB1));
                max = dist[0];
                for (int i = 1; i < dist.length; i++) {
                    if (Float.compare(dist[i], 0.0f) != 0) {
                        float value = (float) logBase((double) (dist[i]), logB1);
                        value = Math.abs(value);
                        if (value == Float.NaN || value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY ||
                            Float.isInfinite(value) || Float.isInfinite(value - 0.0f) || Float.isInfinite(value - 0.0001f) ||
                            Float.isNaN(value) || Float.isNaN(-value)) {
                            value = 0.0f;
                        }
                        dist[i] = value;
                        if (max < dist[i]) {
                            max = dist[i];
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e("ChartUtils", Arrays.toString(dist), t);
            }
        }

        if (debug) {
            Log.i("ChartUtils", "step 3: " + Arrays.toString(dist));
        }

        // normalize to 0..1
        if (max > 0.0f) {
            try {
                for (int i = 0; i < dist.length; i++) {
                    float val = dist[i] / max;
                    if (val > 1.0d) {
                        dist[i] = 1.0f;
                    } else if (val < 0.0f) {
                        dist[i] = 0.0f;
                    } else {
                        dist[i] = val;
                    }
                }
            } catch (Throwable t) {
                Log.e("ChartUtils", Arrays.toString(dist), t);
            }
        }

        if (debug) {
            Log.i("ChartUtils", "step 4: " + Arrays.toString(dist));
            Log.i("ChartUtils", "-----------------");
        }
    }

    private static float[] findMinMax(float[] source) {
        if (source.length == 0) {
            throw new IllegalArgumentException();
        }
        float min = source[0];
        float max = source[0];
        for (int i = 1; i < source.length; i++) {
            float c = source[i];
            if (min > c) {
                min = c;
            } else if (max < c) {
                max = c;
            }
        }
        return new float[]{min, max};
    }

    /**
     * Fills x and y with a pixel position for each fraction in norm; min is added to the top inset
     * and max to the bottom inset of the plotting band.
     */
    public static void layoutPoints(float w, float h, float[] norm, float[] x, float[] y, float topPadding, float bottomPadding, float min, float max) {
        if (debug) {
            System.out.println("fill: start ------ ");
            System.out.println("w: " + w);
            System.out.println("h: " + h);
            System.out.println("n: " + Arrays.toString(norm));
            System.out.println("tp: " + topPadding);
            System.out.println("bp: " + bottomPadding);
        }
        if (norm.length != x.length) {
            throw new IllegalArgumentException();
        }
        if (norm.length != y.length) {
            throw new IllegalArgumentException();
        }

        if (norm.length == 0) {
            return;
        }

        float resH = h;

        // clip padding to avoid out of bounds
        topPadding = Math.min(topPadding, resH / 2);
        bottomPadding = Math.min(bottomPadding, resH / 2);

        // The first point sits at x 0 and the last at w; with 5 points and w 400 the step is 100,
        // and a single point sits at 0.
        float xStep = norm.length > 1 ? (float) w / (float) (norm.length - 1) : w;
        // A fraction of 1 lands at topPadding + min and 0 at h - bottomPadding - max; with h 100,
        // top 10, bottom 20 and min and max 0, a fraction of 0.5 gives y 45.
        float yRes = resH - (topPadding + bottomPadding + max + min);

        float offsetY = topPadding + min;

        for (int i = 0; i < norm.length; i++) {
            x[i] = i * xStep;
            y[i] = offsetY + yRes * (1 - norm[i]);
        }

        if (debug) {
            System.out.println("res x: " + Arrays.toString(x));
            System.out.println("res y: " + Arrays.toString(y));
            System.out.println("fill: end -------- ");
        }
    }

    /**
     * Returns n raised to 1/a, or 0 when either argument is 0.
     */
    private static double nthRoot(double n, double a) {
        if (Double.compare(a, 0.0d) == 0 || Double.compare(n, 0.0f) == 0) {
            return 0.0;
        }
        return Math.exp(Math.log(n) / a);
    }

    /**
     * Returns 0 for a zero value or base and in place of an infinite or NaN result.
     */
    private static double logBase(double n, double base) {
        if (Double.compare(n, 0.0d) == 0 || Double.compare(base, 0.0d) == 0) {
            return 0.0d;
        }
        double res = Math.log(n) / Math.log(base);
        if (Double.isInfinite(res) || Double.isNaN(res)) {
            res = 0.0d;
        }
        return res;
    }

    /**
     * The root is limit to the power 1/currentMax, and the log of limit in that base comes back to
     * currentMax.
     */
    private static double computeLogScale(double currentMax, double limit) {
        double base = nthRoot(limit, currentMax);
        double logB = logBase(limit, base);
        return logB;
    }
}
