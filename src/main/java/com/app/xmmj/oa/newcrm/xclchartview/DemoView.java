/*
 * A chart view base that supplies default padding for bar/line charts and for pie charts. Each is
 * a [left, top, right, bottom] array converted from dip to pixels through the view's context,
 * ready to pass to setPadding.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.util.AttributeSet;

import com.dallavan.common.DensityUtil;
import com.dallavan.view.ChartView;

public class DemoView extends ChartView
{
	    public DemoView(Context context){
			super(context);   			 
		}
		
		public DemoView(Context context,AttributeSet attrs){
			super(context, attrs);
		}
		
		public DemoView(Context context,AttributeSet attrs, int defStyle){
			super(context, attrs, defStyle);
		}
		
		
		/**
		 * 获取二维柱形图、折线图和散点图默认的边距 单位：dip datas[0] left, datas[1] top,
		 *         datas[2] right, datas[3] bottom
		 * 
		 * @return 边距数组 [left,top,right,bottom]
		 */
		protected  int[] getBarLnDefaultSpadding() {
			int[] datas = new int[4];
			datas[0] = DensityUtil.dip2px(this.getContext(), 40);
			// Bar and line charts get a 60 dip top, more than the 40 dip left and bottom, which
			// leaves room above the plot.
			datas[1] = DensityUtil.dip2px(this.getContext(), 60);
			datas[2] = DensityUtil.dip2px(this.getContext(), 20);
			datas[3] = DensityUtil.dip2px(this.getContext(), 40);
			return datas;
		}
		
		/**
		 * 获取饼图默认的边距 单位：dip datas[0] left, datas[1] top, datas[2] right,
		 * datas[3] bottom
		 * 
		 * @return 边距数组 [left,top,right,bottom]
		 */
		protected int[] getPieDefaultSpadding() {
			int[] datas = new int[4];
			datas[0] = DensityUtil.dip2px(this.getContext(), 20);
			// Pie charts keep 20 dip on three sides and take 65 dip on top.
			datas[1] = DensityUtil.dip2px(this.getContext(), 65);
			datas[2] = DensityUtil.dip2px(this.getContext(), 20);
			datas[3] = DensityUtil.dip2px(this.getContext(), 20);
			return datas;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Adds nothing to the parent's resize handling. Subclasses override it to resize their
			// own chart.
			super.onSizeChanged(w, h, oldw, oldh);
		}
	
}
