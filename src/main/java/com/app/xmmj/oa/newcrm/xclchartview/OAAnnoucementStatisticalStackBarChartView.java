/*
 * Draws a vertical stacked bar chart with one bar per item of a count list, labelled by year,
 * quarter or month. setData finds the largest count, builds the labels and two stacked series (the
 * count, and the gap from it up to that largest count), then configures the chart and asks for a
 * redraw. The build steps share the label, series and list fields, so they must run in the order
 * setData calls them. A tap is handled on finger release: the bar under the point is looked up, a
 * translucent focus box is drawn over it, and the registered callback gets the period's index.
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

import com.app.xmmj.oa.newcrm.bean.OAAnnoucementStatisticalBean;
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
 * @新的CRM
 * @功能:公共公告统计 - 统计图
 */

public class OAAnnoucementStatisticalStackBarChartView extends DemoView {

        private String TAG="OAAnnoucementStatisticalStackBarChartView";
        /**
         * Kept by reference from setData; labels and both series are built from it in order, so
         * index i in each of them refers to the same item.
         */
        private List<OAAnnoucementStatisticalBean.NoticeTotalListBean> mDatalist =new
                ArrayList<>();
        /**
         * Used as the data axis maximum and as the height the grey series fills up to.
         */
        private int maxdatacount=0;
        /**
         * Chooses the label form: 1 for years, 2 for quarters, any other value for months.
         */
        private int mSelecttype;

        private StackBarChart chart = new StackBarChart();
        List<String> chartLabels = new LinkedList<String>();
        /**
         * After setData this holds two series: index 0 the counts and index 1 the remainders.
         * triggerClick rejects any data ID at or past its size.
         */
        List<BarData> BarDataSet = new LinkedList<BarData>();

        // 需要指定交互处的线的画笔
        Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

        public OAAnnoucementStatisticalStackBarChartView(Context context){
                super(context);
                initView();
        }
        public OAAnnoucementStatisticalStackBarChartView(Context context, AttributeSet attrs) {
                super(context, attrs);
                initView();
        }
        public OAAnnoucementStatisticalStackBarChartView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                initView();
        }

        /**
         * May stay null, in which case a tap only moves the focus box.
         */
        private ChartViewonClickCallback mChartViewonClickCallback;

        public ChartViewonClickCallback getmChartViewonClickCallback() {
                return mChartViewonClickCallback;
        }

        public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
                this.mChartViewonClickCallback = mChartViewonClickCallback;
        }

        /**
         * 设置数据源
         *
         * @param listdata
         */
        public void setData(List<OAAnnoucementStatisticalBean.NoticeTotalListBean> listdata,int
                selecttype) {
                this.mDatalist=listdata;
                this.mSelecttype=selecttype;
                // maxdatacount is reset to 0 and then raised here, so it holds the largest
                // count in the current list. An empty list leaves it at 0.
                maxdatacount=0;
                // A null list throws here, after the fields above are set but before labels or
                // series are rebuilt.
                for (OAAnnoucementStatisticalBean.NoticeTotalListBean dataBean : mDatalist){
                        if (maxdatacount < dataBean.getCount_num() ) {
                                maxdatacount= dataBean.getCount_num();
                        }
                }
                // chartLabels and chartDataSet each replace their list with a new one, and
                // chartRender hands those lists to the chart, so rendering must come after both.
                chartLabels();
                chartDataSet();
                chartRender();
                this.bindTouch(this, chart,1.5f);
        }

        private void initView() {
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // The range starts at the view's size; chartRender may widen it, and a later size
                // change sets it back to the view size until setData runs again.
                chart.setChartRange(w, h);
                chart.disableScale();
        }

        /**
         * Applies every chart setting in one pass and ends by requesting a redraw. Any exception
         * is logged instead of reaching setData's caller, which leaves the settings applied before
         * the failure in place.
         */
        private void chartRender() {
                try {
                        //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
                        getBarLnDefaultSpadding();
                        chart.setPadding(0, 0, 0, 60);

                        chart.hideBorder();


                        //设置轴向类型（横向、纵向）
                        chart.setChartDirection(XEnum.Direction.VERTICAL);

                        //设置分类轴数据
                        chart.setCategories(chartLabels);

                        //设置数据源
                        chart.setDataSource(BarDataSet);

                        // With more than five periods the range is 1440 wide, bars are narrowed and
                        // spaced and panning is enabled so the rest can be scrolled into view. Five
                        // or fewer periods keep the view's own width, so they all fit on screen.
                        if (chartLabels.size()>5){
                                chart.setChartRange(1440, chart.getHeight());
                                //柱圆角
                                chart.getBar().setBarRoundRadius(30);
                                chart.getBar().setBarMaxPxWidth(80);
                                chart.getBar().setBarTickSpacePercent(0.5f);
                                chart.enablePanMode();
                                chart.enabledCtlPanRange();
                        }else if (chartLabels.size()==1){
                                // If setData runs before layout, getWidth() is 0 here and
                                // onSizeChanged later supplies the real width.
                                chart.setChartRange(getWidth(), chart.getHeight());
                                chart.disablePanMode();
                        }else {
                                chart.setChartRange(getWidth(), chart.getHeight());
                        }

                        //数据轴最大值
                        chart.getDataAxis().setAxisMax(maxdatacount>0?maxdatacount:100);
                        //数据轴最小值
                        chart.getDataAxis().setAxisMin(0);
                        //数据轴刻度间隔
                        chart.getDataAxis().setAxisSteps(10);
                        // The data axis is drawn not at all, yet its max still sets the scale. A
                        // count equal to maxdatacount fills the plot height, and when maxdatacount
                        // is 0 the scale is 0 to 100.
                        chart.getDataAxis().hideTickMarks();
                        chart.getDataAxis().hideAxisLine();
                        chart.getDataAxis().hideAxisLabels();
                        chart.getDataAxis().hide();

                        chart.getCategoryAxis().setTickLabelMargin(20);
                        //标签旋转角度
                        chart.getCategoryAxis().setTickLabelRotateAngle(0f);
                        //轴刻度标签颗色
                        Paint paint = chart.getCategoryAxis().getTickLabelPaint();
                        // Tick labels are centred under their bars in 40 px dark grey text.
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setColor(Color.rgb(51, 51, 51));
                        paint.setTextSize(40);
                        Paint axisp = chart.getCategoryAxis().getAxisPaint();
                        axisp.setColor(Color.rgb(51, 51, 51));
                        axisp.setStrokeWidth(1);

                        //标题
                        chart.getAxisTitle().setLeftTitle("");


                        //显示奇偶行背景色
                        chart.getPlotGrid().showEvenRowBgColor();
                        chart.getPlotGrid().showOddRowBgColor();
                        //隐藏网格行
                        chart.getPlotGrid().hideHorizontalLines();
                        //隐藏网格列
                        chart.getPlotGrid().hideVerticalLines();

                        // 设置柱子最大像素宽度
                        chart.getBar().setBarMaxPxWidth(200);
                        //数据标签显示格式
                        chart.getBar().setItemLabelVisible(false);
                        // Item labels are hidden above, so this formatter only shows if they are
                        // turned on; it gives two decimals, for example 3.0 becomes "3.00".
                        chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                                @Override
                                public String doubleFormatter(Double value) {
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        return df.format(value);
                                }
                        });
                        chart.getBar().getItemLabelPaint().setColor(Color.rgb(77,184,73));
                        chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
                        chart.getBar().getItemLabelPaint().setTextSize(32);

                        //触发操作
                        chart.ActiveListenItemClick();

                        chart.showClikedFocus();

                        //开启可Plot(绘图区)滑动
                        chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

                        //柱子居中于刻度线
                        chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);

                        // postInvalidate queues the redraw and can be called from any thread.
                        postInvalidate();
                } catch (Exception e) {
                        Log.e(TAG, e.toString());
                }
        }


        /**
         * Builds two parallel series, one value per list item, so every stack totals the axis
         * maximum. For example, counts 3, 8 and 5 give a max of 8, a count series of 3, 8, 5 and a
         * remainder series of 5, 0, 3. When maxdatacount is 0 the remainder is 100 minus the count
         * instead.
         */
        private void chartDataSet() {
                BarDataSet = new ArrayList<BarData>();


                //纵向
                List<Double> dataSeriesB = new LinkedList<Double>();

                List<Double> dataSeriesA = new LinkedList<Double>();

                for (OAAnnoucementStatisticalBean.NoticeTotalListBean dataBean : mDatalist){
                        dataSeriesB.add((double) dataBean.getCount_num());
                        if (maxdatacount>0){
                                dataSeriesA.add((double) (maxdatacount-dataBean.getCount_num()));

                        }else {
                                dataSeriesA.add((double) (100-dataBean.getCount_num()));
                        }
                }


                // The count series is added first, so data ID 0 is the light blue count segment
                // and data ID 1 the light grey remainder on top of it.
                BarData BarDataA = new BarData("", dataSeriesB, Color.rgb(219, 240, 255));
                BarData BarDataB = new BarData("", dataSeriesA, Color.rgb(244, 244, 244));

                BarDataSet.add(BarDataA);
                BarDataSet.add(BarDataB);

        }



        /**
         * Builds one label per list item. A quarter_id of 3 gives "第3季度" and a month_id of 7 gives
         * "7月".
         */
        private void chartLabels() {
                chartLabels = new ArrayList<String>();
                for (OAAnnoucementStatisticalBean.NoticeTotalListBean dataBean : mDatalist){
                        if (mSelecttype==1){
                                chartLabels.add(dataBean.getYear_id()+"年");
                        }else if (mSelecttype==2){
                                chartLabels.add("第"+dataBean.getQuarter_id()+"季度");
                        }else {
                                chartLabels.add(dataBean.getMonth_id()+"月");
                        }

                }

        }

        @Override
        public void render(Canvas canvas) {
                try {
                        // Exceptions from drawing are logged, not thrown out of the draw pass.
                        chart.render(canvas);
                } catch (Exception e) {
                        Log.e(TAG, e.toString());
                }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
                // The superclass still sees every event. Only ACTION_UP runs a click lookup, and
                // returning true keeps this view receiving the rest of each gesture.
                super.onTouchEvent(event);


                if (event.getAction() == MotionEvent.ACTION_UP) {
                        triggerClick(event.getX(), event.getY());
                }
                return true;
        }

        //触发监听 
        private void triggerClick(float x, float y) {

                // A null record means the point hit no bar, so the tap changes nothing.
                BarPosition record = chart.getPositionRecord(x, y);
                if (null == record) return;
                if (record.getDataID() >= BarDataSet.size()) return;    //大数组控制多数组

                BarData myBardata = BarDataSet.get(record.getDataID());
                // The child ID is the period's position. It indexes the labels, the list and the
                // callback alike, whichever of the two segments was tapped.
                int index = record.getDataChildID();

                Double curValue = myBardata.getDataSet().get(index);

                String category = chartLabels.get(index);

                int count_num = mDatalist.get(index).getCount_num();


                if (mChartViewonClickCallback != null) {
                        // The callback receives the period index, not the data ID, so tapping the
                        // grey top of a bar reports the same index as tapping its count.
                        mChartViewonClickCallback.onChartViewClick(index);
                }


                //定位焦点框位置
                chart.showFocusRectF(record.getRectF());
                // The focus box is filled light blue at alpha 100 of 255 so the bar stays visible
                // beneath it.
                chart.getFocusPaint().setStyle(Paint.Style.FILL);
                chart.getFocusPaint().setStrokeWidth(3);
                chart.getFocusPaint().setColor(Color.rgb(148,208,249));
                chart.getFocusPaint().setAlpha(100);

                // invalidate is enough here because touch events arrive on the UI thread.
                this.invalidate();

        }

        /**
         * Receives the position, in the list given to setData, of the tapped bar.
         */
        public interface ChartViewonClickCallback {
                void onChartViewClick(int postion);
        }

}
