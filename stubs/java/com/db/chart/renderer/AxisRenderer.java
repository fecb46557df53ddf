package com.db.chart.renderer;

/**
 * Stand-in for the chart library's axis renderer (williamchart 2.x is not served): only where an
 * axis puts its labels, which ChartView reads.
 */
public abstract class AxisRenderer {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
