/*
 * A ViewPager whose page-scroll speed can be changed at run time. setSpeedScroller uses reflection
 * to replace ViewPager's private mScroller field with a SpeedScroller that has an accelerating
 * interpolator and a given duration.
 */
package com.app.xmmj.widget.ClipViewPager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

/**
 * 科重设Gallery的ViewPager
 */
public class ClipViewPager extends ViewPager {

	public ClipViewPager(Context context) {
		super(context);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 取得点击位置所在的子View
	 */
	private View viewOfClickOnScreen(MotionEvent ev) {
		int childCount = getChildCount();
		Rect frame = new Rect();
		int[] location = new int[2];

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			child.getLocationOnScreen(location);
			int left = location[0];
			int top = getTop();
			int right = left + child.getWidth();
			int bottom = getBottom();
			frame.set(left, top, right, bottom);

			float x = ev.getX();
			float y = ev.getY();
			if (x > frame.left && x < frame.right && y > frame.top
					&& y < frame.bottom) {
				return child;
			}
		}
		return null;
	}

	public void setSpeedScroller(int duration) {
		try {
			Class<?> clazz = ViewPager.class;
			// 找到viewpager加速器
			Field field = clazz.getDeclaredField("mScroller");
			// The field is private, so it must be made accessible before field.set can write it.
			field.setAccessible(true);
			// 构建加速器实体
			SpeedScroller scroller = new SpeedScroller(getContext(),
					new AccelerateInterpolator());
			// 修改系统加速器实体为自定义加速器
			field.set(this, scroller);
			// 控制scroll滑动时长
			scroller.setmDuration(duration);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
}
