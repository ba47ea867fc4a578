/*
 * Draws a bar chart with rounded bars, hidden axes and an optional dashed average line, and
 * reveals the bars one by one. The constructors style the chart once through chartRender. Callers
 * then pass labels with chartLabels, and values and colours with chartDataSet, which starts a
 * background thread. They add the average line with chartCustomLines, which reads the values
 * chartDataSet saved, so it must run after it. The thread feeds the chart longer and longer
 * prefixes of the data and asks for a redraw, and render draws whatever the chart holds.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.dallavan.chart.BarChart;
import com.dallavan.chart.BarData;
import com.dallavan.chart.CustomLineData;
import com.dallavan.common.IFormatterDoubleCallBack;
import com.dallavan.common.IFormatterTextCallBack;
import com.dallavan.renderer.XEnum;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * 柱形图，带逐根显示的动画和平均值虚线
 */
public class BarChart03View extends DemoView implements Runnable {
    private String TAG = "BarChart03View";
    
    private Context mContext;
    
	private BarChart chart = new BarChart();
    //柱状数据
    private List<BarData> chartData = new LinkedList<BarData>();
    //分类轴标签
    private List<String> chartLabels = new LinkedList<String>();
    
    private List<CustomLineData>  mCustomLineDataset = new LinkedList<CustomLineData>();

    /**
     * Holds the exact list last given to chartDataSet, not a copy. It stays empty until then, so
     * an earlier chartCustomLines call averages it to 0.
     */
    private List<Double> datanums = new LinkedList<Double>();
    
    
    public BarChart03View(Context context) {
        super(context);
        mContext = context;
        initView();
    }
 
    public BarChart03View(Context context, AttributeSet attrs){ 
        super(context, attrs);
        mContext = context;
        initView();
    }
    
    
    public BarChart03View(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }
    
    /**
     * The animation thread starts in chartDataSet(), once the bars are given, and reads what
     * chartData holds as it loops. Each bar costs 100 ms, so n bars take about n × 100 ms.
     */
    private void initView(){
    	chartRender();
    	bindTouch(this,chart);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Keeps the chart's drawing range equal to the view's size on every resize.
    	chart.setChartRange(w,h);
    }
    
	private void chartRender()
	{
        try {

			//设置绘图区默认缩进
			int[] ltrb = getBarLnDefaultSpadding();
			// These dip-based defaults do not last: every branch of the screen check below calls
			// setPadding again.
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
			
			chart.getBackgroundPaint().setColor(Color.TRANSPARENT);
			
	        chart.setCategories(chartLabels);
	        
	        chart.setCustomLines(mCustomLineDataset);
			
			//数据轴最大、最小值及步长
			chart.getDataAxis().setAxisMax(100d);
			chart.getDataAxis().setAxisMin(0d);
			chart.getDataAxis().setAxisSteps(10d);

			chart.getDataAxis().setDetailModeSteps(5d);

			//打开高精度数值显示模式
			chart.enabledHighPrecision();
			//设置Y轴刻度标签格式化回调函数
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {

				@Override
				public String textFormatter(String value) {
					// Rounds each axis value to a whole number, so "37.6" parses to 37.6 and
					// formats as "38".
					Double tmp = Double.parseDouble(value);
					DecimalFormat df   = new DecimalFormat("#0");
					String label = df.format(tmp).toString();
					return (label );
				}
			});
			
			chart.disablePanMode();
			
			//设置数据标签格式化回调
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {

				@Override
				public String doubleFormatter(Double value) {
					DecimalFormat df   = new DecimalFormat("#0");
					String label = df.format(value).toString();
					return (label );
				}
			});

			
			//隐藏图例
			chart.getPlotLegend().hide(); 
	
			chart.getClipExt().setExtTop(150);
			

			chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
			
			//隐藏边框
			chart.hideBorder();
			chart.hideDyLine();

			//隐藏Y轴
			chart.getDataAxis().hideTickMarks();
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideAxisLabels();
			chart.getDataAxis().hide();

			//隐藏X轴线及刻度线
			chart.getCategoryAxis().hideAxisLine();
			chart.getCategoryAxis().hideTickMarks();
			chart.getCategoryAxis().getTickLabelPaint().setColor(Color.WHITE);

			//隐藏柱子上的数值标签
			chart.getBar().setItemLabelVisible(false);

			// Display size is read only through an Activity; any other context gets fixed padding
			// of 10, 10, 10, 20.
			if(mContext instanceof Activity){
				//按屏幕宽度采用不同的边距和文字大小
				Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay(); 
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				// Only a width of exactly 480 px keeps the default label size. Any other width,
				// larger or smaller, gets 34 px labels, a 20 px label margin and 40 px bottom
				// padding.
				if(dm.widthPixels == 480)
				{
					chart.setPadding(10, 10, 0, 20);
				}
				else
				{
					chart.getCategoryAxis().getTickLabelPaint().setTextSize(34);
					chart.getCategoryAxis().setTickLabelMargin(20);
					chart.setPadding(10, 10, 0, 40);
				}
				
			}else{
				chart.setPadding(10, 10, 10, 20);
			}
			
			//柱子圆角及样式
			chart.getBar().setBarRoundRadius(30);
			chart.getBar().setBarStyle(XEnum.BarStyle.FILL);
			
			chart.getPlotGrid().hideHorizontalLines();
			

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 设置柱状数据
	 * @param expData 各柱数值
	 * @param colors 各柱颜色
	 */
	public void chartDataSet(final List<Double> expData,List<Integer> colors)
	{
		int tickColor = Color.rgb(0x35, 0xa9, 0xef);
		
		chartData.clear();
		
		// Stores the caller's list itself, so later changes to it also change what
		// chartCustomLines averages.
		datanums = expData;

		// All values go into one series, so chartAnimation's outer loop runs once and each value
		// becomes one bar.
		chartData.add(new BarData("", expData, colors, tickColor));
		chart.getBar().setBarMaxPxWidth(30);
		chart.getBar().setBarTickSpacePercent(0.5f);
		//开线程绘制动画
		new Thread(this).start();
	}
	
	/**
	 * Refills the same list object that chartRender handed to setCategories rather than assigning
	 * a new one.
	 */
	public void chartLabels(List<String> cateList)
	{
		chartLabels.clear();
		chartLabels.addAll(cateList);
	}
	
	
	public void chartCustomLines(int color)
	{
		// The average is truncated: 60, 80 and 90 sum to 230, and 230 / 3 = 76.67, so the line
		// sits at 76.
		int pingjun = calcAvg(datanums);
		
		mCustomLineDataset.clear();
		
        //平均值虚线
        CustomLineData avgLine = new CustomLineData("",Double.valueOf(pingjun), color,5);
        avgLine.setLabelHorizontalPostion(Paint.Align.CENTER);
        avgLine.setLineStyle(XEnum.LineStyle.DASH);
        avgLine.getCustomLinePaint().setColor(color);
        avgLine.getLineLabelPaint().setColor(Color.RED);
		mCustomLineDataset.clear();
        mCustomLineDataset.add(avgLine);
	}
	
	/**
	 * Sums as double and truncates the mean toward zero. An empty list gives 0.0 / 0 = NaN, which
	 * the int cast turns into 0.
	 */
	public int calcAvg(List<Double> expData)
	{
		double expAvg = 0d;
		
		for (double data:expData) 
		{
			expAvg += data;
		}
		
		return (int)(expAvg/expData.size());
	}
	
	@Override
	public void render(Canvas canvas) {
		try{
			// Drawing errors are logged here and do not propagate out of the draw call.
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}
	}

    @Override
    public void run() {
        try {
   	
            chartAnimation();
            
        } catch (Exception e) {
            // Any failure ends the animation thread, which marks itself interrupted on the way
            // out.
            Thread.currentThread().interrupt();
        }
    }
    
	/**
	 * 逐根显示柱子的渲染动画
	 */
    private void chartAnimation() {
    	try{
	    	for (int i = 0; i < chartData.size(); i++) 
	        {   
	        	BarData bar = chartData.get(i);
	
	        	// For each value j it sleeps 100 ms, then builds a fresh series holding values and
	        	// colours 0..j. With three values the chart shows one bar, then two, then three.
	        	for (int j = 0; j < bar.getDataSet().size(); j++) {
	            	
			        	Thread.sleep(100);
			        	List<BarData> animationData = new LinkedList<BarData>();
			        	List<Double> itemsData = new LinkedList<Double>();
			        	List<Integer> itemColor = new LinkedList<Integer>();
			        	for(int z = 0; z<=j;z++){
			        		itemsData.add(bar.getDataSet().get(z));
			        		itemColor.add(bar.getDataColor().get(z));
			        	}	
			        	animationData.add(new BarData("",itemsData,itemColor,Color.rgb(0x35, 0xa9, 0xef)));				        	
			        	// The whole data source is replaced at each step, and postInvalidate is
			        	// used because this runs off the UI thread.
			        	chart.setDataSource(animationData);
			        	postInvalidate();
	        	}
 	      }
    	} catch (Exception e){
    		Thread.currentThread().interrupt();
    	} 
	}
    
    private int calcAvg()
    {
    	int result = 0;
    	result = 5;
    	return result;
    }
    
}
