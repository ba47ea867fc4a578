/*
 * Shows several Ezviz devices in a ViewPager, one live-view fragment per device. initialize reads
 * the device list from the parcelable list extra "testdevicelist" and gives it to
 * NewEzRealPlayFragmentAdapter. When a page is selected, that page's fragment gets setRefresh. The
 * back button in the title bar and the system back key both close the activity.
 */
package com.app.xmmj.ezopen.testnewui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加描述：海康实时预览多通浏览界面。
 */

public class NewEZRealPlayActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private List<EZDeviceInfo> mDeviceInfoList = new ArrayList<>();
    private TitleBuilder mTitleBuilder;
    private NewEzRealPlayFragmentAdapter mVFragmentAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.new_ezreal_play);
        mTitleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void findView() {
        mViewPager=(ViewPager)findViewById(R.id.pager_view);
        // The listener reads mVFragmentAdapter, which is assigned in initialize; the page can only
        // change once setAdapter has run there.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment the pager already holds for this page,
                // so this refreshes the page on screen.
                NewEZRealPlayFragment fragment=(NewEZRealPlayFragment)mVFragmentAdapter.instantiateItem(mViewPager, position);
                fragment.setRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initialize() {
        // This replaces the TitleBuilder created in onCreate and adds the back image and its click
        // handler.
        mTitleBuilder = new TitleBuilder(NewEZRealPlayActivity.this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        // Replaces the empty list set at the field; if the extra is absent this is null, and the
        // adapter's getCount then reports 0 pages.
        mDeviceInfoList=getIntent().getParcelableArrayListExtra("testdevicelist");

        mVFragmentAdapter = new NewEzRealPlayFragmentAdapter(getSupportFragmentManager(),mDeviceInfoList);

        mViewPager.setAdapter(mVFragmentAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
