/*
 * Draws task counts as a vertical stacked bar chart with one column per period, each column filled
 * up to the largest count so a bar reads as a share of the peak. setData is the entry point: it
 * stores the list and period type, finds the maximum count, builds the category labels, then the
 * two stacked series, then the chart settings, and binds gestures. onSizeChanged fits the chart to
 * the view and render draws it. A finger lift is mapped back to a bar, whose column index goes to
 * the registered callback while the bar is highlighted.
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

import com.app.xmmj.oa.bean.OATaskStatisticalBean;
import com.dallavan.chart.BarData;
import com.dallavan.chart.StackBarChart;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.event.click.BarPosition;
import com.dallavan.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OATaskStatisticalStackBarChartView extends DemoView {
    private String                    TAG        = "OATaskStatisticalStackBarChartView";
    /**
     * Holds the caller's list after setData; triggerClick indexes it with the tapped column
     * position, so it must stay in step with chartLabels.
     */
    private List<OATaskStatisticalBean.TaskTotalListBean> mDatalist=new ArrayList<>();
    /**
     * Largest count in the current list, or 0 when the list is empty or no count is above 0; it
     * sets both the data axis top and the remainder series.
     */
    private int maxdatacount=0;
    private ChartViewonClickCallback  mChartViewonClickCallback;
    private int                       mSelecttype;

    public OATaskStatisticalStackBarChartView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public OATaskStatisticalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OATaskStatisticalStackBarChartView(Context context) {
        super(context);
        initView();
    }
    public ChartViewonClickCallback getmChartViewonClickCallback() {
        return mChartViewonClickCallback;
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
        this.mChartViewonClickCallback = mChartViewonClickCallback;
    }

    /**
     * Keeps the caller's list as given rather than a copy. maxdatacount is recomputed from this
     * list on every call, so the column height follows the current data.
     */
    public void setData(List<OATaskStatisticalBean.TaskTotalListBean> datalist, int selecttype) {
        this.mDatalist = datalist;
        this.mSelecttype=selecttype;
        maxdatacount=0;
        // Linear scan for the peak, e.g. counts 3, 7, 5 give 7.
        for (OATaskStatisticalBean.TaskTotalListBean listBean : mDatalist) {
            if (maxdatacount<listBean.getCount_num()){
                maxdatacount=listBean.getCount_num();
            }
        }

        // Labels and series are rebuilt as new lists, so chartRender must run after both to hand
        // the chart the fresh references rather than the previous ones.
        chartLabels();
        chartDataSet();
        chartRender();
        //綁定手势滑动事件
        this.bindTouch(this, chart,1.5f);
    }

    private StackBarChart chart =new StackBarChart();
    List<String> chartLabels =new LinkedList<>();
    List<BarData> BarDataSet=new LinkedList<BarData>();
    Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fits the chart to the new view size; chartRender later sets the width to a fixed 1440 px and
     * reuses the chart's height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //图所占范围大小
        chart.setChartRange(w,h);

        // Zoom is disabled here; horizontal pan mode is set in chartRender.
        chart.disableScale();
    }

    private void chartRender() {
        try {
            //获取绘图区默认缩进px值
            int[] ltrb = getBarLnDefaultSpadding();

            //设置绘图区默认缩进px值
            chart.setPadding(0, 0,0,60);

            //隐藏边框
            chart.hideBorder();

            //图的旋转方向
            chart.setChartDirection(XEnum.Direction.VERTICAL);

            //设置标签显示
            chart.setCategories(chartLabels);

            //数据源
            chart.setDataSource(BarDataSet);

            // With more than five columns the bars get rounded corners, an 80 px width cap and a
            // half-tick gap, and panning is enabled within a bounded range; the later
            // setBarMaxPxWidth(200) in this method replaces that 80 px cap.
            if(chartLabels.size()>5){
                //图所占范围大小
                chart.setChartRange(1440,chart.getHeight());

                //条型圆角
                chart.getBar().setBarRoundRadius(30);
                //条型粗细
                chart.getBar().setBarMaxPxWidth(80.f);

                //间距
                chart.getBar().setBarTickSpacePercent(0.5f);

                //绘图区可滑动
                chart.enablePanMode();
                chart.enabledCtlPanRange();

            }else if (chartLabels.size()==1){
                //图所占范围大小
                chart.setChartRange(1440,chart.getHeight());
                // A single column turns panning off; two to five columns, and an empty list, leave
                // the pan state as a previous call set it.
                chart.disablePanMode();
            }else {
                //图所占范围大小
                chart.setChartRange(1440,chart.getHeight());
            }

            //数据轴范围
            chart.getDataAxis().setAxisMax(maxdatacount>0?maxdatacount:100);
            // With the axis running from 0 to maxdatacount, or 100 when that is 0, every stacked
            // column built by chartDataSet reaches exactly the top.
            chart.getDataAxis().setAxisMin(0);
            chart.getDataAxis().setAxisSteps(10);

            //隐藏数据轴
            chart.getDataAxis().hideTickMarks();
            chart.getDataAxis().hideAxisLine();
            chart.getDataAxis().hideAxisLabels();
            // The data axis is hidden entirely, so only the category labels show under the
            // columns.
            chart.getDataAxis().hide();
            chart.getCategoryAxis().setTickLabelMargin(20);
            chart.getCategoryAxis().setTickLabelRotateAngle(0);

            // Category labels are centred under each column in dark grey at 40 px.
            Paint paintBt = chart.getCategoryAxis().getTickLabelPaint();
            paintBt.setTextAlign(Paint.Align.CENTER);
            paintBt.setColor(Color.rgb(51, 51, 51));
            paintBt.setTextSize(40);

            Paint paintAxis = chart.getCategoryAxis().getAxisPaint();
            paintAxis.setColor(Color.rgb(51, 51, 51));
            paintAxis.setStrokeWidth(1f);
            chart.getAxisTitle().setLeftTitle("");
            chart.getPlotGrid().showEvenRowBgColor();
            chart.getPlotGrid().showOddRowBgColor();
            chart.getPlotGrid().hideHorizontalLines();
            chart.getPlotGrid().hideVerticalLines();
            //条型最大宽度
            chart.getBar().setBarMaxPxWidth(200);

            // Item labels stay hidden, so the two-decimal formatter below only matters if they are
            // shown; 3.0 would print as 3.00.
            chart.getBar().setItemLabelVisible(false);
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    return df.format(value).toString();
                }
            });
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(32);

            //激活点击监听
            chart.ActiveListenItemClick();
            //显示点击焦点
            chart.showClikedFocus();
            //设置横向可滑动
            chart.setPlotPanMode( XEnum.PanMode.HORIZONTAL);
            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
            // postInvalidate queues a redraw that may be requested off the UI thread; render then
            // draws with these settings.
            postInvalidate();
        }catch (Exception e){
            // A failure part way through is only logged, leaving the chart with the settings
            // applied before it.
            Log.e(TAG,e.toString());
        }
    }

    private void chartDataSet(){
        // A new list on each call, so series from an earlier setData are dropped.
        BarDataSet=new ArrayList<BarData>();

        List<Double> dataSeriesA  = new LinkedList<Double>();
        List<Double> dataSeriesB  = new LinkedList<Double>();
        // Series A is the count and series B the gap to the peak, so each stack totals the axis
        // max: counts 3, 7, 5 with max 7 give A = 3, 7, 5 and B = 4, 0, 2; when the max is 0, B is
        // 100 minus each count.
        for (OATaskStatisticalBean.TaskTotalListBean listBean : mDatalist) {
            dataSeriesA.add(listBean.getCount_num()*1.0d);
            if (maxdatacount>0){
                dataSeriesB.add((maxdatacount-listBean.getCount_num())*1.0d);
            }else {
                dataSeriesB.add((100-listBean.getCount_num())*1.0d);
            }

        }

        //数值条与剩余部分
        BarDataSet.add(new BarData("", dataSeriesA, Color.rgb(219, 240, 255)));
        BarDataSet.add(new BarData("", dataSeriesB, Color.rgb(244, 244, 244)));

    }
    private void chartLabels(){
        chartLabels=new ArrayList<>();
        for (OATaskStatisticalBean.TaskTotalListBean listBean : mDatalist) {
            // Period type 1 labels by year, 2 by quarter, any other value by month; labels follow
            // mDatalist order so indices line up with the series.
            if (mSelecttype==1){
                chartLabels.add(listBean.getYear_id() + "年");
            }else if (mSelecttype==2){
                chartLabels.add("第"+listBean.getQuarter_id() + "季度");
            }else {
                chartLabels.add(listBean.getMonth_id() + "月");
            }
        }
    }

    @Override
    public void render(Canvas canvas) {
        try{
            // Drawing exceptions are caught and logged instead of propagating out of the draw
            // pass.
            chart.render(canvas);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The base handler sees every event first; returning true claims the whole gesture so the
        // ACTION_UP reaches this view.
        super.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            triggerClick(event.getX(),event.getY());
        }
        return true;

    }

    private void triggerClick(float x,float y)
    {

        // Null when the lift point does not land on a bar.
        BarPosition record =  chart.getPositionRecord(x,y);
        if(null == record) return;

        // The series index must be one of the two stacked series; the child index is the column,
        // used below to index the labels and the data list.
        if(record.getDataID() >= BarDataSet.size()) return;
        BarData bData = BarDataSet.get(record.getDataID());
        int curPosition = record.getDataChildID();
        Double bValue = bData.getDataSet().get(curPosition);

        String key = chartLabels.get(curPosition);
        int total_count = mDatalist.get(curPosition).getCount_num();
        // The callback receives only the column index; mapping it back to data is left to the
        // caller.
        if (mChartViewonClickCallback != null) mChartViewonClickCallback.onChartViewClick(curPosition);
        chart.showFocusRectF(record.getRectF());

        // The tapped bar is overlaid with a translucent light-blue fill, alpha 100 of 255, and
        // invalidate redraws the view to show it.
        chart.getFocusPaint().setStyle(Paint.Style.FILL);
        chart.getFocusPaint().setStrokeWidth(3);
        chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
        chart.getFocusPaint().setAlpha(100);
        this.invalidate();

    }

    /**
     * Receives the zero-based column index of a tapped bar.
     */
    public interface ChartViewonClickCallback {
        void onChartViewClick(int position);
    }
    private void initView(){

    }
}
