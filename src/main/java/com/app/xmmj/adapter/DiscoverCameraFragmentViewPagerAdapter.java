/*
 * Pages through the fragments it is given, passing them unchanged to the library pager adapter.
 */
package com.app.xmmj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.library.adapter.FragmentViewPagerAdapter;

public class DiscoverCameraFragmentViewPagerAdapter extends FragmentViewPagerAdapter {

	public DiscoverCameraFragmentViewPagerAdapter(FragmentManager fm,
			Fragment... fragmentList) {
		super(fm,fragmentList);
	}

}
