package com.app.xmmj.widget.ClipViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter built like a list adapter: subclasses make page views in getView, and a page view
 * taken down is handed back to getView as convertView for a later page. Changing the data redraws
 * every page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> mScrap = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The most recently removed view is reused for any position, so getView must fully reset
        // convertView.
        View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is kept for the next instantiateItem.
        mScrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged take down and rebuild every page. Their views
        // come back as convertView.
        return POSITION_NONE;
    }
}
