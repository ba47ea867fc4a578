/*
 * Draws a chart title and an optional subtitle on a canvas, inside a horizontal span and a
 * vertical band. renderTitle measures the font height of each non-empty line. It places the title
 * baseline by the vertical alignment and the x position by the title alignment, and sets both
 * paints to the same text alignment. It then draws the subtitle one subtitle line-height below the
 * title.
 */
package com.dallavan.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dallavan.common.DrawHelper;

public class PlotTitleRender  extends PlotTitle{   
	
	public PlotTitleRender(){}
	
	
	/**
	 * 渲染主题
	 * 
	 * @param left
	 * @param right
	 * @param yTop
	 * @param width
	 * @param yBottom
	 * @param canvas
	 */
	public void renderTitle(float left,float right,
			float yTop,float width,float yBottom, Canvas canvas){
	
		String title = getTitle();
		String subTitle = getSubtitle();
		
		// Nothing is drawn when both strings are empty; an empty line adds zero to the height used
		// below.
		if(title.length() == 0 && subTitle.length() == 0)
			return;

		//获取主题行高
		float titleHeight =0 ;
		if(title.length() > 0 ){
			titleHeight = DrawHelper.getInstance()
					.getPaintFontHeight(getTitlePaint());		
		}
		
		//获取副标题行高
		float subTitleHeight =0 ;
		if(subTitle.length() > 0 ){
			subTitleHeight = DrawHelper.getInstance()
					.getPaintFontHeight(getSubtitlePaint());
		}

		//计算主题总高度
		float tatalTitlHeight = titleHeight + subTitleHeight;
		
		//可绘制的区域高度
		float drawareaHeight = Math.abs((yBottom - yTop));
		float tx=0 , ty=0;
		float subTx = 0,subTy=0;
		
		//确定主题y轴位置
		switch (getVerticalAlign()) {
			case TOP:
				ty = yTop + titleHeight;
				break;
			case MIDDLE:
				// MIDDLE centres the combined height in the band, e.g. yTop 0, yBottom 100,
				// heights 20 and 10 give ty = round(0 + 50 - 15) = 35.
				ty = Math.round(yTop + drawareaHeight/2 - tatalTitlHeight/2);
				break;
			case BOTTOM:
				ty = yBottom - titleHeight;
				break;
		}

		//确定主题x轴位置
		switch (getTitleAlign()) {
			case LEFT:
				tx = left ;
				subTx = tx;
				getTitlePaint().setTextAlign(Paint.Align.LEFT);
				getSubtitlePaint().setTextAlign(Paint.Align.LEFT);
				break;
			case CENTER:
				// The x position is the middle of the width, measured from left, so the centred
				// paints draw both lines around that point.
				tx = Math.round( left + width/2 ) ;
				subTx = tx;
				getTitlePaint().setTextAlign(Paint.Align.CENTER);
				getSubtitlePaint().setTextAlign(Paint.Align.CENTER);
				break;
			case RIGHT:
				tx = right;
				subTx = tx;
				getTitlePaint().setTextAlign(Paint.Align.RIGHT);
				getSubtitlePaint().setTextAlign(Paint.Align.RIGHT);
				break;
			default:
				ty = 0;
				break;
		}
		
		//绘制主题
		DrawHelper.getInstance().drawText(canvas, getTitlePaint(), title, tx, ty);
		
		//绘制副标题
		subTy = ty + subTitleHeight;
		// The subtitle shares the title's x and paint alignment, so the two lines stay lined up.
		DrawHelper.getInstance().drawText(canvas, getSubtitlePaint(), subTitle, subTx, subTy);
	}
}
