package com.torbelia.rmringprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concentric progress rings around the view's centre. The first ring lies at the start offset,
 * each next one further out by its share of the ring's radius; the gap angle is left open at the
 * bottom and the progress arcs run clockwise from its left end.
 */
public class RMRingProgressView extends View {
    private final List<RingLayer> layers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startOffset;
    private float gapAngle;

    public RMRingProgressView(Context context) {
        this(context, null);
    }

    public RMRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public RMRingProgressView addLayers(RingLayer... rings) {
        for (RingLayer ring : rings) {
            ring.owner = this;
        }
        Collections.addAll(layers, rings);
        invalidate();
        return this;
    }

    public RMRingProgressView setStartOffset(float offset) {
        this.startOffset = offset;
        invalidate();
        return this;
    }

    public RMRingProgressView setGapAngle(float angle) {
        this.gapAngle = Math.max(0f, Math.min(359f, angle));
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float sweep = 360f - gapAngle;
        float start = 90f + gapAngle / 2f;
        float radius = startOffset;
        for (RingLayer ring : layers) {
            float r = radius + ring.strokeWidth / 2f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStrokeWidth(ring.strokeWidth);
            paint.setColor(ring.trackColor);
            canvas.drawArc(oval, start, sweep, false, paint);
            if (ring.progress > 0f) {
                paint.setColor(ring.progressColor);
                canvas.drawArc(oval, start, sweep * ring.progress, false, paint);
            }
            radius += Math.max(ring.strokeWidth, ring.radius / layers.size());
        }
    }
}
