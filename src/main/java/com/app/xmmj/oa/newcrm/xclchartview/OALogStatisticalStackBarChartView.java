/*
 * Draws work-log counts as a vertical stacked bar chart with one bar per year, quarter or month.
 * setData keeps the list and the period type and takes the largest count as the common bar height.
 * It then fills the label list and the two series, then configures the chart, and chartRender
 * depends on those results. Each stack is the count in light blue plus the gap to that height in
 * grey. render passes the canvas to the chart, and lifting a finger on a bar sends its index to
 * the listener and draws a translucent focus box.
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

import com.app.xmmj.oa.bean.OALogStatisticalBean;
import com.dallavan.chart.BarData;
import com.dallavan.chart.StackBarChart;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.event.click.BarPosition;
import com.dallavan.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 日志统计更多条形图
 */
public class OALogStatisticalStackBarChartView extends DemoView {
    /**
     * Tag for the Log.e messages written when setup or drawing throws.
     */
    private String TAG = "OATaskStatisticalStackBarChartView";

    private List<OALogStatisticalBean.LogTotalListBean> mDatalist = new ArrayList<>();

    private int mSelecttype;

    /**
     * Highest count_num in the list; 0 when the list is empty or no count is above 0, and then 100
     * stands in as the axis top and stack height.
     */
    private int maxdatacount = 0;

    /**
     * May stay null; taps then only draw the focus box.
     */
    private ChartViewonClickCallback mChartViewonClickCallback;

    public ChartViewonClickCallback getmChartViewonClickCallback() {
        return mChartViewonClickCallback;
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback chartViewonClickCallback) {
        this.mChartViewonClickCallback = chartViewonClickCallback;
    }

    /**
     * 回调View，实现传值显示
     */
    public interface ChartViewonClickCallback {
        void onChartViewClick(int position);
    }

    /**
     * setData replaces chartLabels and BarDataSet each time and chartRender passes the new lists
     * to this chart; both follow mDatalist's order.
     */
    private StackBarChart chart = new StackBarChart();
    List<String> chartLabels = new LinkedList<String>();
    List<BarData> BarDataSet = new LinkedList<BarData>();

    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OALogStatisticalStackBarChartView(Context context) {
        super(context);
        initView();
    }

    public OALogStatisticalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OALogStatisticalStackBarChartView(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

    }

    /**
     * Expects a non-null list, since it is iterated at once; an empty one leaves no bars and an
     * axis top of 100.
     */
    public void setData(List<OALogStatisticalBean.LogTotalListBean> DatalistData, int _selecttype) {
        mDatalist = DatalistData;
        mSelecttype = _selecttype;
        // Reset before the scan so a new list is measured against its own highest count, not the
        // previous list's.
        maxdatacount = 0;
        for (OALogStatisticalBean.LogTotalListBean totalListBean : mDatalist) {
            if (maxdatacount < totalListBean.getCount_num()) {
                maxdatacount = totalListBean.getCount_num();
            }
        }
        chartLabels();
        chartDataSet();
        chartRender();
        //綁定手势滑动事件
        this.bindTouch(this, chart, 1.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Matches the range to the view's size; chartRender sets the width to 1440 with the
        // chart's height, so the later of the two calls wins.
        super.onSizeChanged(w, h, oldw, oldh);
        //图所占范围大小
        chart.setChartRange(w, h);
        chart.disableScale();
    }

    private void chartRender() {
        try {
            getBarLnDefaultSpadding();
            chart.setPadding(0, 0, 0, 60);

            //数据源
            chart.setDataSource(BarDataSet);
            chart.setCategories(chartLabels);
            chart.hideBorder();
            chart.setChartDirection(XEnum.Direction.VERTICAL); //垂直显示
            int categoriesLength = chartLabels.size();
            // Example: 12 months give more than 5 bars, so the bars are rounded and spaced and
            // panning is on; a single bar turns panning off; 2 to 5 bars keep the fixed width
            // only.
            if (categoriesLength > 5) {
                //固定Bar宽度
                chart.setChartRange(1440, chart.getHeight());
                chart.getBar().setBarRoundRadius(30);
                chart.getBar().setBarMaxPxWidth(80);
                chart.getBar().setBarTickSpacePercent(0.5f);
                chart.enablePanMode();
                chart.enabledCtlPanRange();
            } else if (categoriesLength == 1) {
                //单个柱状
                chart.setChartRange(1440, chart.getHeight());
                chart.disablePanMode();

            } else {
                //其余情况固定一个页面宽度
                chart.setChartRange(1440, chart.getHeight());
            }
            //数轴
            chart.getDataAxis().setAxisMax(maxdatacount > 0 ? maxdatacount : 100);
            // The scale runs from 0 to the largest count or 100, matching each stack's total; the
            // hidden axis draws nothing itself.
            chart.getDataAxis().setAxisMin(0);
            chart.getDataAxis().setAxisSteps(10);
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            chart.getDataAxis().hide();

            //分类轴标签旋转角度
            chart.getCategoryAxis().setTickLabelMargin(20);
            chart.getCategoryAxis().setTickLabelRotateAngle(0f);

            //标签显示格式
            Paint tickLabelPaint = chart.getCategoryAxis().getTickLabelPaint();
            tickLabelPaint.setTextAlign(Paint.Align.CENTER);
            tickLabelPaint.setColor(Color.rgb(51, 51, 51));
            // Labels are centered under their bars in dark grey at 40 px.
            tickLabelPaint.setTextSize(40);
            //分类轴线
            Paint axisPaint = chart.getCategoryAxis().getAxisPaint();
            axisPaint.setColor(Color.rgb(51, 51, 51));
            axisPaint.setStrokeWidth(1);

            //定义数据轴标题
            chart.getAxisTitle().setLeftTitle("");

            // StackBarChart特有
            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);

            //背景网格
            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();


            chart.getBar().setBarMaxPxWidth(200);
            // Bar value labels stay off; if shown, the formatter below would turn 5.0 into "5.00".
            chart.getBar().setItemLabelVisible(false);
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    return new DecimalFormat("#0.00").format(value).toString();
                }
            });

            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);

            //激活点击监听
            chart.ActiveListenItemClick();
            // Needed, together with the line above, for getPositionRecord and the focus box used
            // in triggerClick.
            chart.showClikedFocus();

            //横向滚动，兼容键盘左右键操作
            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);


            // Queues a redraw so the new data is drawn.
            postInvalidate();
        } catch (Exception e) {
            // An exception stops setup at that call and leaves the earlier settings in place.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Example: counts 2, 6, 6 give max 6, so the gap series is 4, 0, 0 and every stack totals 6;
     * with all counts 0 the gap series is all 100.
     */
    private void chartDataSet() {
        BarDataSet = new ArrayList<BarData>();

        //标准数据
        List<Double> dataSeries1 = new LinkedList<Double>();
        List<Double> dataSeries2 = new LinkedList<Double>();
        for (OALogStatisticalBean.LogTotalListBean totalListBean : mDatalist) {
            dataSeries1.add((double) totalListBean.getCount_num());
            if (maxdatacount > 0) {
                dataSeries2.add((double) (maxdatacount - totalListBean.getCount_num()));
            } else {
                dataSeries2.add((double) (100 - totalListBean.getCount_num()));
            }
        }

        // Count series first and gap series second, so dataID 0 in a tap record is the blue part
        // and 1 the grey part.
        BarDataSet.add(new BarData("", dataSeries1, Color.rgb(219, 240, 255)));
        BarDataSet.add(new BarData("", dataSeries2, Color.rgb(244, 244, 244)));
    }

    /**
     * Type 1 gives year labels, type 2 quarter labels such as "第2季度", and any other type month
     * labels such as "11月".
     */
    private void chartLabels() {
        chartLabels = new ArrayList<>();
        //根据对应的类别加入对应的时间
        for (OALogStatisticalBean.LogTotalListBean totalListBean : mDatalist) {
            if (mSelecttype == 1) {
                //按照年份统计
                chartLabels.add(totalListBean.getYear_id() + "年");
            } else if(mSelecttype == 2){
                //按照季度统计
                chartLabels.add("第" + totalListBean.getQuarter_id() + "季度");
            }else {
                //按照月份统计
                chartLabels.add(totalListBean.getMonth_id() + "月");
            }

        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // A drawing failure is logged and the draw pass carries on.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Hit testing runs only when the primary finger lifts, including at the end of a pan.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            triggerClick(event.getX(), event.getY());
        }
        // Claims every event so later moves and the lift keep arriving here.
        return true;
    }

    /**
     * 触发点击，回调点击位置并显示焦点框
     *
     * @param x 点击的X坐标
     * @param y 点击的Y坐标
     */
    private void triggerClick(float x, float y) {
        BarPosition record = chart.getPositionRecord(x, y);
        // No record means the tap missed every bar.
        if (null == record) return;

        // Skips series indices beyond the two series in BarDataSet.
        if (record.getDataID() >= BarDataSet.size()) return;

        BarData bData = BarDataSet.get(record.getDataID());
        // Position within the series, shared with mDatalist and chartLabels; the count and gap
        // parts of one bar give the same value.
        int curPos = record.getDataChildID();

        Double bValue = bData.getDataSet().get(curPos);
        String key = chartLabels.get(curPos);
        int countNum = mDatalist.get(curPos).getCount_num();
        if (mChartViewonClickCallback != null) {
            // Only the index is passed on; the listener reads the entry from its own copy of the
            // list.
            mChartViewonClickCallback.onChartViewClick(curPos);
        }

        // Draws a filled light-blue box at alpha 100 over the tapped segment; invalidate then
        // redraws the chart with it.
        chart.showFocusRectF(record.getRectF());
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
        chart.getFocusPaint().setAlpha(100);

        this.invalidate();
    }
}
