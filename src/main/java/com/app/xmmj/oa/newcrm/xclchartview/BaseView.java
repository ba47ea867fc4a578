/*
 * A plain View base that records its laid-out size and centre. It offers distance, touch-slop and
 * dp/sp/px conversion helpers that use the display metrics read when the view is built.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

public class BaseView extends View {

	private DisplayMetrics dm = getResources().getDisplayMetrics();

	public BaseView(Context context) {
		this(context, null);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	protected int view_width,view_height;
	protected int centerX,centerY;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Set before super.onLayout runs. The centre is an integer half, so a width of 301 gives
		// centerX 150.
		view_width=right-left;
		view_height=bottom-top;
		centerX=view_width/2;
		centerY=view_height/2;
		
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * 获取两点之间的距离
	 */
	public int distance(PointF pf1, PointF pf2) {
		// Each delta is truncated to int before squaring, so (0,0) to (3.9,4.9) uses 3 and 4 and
		// returns 5.
		int x = (int) Math.abs(pf1.x - pf2.x);
		int y = (int) Math.abs(pf1.y - pf2.y);
		return (int) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}
	
	/**
	 * 获取最低的滑动阈值
	 * */
	public int getScaledTouchSlop(){
		return ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	protected int dip2px(float dpValue) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, dm);
		return px;
	}

	protected int px2dip(float pxValue) {
		// Adding 0.5 before the cast rounds to nearest: 31 px at density 2 gives 15.5 + 0.5, which
		// becomes 16.
		int dip = (int) (pxValue / dm.density + 0.5f);
		return dip;
	}

	protected int px2sp(float pxValue) {
		return (int) (pxValue / dm.scaledDensity + 0.5f);
	}

	protected int sp2px(float spValue) {
		return (int) (spValue * dm.scaledDensity + 0.5f);
	}
}
