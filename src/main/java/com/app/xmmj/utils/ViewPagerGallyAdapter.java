/*
 * Feeds a ViewPager one page per camera bean, where each page is an ImageView that Glide fills
 * from the picx of the bean's first device. instantiateItem creates the page, adds it to the pager
 * and returns the view itself as the page key. destroyItem later removes that same view.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.app.xmmj.bean.NearbyCameraBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerGallyAdapter extends PagerAdapter {

    private Context mContext;
    private List<NearbyCameraBean> mCameras;

    public ViewPagerGallyAdapter(Context context, List<NearbyCameraBean> cameras) {
        this.mContext = context;
        this.mCameras = cameras;
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so the page count follows whatever the caller's list
        // holds at the time it is asked.
        return mCameras.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // identifies a page.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(mContext);
        // Only element 0 of getDevicelist is read, so an empty device list throws here. The same
        // default icon serves as both placeholder and error image, and the circle transform draws
        // with a semi-transparent white colour (alpha cc).
        Glide.with(mContext).load(mCameras.get(position).getDevicelist().get(0).getPicx()).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(mContext,5, Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(imageView);
        // The padding insets the image 20 px horizontally and 80 px vertically within the page.
        imageView.setPadding(20, 80, 20, 80);

        ((ViewPager) container).addView(imageView);
        return imageView;
    }
}
