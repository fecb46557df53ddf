/*
 * A LineChartView that keeps failures in drawing or child insertion inside the view. Each override
 * calls the parent method inside a try block and discards anything thrown, including Errors.
 */
package com.talvevan.fazonplus.fragments.karma;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.db.chart.view.LineChartView;

import java.util.ArrayList;

import unnamed.PointSeries;

/**
 * Line chart view that swallows any error thrown while drawing or adding child views.
 */
public class CustomLineChartView extends LineChartView {

  public CustomLineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomLineChartView(Context context) {
    super(context);
  }

  /**
   * If the parent draw throws, that frame is left only partly drawn and the draw pass continues.
   */
  @Override protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
    } catch (Throwable e) {
    }
  }

  /**
   * The series list goes to the parent unchanged, and a failure while drawing it ends only this
   * drawing call.
   */
  @Override public void drawData(Canvas canvas, ArrayList<PointSeries> set) {
    try {
      super.drawData(canvas, set);
    } catch (Throwable e) {
    }
  }

  /**
   * If the parent call throws, the child may be missing from the chart and the caller gets no
   * signal.
   */
  @Override public void addView(View child) {
    try {
      super.addView(child);
    } catch (Throwable ignored) {
    }
  }

  @Override public void addView(View child, int index) {
    try {
      super.addView(child, index);
    } catch (Throwable ignored) {
    }
  }

  @Override public void addView(View child, int width, int height) {
    try {
      super.addView(child, width, height);
    } catch (Throwable ignored) {
    }
  }

  @Override public void addView(View child, ViewGroup.LayoutParams params) {
    try {
      super.addView(child, params);
    } catch (Throwable ignored) {
    }
  }

  @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
    try {
      super.addView(child, index, params);
    } catch (Throwable ignored) {
    }
  }

  @Override protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
      boolean preventRequestLayout) {
    try {
      return super.addViewInLayout(child, index, params, preventRequestLayout);
    } catch (Throwable ignored) {
      // ViewGroup treats a false result from addViewInLayout as a child that was not added, so
      // callers can detect the failure here.
      return false;
    }
  }

  @Override protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
    try {
      return super.addViewInLayout(child, index, params);
    } catch (Throwable ignored) {
      // Same as the four-argument form: false stands for a failed insertion.
      return false;
    }
  }
}
