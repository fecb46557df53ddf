package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.db.chart.renderer.AxisRenderer.LabelPosition;

import java.util.ArrayList;

import unnamed.DataPoint;
import unnamed.PointSeries;

/**
 * Stand-in for the chart library's base view (williamchart 2.x is not served), with the members
 * LineChartView and the karma chart use. It places every point of every series inside the inner
 * chart area (the value range runs bottom to top, the points spread evenly left to right), draws
 * the axes, the labels and the threshold line, and leaves the series themselves to drawData.
 */
public abstract class ChartView extends RelativeLayout {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ArrayList<PointSeries> data = new ArrayList<>();
    private final ArrayList<ArrayList<Region>> regions = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Orientation orientation = Orientation.VERTICAL;
    private LabelPosition xLabels = LabelPosition.OUTSIDE;
    private LabelPosition yLabels = LabelPosition.OUTSIDE;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private int borderSpacing;
    private boolean bordersSet;
    private float minValue;
    private float maxValue;
    private Paint thresholdPaint;
    private float thresholdStart;
    private float thresholdEnd;
    private float innerLeft;
    private float innerTop;
    private float innerRight;
    private float innerBottom;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public abstract void drawData(Canvas canvas, ArrayList<PointSeries> data);

    /**
     * Called after the points are placed, with one region list a series and one region a point.
     */
    void updateRegions(ArrayList<ArrayList<Region>> regions, ArrayList<PointSeries> data) {
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public ArrayList<PointSeries> getData() {
        return data;
    }

    public ChartView addData(PointSeries series) {
        data.add(series);
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue) {
        if (minValue >= maxValue) {
            throw new IllegalArgumentException("Minimum border value must be lower than maximum.");
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        bordersSet = true;
        return this;
    }

    public ChartView setAxisBorderValues(int minValue, float maxValue) {
        return setAxisBorderValues((float) minValue, maxValue);
    }

    /**
     * A line across the chart at the start value, or a band up to the end value when they differ.
     */
    public ChartView setValueThreshold(float startValue, float endValue, Paint paint) {
        thresholdStart = startValue;
        thresholdEnd = endValue;
        thresholdPaint = paint;
        return this;
    }

    public ChartView setXLabels(LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(LabelPosition position) {
        yLabels = position;
        return this;
    }

    public ChartView setXAxis(boolean visible) {
        xAxis = visible;
        return this;
    }

    public ChartView setYAxis(boolean visible) {
        yAxis = visible;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public ChartView setFontSize(int size) {
        labelPaint.setTextSize(size);
        return this;
    }

    public ChartView setTypeface(Typeface typeface) {
        labelPaint.setTypeface(typeface);
        return this;
    }

    /**
     * Room left between the view's edges, the labels and the inner chart area, in pixels.
     */
    public ChartView setBorderSpacing(int spacing) {
        borderSpacing = spacing;
        return this;
    }

    /**
     * Makes the chart and every series added so far visible.
     */
    public void show() {
        for (PointSeries series : data) {
            series.setEnabled(true);
        }
        setVisibility(VISIBLE);
        invalidate();
    }

    public float getInnerChartLeft() {
        return innerLeft;
    }

    public float getInnerChartTop() {
        return innerTop;
    }

    public float getInnerChartRight() {
        return innerRight;
    }

    public float getInnerChartBottom() {
        return innerBottom;
    }

    /**
     * The shadow colour is given as alpha, red, green, blue; its alpha is scaled by alpha (0..1).
     */
    protected void applyShadow(Paint paint, float alpha, float radius, float dx, float dy, int[] color) {
        paint.setShadowLayer(Math.max(radius, Float.MIN_VALUE), dx, dy,
                Color.argb((int) (alpha * color[0]), color[1], color[2], color[3]));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || data.get(0).size() == 0) {
            return;
        }
        float min = minValue;
        float max = maxValue;
        if (!bordersSet) {
            min = Float.MAX_VALUE;
            max = -Float.MAX_VALUE;
            for (PointSeries series : data) {
                for (DataPoint point : series.getDots()) {
                    min = Math.min(min, point.getValue());
                    max = Math.max(max, point.getValue());
                }
            }
        }
        layoutInnerChart(min, max);
        placePoints(min, max);
        drawFrame(canvas, min, max);
        drawData(canvas, data);
    }

    private void layoutInnerChart(float min, float max) {
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        innerLeft = getPaddingLeft() + borderSpacing;
        if (yLabels == LabelPosition.OUTSIDE) {
            innerLeft += Math.max(labelPaint.measureText(format(min)), labelPaint.measureText(format(max))) + borderSpacing;
        }
        innerRight = getWidth() - getPaddingRight() - borderSpacing;
        innerTop = getPaddingTop() + borderSpacing;
        innerBottom = getHeight() - getPaddingBottom() - borderSpacing;
        if (xLabels == LabelPosition.OUTSIDE) {
            innerBottom -= textHeight + borderSpacing;
        }
    }

    private void placePoints(float min, float max) {
        regions.clear();
        for (PointSeries series : data) {
            int count = series.size();
            ArrayList<Region> seriesRegions = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                float x = count == 1 ? (innerLeft + innerRight) / 2 : innerLeft + i * (innerRight - innerLeft) / (count - 1);
                series.getDot(i).setCoordinates(x, valueToY(series.getDotValue(i), min, max));
                seriesRegions.add(new Region());
            }
            regions.add(seriesRegions);
        }
        updateRegions(regions, data);
    }

    private float valueToY(float value, float min, float max) {
        if (max <= min) {
            return (innerTop + innerBottom) / 2;
        }
        return innerBottom - (value - min) / (max - min) * (innerBottom - innerTop);
    }

    private void drawFrame(Canvas canvas, float min, float max) {
        if (xAxis) {
            canvas.drawLine(innerLeft, innerBottom, innerRight, innerBottom, labelPaint);
        }
        if (yAxis) {
            canvas.drawLine(innerLeft, innerTop, innerLeft, innerBottom, labelPaint);
        }
        if (thresholdPaint != null) {
            float startY = valueToY(thresholdStart, min, max);
            if (thresholdStart == thresholdEnd) {
                canvas.drawLine(innerLeft, startY, innerRight, startY, thresholdPaint);
            } else {
                canvas.drawRect(innerLeft, valueToY(thresholdEnd, min, max), innerRight, startY, thresholdPaint);
            }
        }
        if (yLabels != LabelPosition.NONE) {
            labelPaint.setTextAlign(yLabels == LabelPosition.OUTSIDE ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = yLabels == LabelPosition.OUTSIDE ? innerLeft - borderSpacing : innerLeft + borderSpacing;
            canvas.drawText(format(max), x, innerTop - labelPaint.ascent(), labelPaint);
            canvas.drawText(format(min), x, innerBottom - labelPaint.descent(), labelPaint);
        }
        if (xLabels != LabelPosition.NONE) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = xLabels == LabelPosition.OUTSIDE ? innerBottom + borderSpacing - labelPaint.ascent() : innerBottom - labelPaint.descent();
            PointSeries series = data.get(0);
            for (int i = 0; i < series.size(); i++) {
                canvas.drawText(series.getDotLabel(i), series.getDot(i).getX(), y, labelPaint);
            }
        }
    }

    private static String format(float value) {
        return String.valueOf(Math.round(value));
    }
}
