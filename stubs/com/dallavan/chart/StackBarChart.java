package com.dallavan.chart;

/*
 * Stands in for the stacked bar chart of com.dallavan (charts). Written from the app's calls (the
 * statistics chart views in oa/newcrm/xclchartview): a BarChart whose series stand on one another
 * in each category, the first series at the bottom.
 */

import android.graphics.Canvas;
import android.graphics.RectF;

import com.dallavan.event.click.BarPosition;

import java.util.List;

public class StackBarChart extends BarChart {

    @Override
    protected void renderBars(Canvas canvas, List<BarData> dataSource, float[] centers, float slot, float top,
                              float bottom, List<BarPosition> positions) {
        float width = bar().barWidth(slot, 1);
        for (int i = 0; i < centers.length; i++) {
            double stacked = 0;
            float x = centers[i] - width / 2;
            for (int j = 0; j < dataSource.size(); j++) {
                List<Double> values = dataSource.get(j).getDataSet();
                if (values == null || i >= values.size() || values.get(i) == null) {
                    continue;
                }
                double value = values.get(i);
                float from = dataAxis().valueToY(stacked, top, bottom);
                stacked += value;
                float to = dataAxis().valueToY(stacked, top, bottom);
                RectF rect = new RectF(x, Math.min(from, to), x + width, Math.max(from, to));
                drawBar(canvas, rect, dataSource.get(j).getColorAt(i), value, j, i, positions);
            }
        }
    }
}
