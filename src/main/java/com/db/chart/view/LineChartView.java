/*
 * Draws each enabled series of dots as a line chart onto a canvas, laid out vertically by the
 * parent chart view. The view's four paints are created when it is attached to a window, and three
 * of them are released on detach, so drawing relies on the view being attached. For each series,
 * drawData styles the line paint from the series, builds either a straight or a smoothed path, and
 * may fill the area under it. It then draws the line, followed by the dots. Touch regions are
 * squares of a fixed resource-defined radius around every dot.
 */
package com.db.chart.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.PointSeries;
import unnamed.DotSeries;
import unnamed.TextDot;
import unnamed.BitmapUtils;
import com.talvevan.fazonplus.R;

/**
 * Line chart, adds a basic line and area paint.
 */
public class LineChartView extends ChartView {

    /**
     * Holds the line, area and dot paints; drawData and its helpers reconfigure these shared
     * paints for each series and dot before every draw call.
     */
    private final PaintSet paints;
    /**
     * Half the side of the square touch region placed around each dot, read from a dimension
     * resource in both constructors.
     */
    private float dotRegionRadius;
	
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(Orientation.VERTICAL);
        // The styled attributes are handed to PaintSet, but that constructor stores nothing, so
        // the actual paints only come from initPaints on attach.
        paints = new PaintSet(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartAttrs, 0, 0));
        final Resources res = context.getResources();
        dotRegionRadius = res.getDimension(R.dimen.dot_region_radius);
    }

    public LineChartView(Context context) {
        super(context);
        setOrientation(Orientation.VERTICAL);
        paints = new PaintSet();
        final Resources res = context.getResources();
        dotRegionRadius = res.getDimension(R.dimen.dot_region_radius);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paints are created here rather than in the constructors, so a draw that happens before
        // attach would find them null.
        paints.initPaints();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, linePaint, areaPaint and dotFillPaint are null until the view is attached
        // again.
        paints.releasePaints();
    }

    @Override
    public void drawData(Canvas canvas, ArrayList<PointSeries> dataQueue) {
        DotSeries dataSet;

        for (PointSeries aDataQueue : dataQueue) {
            // The cast assumes every queued series is a DotSeries; any other PointSeries would
            // throw ClassCastException here.
            dataSet = (DotSeries) aDataQueue;
            if (dataSet.isEnabled()) {
                paints.linePaint.setColor(dataSet.getFillColor());
                paints.linePaint.setStrokeWidth(dataSet.getRadius());
                applyShadow(paints.linePaint, dataSet.getCurrentValue(), dataSet.getMarginTop(),
                        dataSet.getMarginRight(), dataSet.getMarginLeft(), dataSet.getGridSizes());

                if (dataSet.isAnimated()) {
                    // Animated series get a dash effect built from the series' offsets and phase;
                    // otherwise any dash left over from a previous series is cleared so it does
                    // not carry over.
                    paints.linePaint.setPathEffect(new DashPathEffect(dataSet.getOffsets(),
                            dataSet.getBottomMargin()));
                } else {
                    paints.linePaint.setPathEffect(null);
                }

                Path path;
                if (!dataSet.isOutlined()) {
                    path = buildLinePath(dataSet);
                } else {
                    path = buildCurvePath(dataSet);
                }

                if (dataSet.isStrokeColorSet() || dataSet.isClickable()) {
                    // The area is built on a copy of the path, because buildAreaPath closes it
                    // down to the chart bottom; drawing from the original keeps the stroked line
                    // open.
                    canvas.drawPath(buildAreaPath(new Path(path), dataSet), paints.areaPaint);
                }

                // The line is drawn after the area fill so that the fill does not cover the
                // stroke.
                canvas.drawPath(path, paints.linePaint);

                drawDots(canvas, dataSet);
            }
        }
    }

    /**
     * Sets the touch region of each point around its coordinates.
     *
     * @param lineSet
     * 				regions to update, one list per set.
     * @param data
     * 				sets of points.
     */
    @Override
   	void updateRegions(ArrayList<ArrayList<Region>> lineSet, ArrayList<PointSeries> data) {
   		// Each region becomes a square of side 2 × dotRegionRadius centred on the dot, with
   		// coordinates truncated to int. For example, px=100, py=50 and radius 20 give left 80, top
   		// 30, right 120, bottom 70. The inner loop bound comes from the first set's size for every
   		// set.
   		int totalSets = data.size();
   		for (int i = 0; i < totalSets; i++) {
   			int dataSize = data.get(0).size();
   			for (int j = 0; j < dataSize; j++) {
   				float px = data.get(i).getDot(j).getX();
   				float py = data.get(i).getDot(j).getY();
   				Region rEntry = lineSet.get(i).get(j);
   				rEntry.set((int) (px - dotRegionRadius), (int) (py - dotRegionRadius), (int) (px + dotRegionRadius), (int) (py + dotRegionRadius));
   			}
   		}
    }

    private void drawDots(Canvas canvas, DotSeries dataSet) {
        TextDot dot;
        // Only dots from getSelectedIndex up to, but not including, getMaxCount are drawn; the
        // path builders use the same window.
        int iterations = dataSet.getMaxCount();

        for (int i = dataSet.getSelectedIndex(); i < iterations; i++) {
            dot = (TextDot) dataSet.getDot(i);

            if (dot.isVisible()) {
                //Draw middle dot
                paints.dotFillPaint.setColor(dot.getColor());
                // Alpha scales with the series' current value in 0..1. For example, 0.5 gives
                // (int) 127.5 = 127.
                paints.dotFillPaint.setAlpha((int) (dataSet.getCurrentValue() * 255.0F));
                applyShadow(paints.dotFillPaint, dataSet.getCurrentValue(), dot.getShadowRadius(),
                        dot.getShadowDx(), dot.getShadowDy(), dot.getShadowColor());
                canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(), paints.dotFillPaint);

                if (dot.hasStroke()) {
                    //Draw outside stroke dot
                    paints.dotStrokePaint.setStrokeWidth(dot.getStrokeThickness());
                    paints.dotStrokePaint.setColor(dot.getStrokeColor());
                    paints.dotStrokePaint.setAlpha((int) (dataSet.getCurrentValue() * 255.0F));
                    applyShadow(paints.dotStrokePaint, dataSet.getCurrentValue(), dot.getShadowRadius(),
                            dot.getShadowDx(), dot.getShadowDy(), dot.getShadowColor());
                    // The stroke circle is drawn over the filled circle with the same centre and
                    // radius, so it outlines the fill.
                    canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(),
                            paints.dotStrokePaint);
                }
                if (dot.getDrawable() != null) {
                    Bitmap icon = BitmapUtils.toBitmap(dot.getDrawable());
                    // The bitmap is centred on the dot by subtracting half its size. The integer
                    // division means a 25-pixel-wide icon is shifted left by 12.
                    canvas.drawBitmap(icon, dot.getX() - icon.getWidth() / 2,
                            dot.getY() - icon.getHeight() / 2, paints.dotFillPaint);
                }
            }
        }
    }

    Path buildLinePath(DotSeries points) {
        Path path = new Path();
        int iterations = points.getMaxCount();

        // The first index in the window starts the subpath with moveTo, and each later dot adds a
        // straight segment. An empty window returns an empty path.
        for (int i = points.getSelectedIndex(); i < iterations; i++) {
            if (i == points.getSelectedIndex())
                path.moveTo(points.getDot(i).getX(), points.getDot(i).getY());
            else
                path.lineTo(points.getDot(i).getX(), points.getDot(i).getY());
        }
        return path;
    }

    Path buildCurvePath(DotSeries points) {
        Path path = new Path();
        // Starts at the dot at getSelectedIndex, so that index must be valid even when the window
        // holds a single dot, in which case no curve segments follow.
        path.moveTo(points.getDot(points.getSelectedIndex()).getX(), points.getDot(points.getSelectedIndex()).getY());
        int iterations = points.getMaxCount() - 1;

        // The loop stops one dot before getMaxCount because each step joins dot i to dot i + 1.
        for (int i = points.getSelectedIndex(); i < iterations; i++) {
            float px_0 = points.getDot(i).getX();
            float py_0 = points.getDot(i).getY();
            float px_1 = points.getDot(i + 1).getX();
            float py_1 = points.getDot(i + 1).getY();
            // The first control point leaves dot i along 0.15 of the vector from dot i-1 to dot
            // i+1. Indices are clamped so that the ends reuse their own dots. For example, with x
            // at 0, 10, 20, 30 and i=1, it lands at 10 + 0.15 × 20 = 13.
            float deltaX = (px_1 - points.getDot(clampIndex(points.size(), i - 1)).getX());
            float deltaY = (py_1 - points.getDot(clampIndex(points.size(), i - 1)).getY());
            float slopeX = deltaX * 0.15f;
            float slopeY = deltaY * 0.15f;

            deltaX = (points.getDot(clampIndex(points.size(), i + 2)).getX() - px_0);
            deltaY = (points.getDot(clampIndex(points.size(), i + 2)).getY() - py_0);
            // The second control point sits before dot i+1 by 0.15 of the vector from dot i to dot
            // i+2. In the same example, that is 20 − 0.15 × 20 = 17, which gives a symmetric,
            // smooth join.
            float px_2 = px_1 - (deltaX * 0.15f);
            float py_2 = py_1 - (deltaY * 0.15f);

            path.cubicTo(px_0 + slopeX, py_0 + slopeY, px_2, py_2, px_1, py_1);
        }
        return path;
    }

    private Path buildAreaPath(Path path, DotSeries points) {
        // Close path
        paints.areaPaint.setAlpha((int) (points.getCurrentValue() * 255.0F));
        if(points.isStrokeColorSet()) paints.areaPaint.setColor(points.getStrokeColor());
        // A vertical gradient across the inner chart height replaces any colour set above. It
        // takes its colours from getHighlightIndexes and its stop positions from getValues, which
        // must have matching lengths.
        if(points.isClickable()) paints.areaPaint.setShader(new LinearGradient(
                super.getInnerChartLeft(),
                super.getInnerChartTop(),
                super.getInnerChartLeft(),
                super.getInnerChartBottom(),
                points.getHighlightIndexes(),
                points.getValues(),
                Shader.TileMode.MIRROR));
        // Drops from the last drawn dot to the chart bottom, then runs back along the bottom to
        // the first dot's x before closing, so the filled shape lies under the line.
        path.lineTo(points.getDot(points.getMaxCount() - 1).getX(), super.getInnerChartBottom());
        path.lineTo(points.getDot(points.getSelectedIndex()).getX(), super.getInnerChartBottom());
        path.close();
        return path;
    }

    /**
     * Keeps a neighbour index inside 0..size-1. For example, size 5 maps -1 to 0, 6 to 4, and 3 to
     * 3. A size of 0 would return -1 for any index of 0 or more.
     */
    private static int clampIndex(int size, int i) {
        int max = size - 1;
        if (i > max) {
            return max;
        } else if (i < 0) {
            return 0;
        }
        return i;
    }
	
	/** 
     * Paint set holder 
     */
    class PaintSet {

        private Paint linePaint;
        private Paint areaPaint;
        private Paint dotStrokePaint;
        private Paint dotFillPaint;
		
        PaintSet() {}

		PaintSet(TypedArray attrs) {}
		
		/**
		 * Dot fill, dot stroke and line paints are anti-aliased, while the area paint is not. The
		 * line and dot stroke paints only outline, and the area paint only fills.
		 */
		private void initPaints() {
			dotFillPaint = new Paint();
			dotFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			dotFillPaint.setAntiAlias(true);

			dotStrokePaint = new Paint();
			dotStrokePaint.setStyle(Paint.Style.STROKE);
			dotStrokePaint.setAntiAlias(true);

			linePaint = new Paint();
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setAntiAlias(true);

			areaPaint = new Paint();
			areaPaint.setStyle(Paint.Style.FILL);
		}

		private void releasePaints() {
			linePaint = null;
			areaPaint = null;
			dotFillPaint = null;
		}
    }
}
