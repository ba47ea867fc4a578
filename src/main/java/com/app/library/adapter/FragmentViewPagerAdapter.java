/*
 * Pager adapter over a fixed set of fragments, one page per fragment in the given order. Both
 * constructors copy the fragment references into the adapter's own list, so the page count is set
 * at construction, and getItem returns the stored fragment for a position.
 */
package com.app.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment适配器
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments;

	public FragmentViewPagerAdapter(FragmentManager manager,
			List<Fragment> fragments) {
		super(manager);

		mFragments = new ArrayList<Fragment>();

		for (Fragment fragment : fragments) {
			mFragments.add(fragment);
		}
	}

	public FragmentViewPagerAdapter(FragmentManager fm, Fragment... fragments) {
		super(fm);
		mFragments = new ArrayList<Fragment>();
		for (Fragment fragment : fragments) {
			mFragments.add(fragment);
		}
	}

	@Override
	public Fragment getItem(int index) {
		return mFragments.get(index);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
