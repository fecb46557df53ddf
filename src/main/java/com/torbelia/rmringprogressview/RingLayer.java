package com.torbelia.rmringprogressview;

/**
 * One ring of an RMRingProgressView: a track and the progress arc drawn over it. The setters
 * chain, and a change redraws the view the ring is in.
 */
public class RingLayer {
    float progress;
    float radius;
    int progressColor;
    int trackColor;
    float strokeWidth;
    RMRingProgressView owner;

    /** 0 draws only the track, 1 the whole ring (less the view's gap). */
    public RingLayer setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateOwner();
        return this;
    }

    /** The room the view's rings share, divided among them from the start offset outwards. */
    public RingLayer setRadius(float radius) {
        this.radius = radius;
        invalidateOwner();
        return this;
    }

    public RingLayer setProgressColor(int color) {
        this.progressColor = color;
        invalidateOwner();
        return this;
    }

    public RingLayer setTrackColor(int color) {
        this.trackColor = color;
        invalidateOwner();
        return this;
    }

    public RingLayer setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidateOwner();
        return this;
    }

    public float getProgress() {
        return progress;
    }

    private void invalidateOwner() {
        if (owner != null) {
            owner.invalidate();
        }
    }
}
