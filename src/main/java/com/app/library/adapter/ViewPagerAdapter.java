/*
 * Pager adapter over plain views, one page per view. instantiateItem adds the view for a position
 * to the pager and returns that same view as the page key, which isViewFromObject matches by
 * identity; destroyItem removes it again. The List constructor keeps the caller's list itself,
 * while the varargs one builds a new list.
 */
package com.app.library.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> viewSource;

	public ViewPagerAdapter(List<View> viewSource) {
		this.viewSource = viewSource;
	}

	public ViewPagerAdapter(View... views) {
		viewSource = new ArrayList<>();
		for (View view : views) {
			viewSource.add(view);
		}
	}

	@Override
	public int getCount() {
		return viewSource.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Falls back to PagerAdapter's default, which reports every page as unchanged after
		// notifyDataSetChanged.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewSource.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(viewSource.get(position));
		return viewSource.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
