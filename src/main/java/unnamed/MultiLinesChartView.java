/*
 * Custom View that draws several CurvePainter layers, then an optional axis label strip along the
 * bottom, then an optional overlay. The view registers itself as observer of each layer, so any
 * change triggers a redraw. Layer bounds are recomputed on every measure pass and whenever the
 * axis is set, with the axis label height reserved as bottom inset. All layers must report the
 * same point count, or drawing and layout throw IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiLinesChartView extends View implements ChartHost {
    private final List<CurvePainter> dataSources;

    private boolean initialized;
    private boolean testMode;

    private ChartAxis axis;
    private ChartOverlay overlay;

    public MultiLinesChartView(Context context) {
        super(context);
        initialized = false;
        dataSources = new ArrayList<>();
        testMode = false;
        axis = null;
        overlay = null;
        init(context, null);
    }

    /**
     * The initialized flag makes repeated calls return at once.
     */
    private void init(Context context, AttributeSet attrs) {
        if (initialized) {
            return;
        }
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        int prevValue = -1;
        for (int i = 0; i < dataSources.size(); i++) {
            CurvePainter dataSource = dataSources.get(i);
            if (prevValue == -1) {
                prevValue = dataSource.getPointCount();
            } else if (prevValue != dataSource.getPointCount()) {
                throw new IllegalStateException();
            }
            dataSource.draw(canvas);
        }

        // With no layers prevValue stays -1, so labels are drawn only when the shared point count
        // exceeds 3, and the axis is given two fewer than that count; labels fill a bottom strip
        // as tall as the label height.
        final int numPoints = prevValue - 2;
        if (numPoints > 1 && axis != null) {
            axis.drawLabels(canvas, numPoints, 0, height - axis.getLabelHeight(), width, height);
        }


        if (overlay != null) {
            overlay.draw(canvas, width, height);
        }
    }

    public MultiLinesChartView addDataSource(final LineStyle s) {
        addLayer(new CurvePainter(s));
        invalidate();
        return this;
    }

    /**
     * Bounds come from the current measured size, which is 0 before the first measure; onMeasure
     * later recomputes them through updateLayout. The layer also takes the current test mode as
     * its highlight state.
     */
    private void addLayer(CurvePainter sds) {
        float bottomPadding = axis != null ? axis.getLabelHeight() : 0.0f;
        sds.setBounds(getMeasuredWidth(), getMeasuredHeight(), getPaddingTop(), getPaddingBottom(), 0, bottomPadding);
        sds.setHighlighted(testMode);
        sds.addObserver(this);
        dataSources.add(sds);
    }

    public MultiLinesChartView setOverlay(final ChartOverlay v) {
        overlay = v;
        invalidate();
        return this;
    }

    /**
     * axis must not be null, since setTestMode is called on it directly; updateLayout then
     * reserves its label height as the layers' bottom inset.
     */
    public MultiLinesChartView setAxis(final ChartAxis axis) {
        this.axis = axis;
        this.axis.setTestMode(testMode);
        updateLayout();
        invalidate();
        return this;
    }

    /**
     * Called by the layers this view observes; each change just schedules a redraw.
     */
    @Override
    public void onChanged() {
        invalidate();
    }

    /**
     * Layers added later get this flag through addLayer.
     */
    public void setTestModeEnabled(boolean status) {
        testMode = status;
        for (int i = 0; i < dataSources.size(); i++) {
            dataSources.get(i).setHighlighted(status);
        }
        if (axis != null) {
            axis.setTestMode(status);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        updateLayout();
    }

    private void updateLayout() {
        final float bottomPadding = axis != null ? axis.getLabelHeight() : 0;
        if (testMode) {
            Log.i("MultiLinesChartView", "chart bottom padding: " + bottomPadding);
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int topPadding = getPaddingTop();
        final int bottomPadding2 = getPaddingBottom();

        int prevValue = -1;
        for (int i = 0; i < dataSources.size(); i++) {
            CurvePainter dataSource = dataSources.get(i);
            if (prevValue == -1) {
                prevValue = dataSource.getPointCount();
            } else if (prevValue != dataSource.getPointCount()) {
                throw new IllegalStateException();
            }
            dataSource.setBounds(width, height, topPadding, bottomPadding2, 0, bottomPadding);
        }
    }
}
