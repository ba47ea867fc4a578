package com.dallavan.chart;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): one series of a bar chart,
 * a value per category, drawn in its colour, or bar by bar in dataColor where that is given.
 */

import java.util.List;

public class BarData {

    private final String mKey;
    private final List<Double> mDataSet;
    private final List<Integer> mDataColor;
    private final int mColor;

    public BarData(String key, List<Double> dataSet, int color) {
        this(key, dataSet, null, color);
    }

    public BarData(String key, List<Double> dataSet, List<Integer> dataColor, int color) {
        mKey = key;
        mDataSet = dataSet;
        mDataColor = dataColor;
        mColor = color;
    }

    public List<Double> getDataSet() {
        return mDataSet;
    }

    public List<Integer> getDataColor() {
        return mDataColor;
    }

    String getKey() {
        return mKey;
    }

    int getColor() {
        return mColor;
    }

    /** The colour of the bar at index. */
    int getColorAt(int index) {
        if (mDataColor != null && index < mDataColor.size() && mDataColor.get(index) != null) {
            return mDataColor.get(index);
        }
        return mColor;
    }
}
