package com.dallavan.chart;

/*
 * Stands in for the dial chart of com.dallavan (charts). Written from the app's calls
 * (DialChart02View): rings drawn round the centre of the plot, in the order they were added, and
 * the texts of its PlotAttrInfo over them.
 */

import android.graphics.Canvas;

import com.dallavan.renderer.axis.RoundAxis;
import com.dallavan.renderer.plot.PlotAttrInfo;

import java.util.ArrayList;
import java.util.List;

public class DialChart extends Chart {

    private final List<RoundAxis> mPlotAxis = new ArrayList<>();
    private final PlotAttrInfo mPlotAttrInfo = new PlotAttrInfo();

    public void addArcLineAxis(float radiusPercentage) {
        mPlotAxis.add(RoundAxis.arcLine(radiusPercentage));
    }

    public void addStrokeRingAxis(float outerPercentage, float innerPercentage, List<Float> percentages,
                                  List<Integer> colors) {
        mPlotAxis.add(RoundAxis.strokeRing(outerPercentage, innerPercentage, percentages, colors));
    }

    public void addFillRingAxis(float radiusPercentage, List<Float> values, List<Integer> colors,
                                List<String> labels) {
        mPlotAxis.add(RoundAxis.fillRing(radiusPercentage, values, colors, labels));
    }

    public void addInnerTicksAxis(float radiusPercentage, List<String> labels) {
        mPlotAxis.add(RoundAxis.innerTicks(radiusPercentage, labels));
    }

    /** The rings, in the order they were added. */
    public List<RoundAxis> getPlotAxis() {
        return mPlotAxis;
    }

    public PlotAttrInfo getPlotAttrInfo() {
        return mPlotAttrInfo;
    }

    /** Removes every ring and text. */
    public void clearAll() {
        mPlotAxis.clear();
        mPlotAttrInfo.clear();
    }

    /** The dial has no pointer and keeps nothing from one render to the next, so nothing is left to clear. */
    public void clearPlotPointer() {
    }

    @Override
    protected void renderPlot(Canvas canvas) {
        float left = getPlotLeft(), top = getPlotTop(), right = getPlotRight(), bottom = getPlotBottom();
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        float radius = Math.min(right - left, bottom - top) / 2;
        if (radius <= 0) {
            return;
        }
        for (RoundAxis axis : mPlotAxis) {
            axis.render(canvas, cx, cy, radius);
        }
        mPlotAttrInfo.render(canvas, cx, cy, radius);
    }
}
