package com.dallavan.view;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): a GraphicalView whose bound
 * chart follows the finger when it drags (see Chart.pan).
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.chart.Chart;

public class ChartView extends GraphicalView {

    private View mBoundView;
    private Chart mBoundChart;
    private float mPanRatio = 1f;
    private float mLastX, mLastY;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lets chart follow drags on this view and redraws view as it moves. */
    public void bindTouch(View view, Chart chart) {
        bindTouch(view, chart, 1f);
    }

    /** As bindTouch(view, chart), the chart moving panRatio times as far as the finger. */
    public void bindTouch(View view, Chart chart, float panRatio) {
        mBoundView = view;
        mBoundChart = chart;
        mPanRatio = panRatio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBoundChart == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mBoundChart.pan((event.getX() - mLastX) * mPanRatio, (event.getY() - mLastY) * mPanRatio,
                        getWidth(), getHeight());
                mLastX = event.getX();
                mLastY = event.getY();
                mBoundView.invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
