/*
 * Shows a fixed stacked vertical bar chart of three categories. Each bar's lower segment holds a
 * value, and the upper segment holds the remainder up to 800. Tapping a segment toasts its
 * category and value. The constructors fill the label and data lists before configuring the chart
 * with them, so the chart receives populated lists. render delegates drawing to the chart, and
 * ACTION_UP in onTouchEvent runs triggerClick, which looks up the hit segment, toasts it and
 * highlights it.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.app.library.utils.ToastUtil;
import com.dallavan.chart.BarData;
import com.dallavan.chart.StackBarChart;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.event.click.BarPosition;
import com.dallavan.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * 堆叠柱形图
 */
public class StackBarChart01View extends DemoView {
    private String TAG = "StackBarChart01View";

    private StackBarChart chart = new StackBarChart();
    /**
     * Category names, indexed by a record's child id in triggerClick.
     */
    List<String> chartLabels = new LinkedList<String>();
    /**
     * Series list indexed by a record's data id; entry 0 holds the lower segments.
     */
    List<BarData> BarDataSet = new LinkedList<BarData>();

    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);


    public StackBarChart01View(Context context) {
        super(context);
        initView();
    }

    public StackBarChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StackBarChart01View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        chartLabels();
        chartDataSet();
        chartRender();

        //綁定手势滑动事件
        this.bindTouch(this, chart);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Chart area follows the view size on every size change.
        chart.setChartRange(w, h);
        chart.disableScale();
    }

    //图表样式设置
    private void chartRender() {
        try {
            getBarLnDefaultSpadding();
            chart.setPadding(0f, 0f, 0f, 80f);
            //隐藏边框
            chart.hideBorder();
            chart.setChartDirection(XEnum.Direction.VERTICAL);

            //类别轴数据
            chart.setCategories(chartLabels);
            //数据源
            chart.setDataSource(BarDataSet);
            //数据轴最大值
            chart.getDataAxis().setAxisMax(800);
            // A range of 0 to 800 matches the per-bar total built in chartDataSet, so each stack
            // spans the full plot height; the axis itself is hidden below.
            chart.getDataAxis().setAxisMin(0);
            //数据轴刻度间隔
            chart.getDataAxis().setAxisSteps(100);
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            chart.getDataAxis().hide();

            chart.getCategoryAxis().setTickLabelRotateAngle(0f);
            Paint paint = chart.getCategoryAxis().getTickLabelPaint();
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.rgb(0, 75, 106));
            chart.getAxisTitle().setLeftTitle("");

            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            // 隐藏水平线
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();

            chart.getBar().setItemLabelVisible(false);
            //数据项标签格式化显示
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    // Two decimals with at least one integer digit, e.g. 400.123 becomes "400.12".
                    DecimalFormat df = new DecimalFormat("#0.00");
                    String label = df.format(value).toString();
                    return label;
                }
            });
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);
            chart.ActiveListenItemClick();
            chart.showClikedFocus();
            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void chartDataSet() {
        //第i组数据
        List<Double> dataSeriesA = new LinkedList<Double>();
        dataSeriesA.add(212.0d);
        dataSeriesA.add(234.0d);
        dataSeriesA.add(400.123d);

        List<Double> dataSeriesB = new LinkedList<Double>();
        // Each upper segment is the remainder to 800, e.g. 800 - 212 = 588, so every stack sums to
        // the axis maximum.
        dataSeriesB.add(800 - dataSeriesA.get(0));
        dataSeriesB.add(800 - dataSeriesA.get(1));
        dataSeriesB.add(800 - dataSeriesA.get(2));

        // Lower series first, then the gray remainder; both are unnamed.
        BarDataSet.add(new BarData("", dataSeriesA, Color.rgb(219, 240, 255)));
        BarDataSet.add(new BarData("", dataSeriesB, Color.rgb(244, 244, 244)));
    }

    private void chartLabels() {
        //此处分别设三个柱子的名字
        chartLabels.add("选择项A");
        chartLabels.add("选择项B");
        chartLabels.add("选择项C");
    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees every event first, and then releases are treated as clicks;
        // returning true keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }

        return true;
    }

    //触发监听
    private void triggerClick(float x, float y) {

        BarPosition record = chart.getPositionRecord(x, y);
        if (null == record) return;

        // With no record, or a data id past the series list, nothing is toasted or highlighted.
        if (record.getDataID() >= BarDataSet.size()) return;

        BarData bData = BarDataSet.get(record.getDataID());
        // The child id selects the category, so it indexes both the series values and chartLabels;
        // e.g. the first bar's lower segment toasts its label followed by "212.0".
        int index = record.getDataChildID();
        Double Value = bData.getDataSet().get(index);

        //数据类别轴
        String label = chartLabels.get(index);

        ToastUtil.show(getContext(), label + Double
                .toString(Value));

        //在点击处显示一个边框以示提醒
        chart.showFocusRectF(record.getRectF());
        // Filled in light blue at alpha 100 of 255 so the segment stays visible beneath it;
        // invalidate then redraws to show the focus.
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
        chart.getFocusPaint().setAlpha(100);

        invalidate();
    }
}
