package com.dallavan.chart;

/*
 * Stands in for the bar chart of com.dallavan (charts), missing but for PlotTitleRender. Written
 * from the app's calls (the chart views in oa/newcrm/xclchartview): draws the series it is given
 * as bars, side by side in each category's room, on a grid, over the category axis, beside the
 * value axis, with the custom lines, and remembers where each bar went so that a tap can be told
 * which bar it hit.
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dallavan.common.DrawHelper;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.event.click.BarPosition;
import com.dallavan.renderer.XEnum;
import com.dallavan.renderer.axis.CategoryAxis;
import com.dallavan.renderer.axis.DataAxis;
import com.dallavan.renderer.bar.Bar;
import com.dallavan.renderer.plot.AxisTitle;
import com.dallavan.renderer.plot.ClipExt;
import com.dallavan.renderer.plot.PlotGrid;
import com.dallavan.renderer.plot.PlotLegend;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart {

    private List<String> mCategories = new ArrayList<>();
    private List<BarData> mDataSource = new ArrayList<>();
    private List<CustomLineData> mCustomLines = new ArrayList<>();
    private final DataAxis mDataAxis = new DataAxis();
    private final CategoryAxis mCategoryAxis = new CategoryAxis();
    private final Bar mBar = new Bar();
    private final PlotGrid mPlotGrid = new PlotGrid();
    private final PlotLegend mPlotLegend = new PlotLegend();
    private final AxisTitle mAxisTitle = new AxisTitle();
    private final ClipExt mClipExt = new ClipExt();
    private IFormatterDoubleCallBack mItemLabelFormatter;
    private boolean mHighPrecision;
    private boolean mListenItemClick, mShowClickedFocus;
    private RectF mFocusRect;
    private final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BarPosition> mPositions = new ArrayList<>();

    public BarChart() {
        mFocusPaint.setStyle(Paint.Style.STROKE);
        mFocusPaint.setStrokeWidth(2);
        mFocusPaint.setColor(Color.rgb(0x38, 0x9b, 0xfe));
    }

    /** The category names, one per value of each series; the list is kept, not copied. */
    public void setCategories(List<String> categories) {
        mCategories = categories;
    }

    /** The series to draw; the list is kept, not copied. */
    public void setDataSource(List<BarData> dataSource) {
        mDataSource = dataSource;
    }

    public void setCustomLines(List<CustomLineData> customLines) {
        mCustomLines = customLines;
    }

    public DataAxis getDataAxis() {
        return mDataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return mCategoryAxis;
    }

    public Bar getBar() {
        return mBar;
    }

    public PlotGrid getPlotGrid() {
        return mPlotGrid;
    }

    public PlotLegend getPlotLegend() {
        return mPlotLegend;
    }

    public AxisTitle getAxisTitle() {
        return mAxisTitle;
    }

    public ClipExt getClipExt() {
        return mClipExt;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        mItemLabelFormatter = formatter;
    }

    /** Axis values are added up in decimal, so that steps of 0.1 give 0.3 and not 0.30000000000000004. */
    public void enabledHighPrecision() {
        mHighPrecision = true;
    }

    /** Bars stand upright, the only way they are drawn here. */
    public void setChartDirection(XEnum.Direction direction) {
    }

    /** Bars stand centred on their category's tick mark, the only way they are drawn here. */
    public void setBarCenterStyle(XEnum.BarCenterStyle style) {
    }

    /** Lets getPositionRecord tell which bar a point hit. */
    public void ActiveListenItemClick() {
        mListenItemClick = true;
    }

    /** Lets showFocusRectF mark a bar. */
    public void showClikedFocus() {
        mShowClickedFocus = true;
    }

    /** Marks rect (a bar's, from getPositionRecord) with the focus paint. */
    public void showFocusRectF(RectF rect) {
        mFocusRect = rect;
    }

    public Paint getFocusPaint() {
        return mFocusPaint;
    }

    /** The bar drawn at the point (x, y) of the view, or null. */
    public BarPosition getPositionRecord(float x, float y) {
        if (!mListenItemClick) {
            return null;
        }
        float cx = toChartX(x), cy = toChartY(y);
        synchronized (mPositions) {
            for (BarPosition position : mPositions) {
                if (position.getRectF().contains(cx, cy)) {
                    return position;
                }
            }
        }
        return null;
    }

    protected List<BarData> getDataSource() {
        return mDataSource;
    }

    @Override
    protected void renderPlot(Canvas canvas) {
        float left = getPlotLeft(), top = getPlotTop(), right = getPlotRight(), bottom = getPlotBottom();
        List<BarData> dataSource = mDataSource;
        int count = mCategories == null ? 0 : mCategories.size();
        for (BarData data : dataSource) {
            count = Math.max(count, data.getDataSet() == null ? 0 : data.getDataSet().size());
        }
        float slot = (right - left) / Math.max(1, count);
        float[] centers = new float[count];
        for (int i = 0; i < count; i++) {
            centers[i] = left + slot * (i + 0.5f);
        }
        List<Float> rowYs = new ArrayList<>();
        for (double v : mDataAxis.stepValues(mHighPrecision)) {
            rowYs.add(mDataAxis.valueToY(v, top, bottom));
        }
        mPlotGrid.render(canvas, left, top, right, bottom, rowYs, centers);

        canvas.save();
        canvas.clipRect(left, top - mClipExt.getExtTop(), right, bottom);
        List<BarPosition> positions = new ArrayList<>();
        renderBars(canvas, dataSource, centers, slot, top, bottom, positions);
        synchronized (mPositions) {
            mPositions.clear();
            mPositions.addAll(positions);
        }
        renderCustomLines(canvas, left, top, right, bottom);
        if (mShowClickedFocus && mFocusRect != null) {
            canvas.drawRect(mFocusRect, mFocusPaint);
        }
        canvas.restore();

        mCategoryAxis.render(canvas, mCategories, centers, left, right, bottom);
        mDataAxis.render(canvas, left, top, bottom, mHighPrecision);
        mAxisTitle.render(canvas, left / 2, (top + bottom) / 2);
        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (BarData data : dataSource) {
            keys.add(data.getKey());
            colors.add(data.getColor());
        }
        mPlotLegend.render(canvas, left, Math.max(0, top - 30), keys, colors);
    }

    /** Draws the bars of every series side by side in each category's room. */
    protected void renderBars(Canvas canvas, List<BarData> dataSource, float[] centers, float slot, float top,
                              float bottom, List<BarPosition> positions) {
        int series = dataSource.size();
        float width = mBar.barWidth(slot, series);
        for (int j = 0; j < series; j++) {
            BarData data = dataSource.get(j);
            List<Double> values = data.getDataSet();
            for (int i = 0; values != null && i < values.size() && i < centers.length; i++) {
                Double value = values.get(i);
                if (value == null) {
                    continue;
                }
                float x = centers[i] - width * series / 2 + width * j;
                float y = mDataAxis.valueToY(value, top, bottom);
                RectF rect = new RectF(x, Math.min(y, bottom), x + width, Math.max(y, bottom));
                drawBar(canvas, rect, data.getColorAt(i), value, j, i, positions);
            }
        }
    }

    /** Draws one bar with its value label and remembers it as bar i of series j. */
    protected void drawBar(Canvas canvas, RectF rect, int color, double value, int j, int i,
                           List<BarPosition> positions) {
        mBar.renderBar(canvas, rect, color);
        String label = mItemLabelFormatter != null ? mItemLabelFormatter.doubleFormatter(value)
                : String.valueOf(value);
        mBar.renderItemLabel(canvas, label, rect.centerX(), rect.top);
        positions.add(new BarPosition(j, i, rect));
    }

    protected DataAxis dataAxis() {
        return mDataAxis;
    }

    protected Bar bar() {
        return mBar;
    }

    private void renderCustomLines(Canvas canvas, float left, float top, float right, float bottom) {
        if (mCustomLines == null) {
            return;
        }
        for (CustomLineData line : mCustomLines) {
            if (line.getValue() == null) {
                continue;
            }
            float y = mDataAxis.valueToY(line.getValue(), top, bottom);
            Paint paint = line.getCustomLinePaint();
            paint.setPathEffect(line.getLineStyle() == XEnum.LineStyle.DASH ? new DashPathEffect(new float[]{12, 8}, 0)
                    : null);
            canvas.drawLine(left, y, right, y, paint);
            Paint labelPaint = line.getLineLabelPaint();
            labelPaint.setTextAlign(line.getLabelAlign());
            float x = line.getLabelAlign() == Paint.Align.LEFT ? left
                    : line.getLabelAlign() == Paint.Align.RIGHT ? right : (left + right) / 2;
            DrawHelper.getInstance().drawText(canvas, labelPaint, line.getLabel(), x, y - 6);
        }
    }
}
