/*
 * Series of float values that can be attached to a chart host.
 */
package unnamed;

public interface ChartSeries {
    void attachHost(final ChartHost host);

    void setValues(float[] series);

    float[] getValues();
}
