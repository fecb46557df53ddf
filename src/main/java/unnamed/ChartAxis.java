/*
 * Contract for a chart axis: label-strip height, drawing labels into a rectangle, label text and a
 * test-mode flag.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.List;

public interface ChartAxis {

    public Float getLabelHeight();

    public void drawLabels(Canvas canvas, int labels, float left, float top, float right, float bottom);

    public void setLabels(List<? extends CharSequence> labels);

    public void setTestMode(boolean mode);
}
