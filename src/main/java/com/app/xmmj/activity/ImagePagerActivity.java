/*
 * Full-screen pager over the image sources in "image_urls", which may come as a String array or as
 * an ArrayList of strings. Glide loads one image per page, and a "current/total" label sits below.
 * Pages are ImageViews created on demand and removed when the pager discards them, and a tap on
 * any image closes the screen. The start page comes from "image_index", and the label is refreshed
 * on each page change.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片浏览：全屏左右翻看 "image_urls" 里的图片（网址或本地路径），从 "image_index" 那张开始，
 * 下方显示第几张；点图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView mIndicatorTv;
    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    protected void findView() {
        mPager = (ViewPager) findViewById(R.id.image_pager);
        mIndicatorTv = (TextView) findViewById(R.id.image_indicator_tv);
    }

    @Override
    protected void initialize() {
        mUrls = getIntent().getStringArrayExtra("image_urls");
        // The array form is tried first. If it is absent the list form is converted, and with
        // neither the pager is empty and the label blank.
        if (mUrls == null) {
            ArrayList<String> list = getIntent().getStringArrayListExtra("image_urls");
            mUrls = list == null ? new String[0] : list.toArray(new String[list.size()]);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the view and
                // the key are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The default head image shows while loading and on failure.
                Glide.with(ImagePagerActivity.this).load(mUrls[position])
                        .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                        .into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index falls back to the first image. For example, index 5 with 3 images
        // opens 1/3.
        if (index < 0 || index >= mUrls.length) {
            index = 0;
        }
        mPager.setCurrentItem(index);
        // Called directly because setCurrentItem to the page already shown, such as 0 on a fresh
        // pager, fires no page-selected event.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shows the position counting from one: position 0 of 3 reads 1/3.
        mIndicatorTv.setText(mUrls.length == 0 ? "" : (position + 1) + "/" + mUrls.length);
    }
}
