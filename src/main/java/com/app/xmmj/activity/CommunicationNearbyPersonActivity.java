/*
 * Hosts a swipeable pager of nearby content with four tabs, titled 公共视野, 公司, 社会组织 and 人, each
 * backed by its own fragment. MyShopSlidePagerCommon ties together the radio buttons in
 * radio_group, an underline cursor and the ViewPager. A settings icon opens
 * ClearLocationMessageDialog. The extra:shop_id intent value is kept and exposed through
 * getShopId.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.ClearLocationMessageDialog;
import com.app.xmmj.fragment.NearbyCommpanyFragment;
import com.app.xmmj.fragment.NearbyGroupFragment;
import com.app.xmmj.fragment.NearbyNewsFragment;
import com.app.xmmj.fragment.NearbyPeopleFragment;
import com.app.xmmj.fragment.NearbyPublicCameraFragment;
import com.app.xmmj.fragment.NearbyShopFragment;
import com.app.xmmj.fragment.NearbyWeiboFragment;
import com.app.xmmj.shop.bean.MyShopOrderType;
import com.app.xmmj.shop.widget.MyShopSlidePagerCommon;

import java.util.ArrayList;
import java.util.List;

public class CommunicationNearbyPersonActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private NearbyPeopleFragment mPeopleFragment;
    private ViewPager mViewPage;
    private HorizontalScrollView mHorizontalScrollView;
    private MyShopSlidePagerCommon mSlidePagerCommon;
    private NearbyShopFragment mShopFragment;
    private NearbyCommpanyFragment mCompanyFragment;
    private NearbyGroupFragment mGroupFragment;
    private NearbyNewsFragment mNewsFragment;
    private NearbyWeiboFragment mWeiboFragment;
    private NearbyOfficeFragment mOfficeFragment;
    private NearbyPublicCameraFragment mNearbyPublicCameraFragment;
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.communication_nearby_person_activity);

    }

    @Override
    protected void findView() {
        // The fragments are only constructed here. Those shown are attached to the pager later, in
        // initialize.
        mPeopleFragment = new NearbyPeopleFragment();
        mShopFragment = new NearbyShopFragment();
        mCompanyFragment = new NearbyCommpanyFragment();
        mGroupFragment = new NearbyGroupFragment();
        mNewsFragment = new NearbyNewsFragment();
        mOfficeFragment = new NearbyOfficeFragment();
        mNearbyPublicCameraFragment = new NearbyPublicCameraFragment();
        findViewById(R.id.setting_iv).setOnClickListener(this);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.radio_hs);
    }

    @Override
    protected void initialize() {
        // The shop id is read here, so getShopId returns null before initialize runs or when the
        // intent carries no shop id.
        mShopId =  getIntent().getStringExtra("extra:shop_id");
        mSlidePagerCommon = new MyShopSlidePagerCommon(this);
        // 标签页标题
        List<MyShopOrderType> mListShopOrderType = new ArrayList<MyShopOrderType>();
        MyShopOrderType barOne = new MyShopOrderType();
        MyShopOrderType barTwo = new MyShopOrderType();
        barTwo.name = "公共视野";
        mListShopOrderType.add(barTwo);
        MyShopOrderType barThree = new MyShopOrderType();
        barThree.name = "公司";
        mListShopOrderType.add(barThree);
        MyShopOrderType barFour = new MyShopOrderType();
        barFour.name = "社会组织";
        mListShopOrderType.add(barFour);
        MyShopOrderType barFive = new MyShopOrderType();
        barFive.name = "人";
        mListShopOrderType.add(barFive);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), mListShopOrderType, mHorizontalScrollView);

        ImageView imageView = (ImageView) findViewById(R.id.cursor_iv);
        // The cursor is a quarter of the screen wide, one quarter per tab. For example, a 1080 px
        // screen gives a 270 px underline. Its height is the dp_1 dimension, and it is pinned to
        // the parent's bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getInstance().getScreenWidth() / 4,
                (int) getResources().getDimension(R.dimen.dp_1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(layoutParams);
        mSlidePagerCommon.addCursor(imageView);
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // Pages follow this argument order, so index 0 is the public camera fragment and index 3
        // is the people fragment, lining up with the four titles above.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mNearbyPublicCameraFragment, mCompanyFragment, mGroupFragment,
                mPeopleFragment);
        // Page events go to this activity, whose three page-change methods do nothing.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int arg0) {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_iv:
            ClearLocationMessageDialog dialog = new ClearLocationMessageDialog(this);
            // Opens the location-clearing dialog with the label 清除位置信息并退出 and the flag false. What
            // that flag selects is decided inside ClearLocationMessageDialog.
            dialog.showDialog(false, "清除位置信息并退出");
            break;
        default:
            break;
        }
    }
    
    /**
     * Returns the value read from extra:shop_id in initialize, unchanged.
     */
    public String getShopId() {
        return mShopId;
    }
}
