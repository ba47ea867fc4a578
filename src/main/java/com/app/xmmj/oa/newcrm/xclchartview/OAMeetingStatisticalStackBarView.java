/*
 * Draws a scrollable stacked bar chart of meeting counts per year, quarter or month. Each column
 * has a filled part for its count and a pale part for the rest up to the largest count, so every
 * column ends at the same height. setData stores the list and the period type, finds the largest
 * count, and then builds labels, series and chart settings in that order, because chartRender
 * reads what the earlier steps produce. render draws through the chart. When a finger lifts,
 * onTouchEvent finds the tapped bar, reports its column index to the callback and highlights it.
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

import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;
import com.dallavan.chart.BarData;
import com.dallavan.chart.StackBarChart;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.event.click.BarPosition;
import com.dallavan.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OAMeetingStatisticalStackBarView extends DemoView {
	private String TAG = "OAMeetingStatisticalStackBarView";
	/**
	 * Holds the caller's list itself, not a copy. triggerClick indexes it by the tapped column,
	 * which lines up because labels and series are built from this list in the same order.
	 */
	private List<OAMeetingStatisticalBean.MeetingTotalListBean> mDatalist=new ArrayList<>();
	/**
	 * A value of 1 labels columns by year, 2 by quarter, and any other value by month.
	 */
	private int mSelecttype;
	/**
	 * Largest count in the current data. It tops the data axis and sets each column's full height,
	 * and 0 makes both fall back to 100.
	 */
	private int maxdatacount=0;
	private StackBarChart chart = new StackBarChart();
	List<String> chartLabels = new LinkedList<String>();
	List<BarData> BarDataSet = new LinkedList<BarData>();
	Paint pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ChartViewonClickCallback mChartViewonClickCallback;

	public ChartViewonClickCallback getmChartViewonClickCallback() {
		return mChartViewonClickCallback;
	}

	public void setmChartViewonClickCallback(ChartViewonClickCallback mChartViewonClickCallback) {
		this.mChartViewonClickCallback = mChartViewonClickCallback;
	}

	public interface ChartViewonClickCallback {
		void onChartViewClick(int chartindex);
	}

	public OAMeetingStatisticalStackBarView(Context context) {
		super(context);
		initView();
	}

	public OAMeetingStatisticalStackBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OAMeetingStatisticalStackBarView(Context context, AttributeSet attrs,
                                            int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}


	/**
	 * The steps must run in this order: the labels, the series and maxdatacount all feed
	 * chartRender, which hands the new lists to the chart. A null list throws at the loop, and an
	 * empty list leaves maxdatacount at 0.
	 */
	public void setData(List<OAMeetingStatisticalBean.MeetingTotalListBean> datalist,int selecttype) {
		mDatalist=datalist;
		mSelecttype=selecttype;
		// maxdatacount is recomputed from the current data on each call.
		maxdatacount=0;
		for (OAMeetingStatisticalBean.MeetingTotalListBean bean:mDatalist){
			if (maxdatacount<bean.getCount_num()){
				maxdatacount=bean.getCount_num();
			}
		}

		chartLabels();
		chartDataSet();
		chartRender();
		bindTouch(this, chart, 1.5f);
	}

	private void initView() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fits the chart to the view's size. chartRender later sets the width to 1440 and keeps
		// the chart's own height.
		chart.setChartRange(w, h);
		chart.disableScale();
	}

	private void chartRender() {
		try {

			//图所占范围大小
			getBarLnDefaultSpadding();
			chart.setPadding(0,0,0, 60);
			chart.hideBorder();
			chart.setChartDirection(XEnum.Direction.VERTICAL);
			//显示的类目标签
			chart.setCategories(chartLabels);
			//数据源
			chart.setDataSource(BarDataSet);
			// More than five columns get rounded, narrower bars and horizontal panning, and a
			// single column has panning turned off. Every case uses a range 1440 wide.
			if (chartLabels.size()>5) {
				chart.setChartRange(1440f, chart.getHeight());
				chart.getBar().setBarRoundRadius(30);
				chart.getBar().setBarMaxPxWidth(80f);
				chart.getBar().setBarTickSpacePercent(0.5f);
				chart.enablePanMode();
				chart.enabledCtlPanRange();
				}

			else if (chartLabels.size()==1)
			{
				chart.setChartRange(1440f, chart.getHeight());
				chart.disablePanMode();
			}
			else {
				chart.setChartRange(1440f, chart.getHeight());
			}
			//轴数据源 设置纵坐标不显示
			chart.getDataAxis().setAxisMax((maxdatacount > 0) ? maxdatacount : 100);
			chart.getDataAxis().setAxisMin(0);
			chart.getDataAxis().setAxisSteps(10);
			chart.getDataAxis().hideTickMarks();
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideAxisLabels();
			chart.getDataAxis().hide();
			//轴标签
			chart.getCategoryAxis().setTickLabelMargin(20);
			//标签角度
			chart.getCategoryAxis().setTickLabelRotateAngle(0);
			Paint cp = chart.getCategoryAxis().getTickLabelPaint();
			cp.setTextAlign(Paint.Align.CENTER);

			cp.setColor(Color.rgb(51, 51, 51));
			cp.setTextSize(40);
			Paint ap = chart.getCategoryAxis().getAxisPaint();
			ap.setColor(Color.rgb(51, 51, 51));
			ap.setStrokeWidth(1.f);

			//标题
			chart.getAxisTitle().setLeftTitle("");
			chart.getPlotGrid().showEvenRowBgColor();
			chart.getPlotGrid().showOddRowBgColor();
			chart.getPlotGrid().hideHorizontalLines();
			chart.getPlotGrid().hideVerticalLines();

			// Runs after the branch above, so it replaces the 80px maximum set there for more than
			// five columns.
			chart.getBar().setBarMaxPxWidth(200f);
			// Item labels stay hidden, so the formatter and label paint below only show if this is
			// turned on. The formatter gives two decimals, so 3.0 becomes "3.00".
			chart.getBar().setItemLabelVisible(false);

			chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
				@Override
				public String doubleFormatter(Double value) {
					DecimalFormat df = new DecimalFormat("#0.00");
					String label = df.format(value).toString();
					return label;

				}
			});


			//文本的设置，当有标签显示时，会描绘该文本
			chart.getBar().getItemLabelPaint().setColor(Color.rgb(77, 184, 73));
			chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
			chart.getBar().getItemLabelPaint().setTextSize(32);


			chart.ActiveListenItemClick();
			//显示点击焦点
			chart.showClikedFocus();
			//按左右滑动
			chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
			chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);

			postInvalidate();
		} catch (Exception e) {
			Log.e(TAG, e.toString());

		}
	}

	private void chartDataSet() {
		// Builds two stacked series: the count, and the gap up to maxdatacount. For counts 3, 7, 5
		// the max is 7, which gives [3, 7, 5] stacked on [4, 0, 2], and each column sums to 7.
		BarDataSet = new ArrayList<BarData>();
		List<Double> dataSeriesA1 = new LinkedList<>();
		List<Double> dataSeriesA2 = new LinkedList<>();

		for (OAMeetingStatisticalBean.MeetingTotalListBean bean:mDatalist){
			dataSeriesA1.add((double) bean.getCount_num());
			if (maxdatacount>0)
			{
				dataSeriesA2.add((double) (maxdatacount-bean.getCount_num()));
			}
			else {
				dataSeriesA2.add((double) (100-bean.getCount_num()));
			}

		}

		BarDataSet.add(new BarData("", dataSeriesA1,  Color.rgb(219, 240, 255)));
		BarDataSet.add(new BarData("", dataSeriesA2,  Color.rgb(244, 244, 244)));


	}

	private void chartLabels() {
		chartLabels = new ArrayList<>();
		for (OAMeetingStatisticalBean.MeetingTotalListBean bean:mDatalist){
			// Adds one label per bean in list order, so a label's index equals its column index.
			if (mSelecttype==1){
				chartLabels.add(bean.getYear_id()+"年");
			}else if (mSelecttype==2){
				chartLabels.add("第"+bean.getQuarter_id()+"季度");
			}else {
				chartLabels.add(bean.getMonth_id()+"月");

			}
		}
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// Errors are logged instead of thrown, so a drawing failure doesn't crash the view.
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			triggerClick(event.getX(), event.getY());
		}
		// Returning true keeps this view receiving the rest of the gesture, which is how ACTION_UP
		// reaches triggerClick.
		return true;
	}

	private void triggerClick(float x, float y) {
		BarPosition record = chart.getPositionRecord(x, y);
		// Null means the touch hit no bar.
		if (null == record) return;
		//没有选中
		if (record.getDataID() >= BarDataSet.size()) return;

		// DataID picks the series, 0 for the count and 1 for the remainder, so a tap on either
		// part of a column counts. DataChildID is the column index.
		BarData bData = BarDataSet.get(record.getDataID());
		int i = record.getDataChildID();
		Double curValue = bData.getDataSet().get(i);
		String name = chartLabels.get(i);
		int count_num=mDatalist.get(i).getCount_num();
		if (mChartViewonClickCallback!=null)
		{
			// The listener gets only the column index. With no listener set, the bar is still
			// highlighted.
			mChartViewonClickCallback.onChartViewClick(i);
		}
		chart.showFocusRectF(record.getRectF());
		chart.getFocusPaint().setStyle(Paint.Style.FILL);
		chart.getFocusPaint().setStrokeWidth(3);
		chart.getFocusPaint().setColor(Color.rgb(148, 208, 249));
		// Alpha 100 out of 255 keeps the tapped bar visible under the light-blue fill.
		chart.getFocusPaint().setAlpha(100);
		invalidate();
	}
}
