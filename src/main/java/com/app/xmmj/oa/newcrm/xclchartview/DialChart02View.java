/*
 * Draws a dial with a two-part progress ring, a filled inner ring, a 0–100 tick scale and three
 * lines of text, all built from one fraction, mPercentage. chartRender runs at construction and
 * builds everything with the fraction at 0. setCurrentStatus clears the chart and rebuilds the
 * axes and text for a new fraction, and setProgressNotInUiThread does the same and then asks for a
 * redraw from any thread. Colour lists set through setRingBarColor and setChartViewColor are used
 * by the next rebuild, and defaults go into them only when they are empty.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.dallavan.chart.DialChart;
import com.dallavan.common.MathHelper;
import com.dallavan.renderer.XEnum;
import com.dallavan.renderer.axis.RoundAxis;
import com.dallavan.renderer.plot.PlotAttrInfo;
import com.dallavan.view.GraphicalView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义仪表盘 第二种样式
 */
public class DialChart02View extends GraphicalView {
    private String TAG = "DialChart02View";
    
	private DialChart chart = new DialChart();
	
	private float mCurrentage = 0.0f;
	/**
	 * Fraction of the ring to fill, expected in 0..1, since the ring takes 1 minus it as the
	 * remainder and the text shows it times 100.
	 */
	private float mPercentage = 0.0f;
	
	private List<Integer> ringbarColos = new LinkedList<Integer>();
	private List<Integer> chartviewbgcolors = new LinkedList<Integer>();
	
	public DialChart02View(Context context) {
		super(context);
		initView();
	}
 
	public DialChart02View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
    public DialChart02View(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView() {
    	chartRender();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	chart.setChartRange(w,h);
    }
    
    public void  chartRender() {
        try {

        	 chart.setApplyBackgroundColor(true);
        	 chart.showRoundBorder();
        	//隐藏边框
 			chart.hideBorder();
 			//隐藏刻度线
 			chart.hideDyLine();
             addAxis();
             addAttrInfo();
        } catch (Exception e) {
            Log.e(TAG, e.toString());        	
        }
    }


	/**
	 * Takes effect on the next addAxis, that is, the next setCurrentStatus. The first colour sits
	 * at the same index as mPercentage in the ring data and the second at the remainder's.
	 */
	public void setRingBarColor(List<Integer> colors  ){
    	ringbarColos.clear();
    	ringbarColos.addAll(colors);
    }
    
    public void setChartViewColor(List<Integer> colors){
    	chartviewbgcolors.clear();
    	chartviewbgcolors.addAll(colors);
    }
    
    public void  addAxis(){
    	
        //设置内环形的半径
        chart.addArcLineAxis(0.8f);
       
        //环形图形，显示2份数据
        List<Float> ringPercentages = new ArrayList<Float>();
		
		// For 0.35 the ring data becomes [0.35, 0.65].
		float remainder = MathHelper.getInstance().sub(1f, mPercentage);        
		
        ringPercentages.add( mPercentage);
        ringPercentages.add(remainder);
        
      
        // Defaults are written into the field itself, so they stay for later rebuilds until
        // setRingBarColor replaces them.
        if(ringbarColos == null || ringbarColos.size() <=0 ){
        	ringbarColos.add(Color.rgb(250, 250,250));
            ringbarColos.add(Color.rgb(0x63, 0xd6, 0xad));
        }
        
        chart.addStrokeRingAxis(0.8f, 0.7f, ringPercentages, ringbarColos);
        
		List<Integer>  colors = new ArrayList<Integer>();
		colors.add(Color.rgb(0x3f, 0x51, 0xb5));
		colors.add(Color.rgb(0x3f, 0x51, 0xb5));

        List<Float> data2 = new ArrayList<Float>();
        
		data2.add(Float.valueOf(1f));
		data2.add(Float.valueOf(2f));
				
		
		// The two equal colours are likewise kept in the field once added.
		if(chartviewbgcolors == null || chartviewbgcolors.size() <=0 ){
			chartviewbgcolors.addAll(colors);
		}
        chart.addFillRingAxis(0.72f,data2, chartviewbgcolors,null);
        
        //0到100每5一格，每隔25显示一个标签
        List<String> innerticks = new ArrayList<String>();
        
        int iStepsCount = 0;
        // Walks 0..100 in steps of 5, giving 21 ticks. iStepsCount counts blanks, and after four
        // blanks the next tick gets a label, so 0, 25, 50, 75 and 100 have text and the rest are
        // empty strings.
        for(int i = 0; i <= 100; i += 5) 
        {
        	if(i != 0 && iStepsCount != 4)
        	{
        		innerticks.add("");
        		iStepsCount++;
        		continue;
        	}
        	
        	innerticks.add(Integer.toString(i));
        	iStepsCount = 0;
        }
        chart.addInnerTicksAxis(0.6f,innerticks);
        
        // The styling below reads axes by index, so it is skipped when the chart holds fewer than
        // four axes.
        if (chart.getPlotAxis() == null || chart.getPlotAxis().size() < 4) {
        	return;
        }
         
        ((RoundAxis) chart.getPlotAxis().get(0)).getAxisPaint().setColor(Color.rgb( 0x38, 0x9b, 0xfe));
	    ((RoundAxis) chart.getPlotAxis().get(0)).getAxisPaint().setStrokeWidth( 25 );
    

	    //第4根轴对应着内圆圈
	    ((RoundAxis) chart.getPlotAxis().get(3)).getTickLabelPaint().setColor( Color.WHITE );
	    ((RoundAxis) chart.getPlotAxis().get(3)).getTickMarksPaint().setColor( Color.WHITE );
		
	    ((RoundAxis) chart.getPlotAxis().get(3)).getAxisPaint().setColor( Color.WHITE );
	    
	    //隐藏第4根轴中的标签
	    ((RoundAxis) chart.getPlotAxis().get(3)).hideAxisLabels();
	    //隐藏第4根轴线
	    ((RoundAxis) chart.getPlotAxis().get(3)).hideAxisLine();

    }
    
  
    
    /**
     * 增加额外的图表信息
     */
    private void addAttrInfo(){
    	
        PlotAttrInfo plotAttrInfo =  chart.getPlotAttrInfo();  
       
        //顶部标题文字
        Paint p1 = new Paint();
        p1.setColor(Color.rgb(0xcf, 0xe1, 0xfe));
        p1.setTextAlign(Paint.Align.CENTER);      
        p1.setTextSize(22);      
        plotAttrInfo.addAttributeInfo(XEnum.Location.TOP, "本周提交率", 0.3f,p1);            
        
        Paint p2 = new Paint();
        p2.setColor(Color.WHITE);
        p2.setTextAlign(Paint.Align.CENTER);      
        p2.setTextSize(26);
        // The percent text truncates, so 0.678 becomes 67%. The second bottom line is built from
        // the same mPercentage.
        plotAttrInfo.addAttributeInfo( XEnum.Location.BOTTOM,(int)(mPercentage * 100)  + "%", 0.00f,p2); 
        
        Paint p3 = new Paint();
        p3.setColor(Color.rgb(0xcf, 0xe1, 0xfe));
        p3.setTextAlign(Paint.Align.CENTER);      
        p3.setTextSize(22);

        plotAttrInfo.addAttributeInfo( XEnum.Location.BOTTOM, "部门同事平均 "+(int)(mPercentage * 100)  + "%", 0.25f,p3); 
        
    }
    
    public void setCurrentStatus(float percentage){
     	// Clears the chart before rebuilding. mPercentage is set before addAxis and addAttrInfo
     	// read it.
     	chart.clearAll();
    	
    	mPercentage = percentage;
    	addAxis();
        addAttrInfo();
        //清除渲染过程中每步的数据
        chart.clearPlotPointer();
    }

    //按百分比显示
    public void setProgressNotInUiThread(float percentage){
    	setCurrentStatus(percentage);
        // Unlike invalidate, postInvalidate may be called from any thread, so this works from a
        // worker thread.
        postInvalidate();
    }
    
	@Override
	public void render(Canvas canvas) {
		try{
			chart.render(canvas);
			//清除渲染过程中每步的数据
			chart.clearPlotPointer();
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}
	}
}
