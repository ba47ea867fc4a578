/*
 * Shows one merchant's page as fragments in a ViewPager with a radio-button tab bar, plus a "more"
 * popup for sharing, follow/unfollow and complaints. initialize reads the shop bean, a page type
 * (mIndex) and a from-concern flag from the Intent. It saves the company id and name to shared
 * preferences. It builds two pages (detail, news) for store type 5, or four (detail, service,
 * news, camera) otherwise, then creates both popups and the follow requests. isCollect starts
 * false, is set from the detail fragment through updateCollectState, and is flipped after each
 * successful follow or unfollow; moreAdapter always gets the new value.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityShopMoreAdapter;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.city.fragment.CityCompanyDetailFragment;
import com.app.xmmj.city.fragment.CityCompanyNewsFragment;
import com.app.xmmj.city.fragment.CityCompanyServerFragment;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.fragment.OAShareCameraFragment;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.CancelCollectBiz;
import com.app.xmmj.shop.biz.CollectBiz;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description:城市服务 城市相应商户里面的详情页面
 */
public class CityCompanyDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, CityCompanyDetailFragment.OnUpdateCollectStateListener {
    //左按钮
    private ImageButton mBackIv;
    //标题
    private TextView mTitleTv;
    //搜索
    private ImageView mSearchIv;
    //更多
    private ImageView mMoreIv;
    //左、中、右及相机RadioButton按钮
    private RadioButton mRbLeft, mRbMiddle, mRbRight, mRbCamera;
    //ViewPager容器
    private ViewPager mViewPager;
    //详情
    private CityCompanyDetailFragment mDetailFragment;
    //服务
    private CityCompanyServerFragment mServerFragment;
    //新闻
    private CityCompanyNewsFragment mNewsFragment;

    //camera
    private OAShareCameraFragment mShareFragment;

    //导航
    private SlidePagerCommon mSlidePagerCommon;
    //更多的弹出框
    private BelowView mBelowView;
    //收藏或关注的提示
    private PopupView mCollectView;

    private ListView mStorePopupList;
    private CityShopMoreAdapter moreAdapter;
    //商户信息
    private MyShopsBean mStoreInfo;
    /**
     * Whether the shop is currently followed; it picks between the follow and unfollow request in
     * onItemClick and drives the result in onBackPressed.
     */
    private boolean isCollect;
    private TextView collectNoticeTv;
    private CollectBiz mCollectBiz;
    private CancelCollectBiz mCancelCollectBiz;
    /**
     * Page type from the Intent; 3 selects follow type "6" and camera argument "33", and any other
     * value selects "2" and "11".
     */
    private int mIndex;
    /**
     * Set when opened from a concern list, so onBackPressed can report an unfollow back to it.
     */
    private boolean mFromConcern = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_company_detail_activity);
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.shop_left_rb);
        mRbMiddle = (RadioButton) findViewById(R.id.shop_middle_rb);
        mRbRight = (RadioButton) findViewById(R.id.shop_right_rb);
        mRbCamera = (RadioButton) findViewById(R.id.shop_camera_rb);
        mBackIv = (ImageButton) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mSearchIv = (ImageView) findViewById(R.id.search_iv);
        mMoreIv = (ImageView) findViewById(R.id.more_iv);
        mViewPager = (ViewPager) findViewById(R.id.shop_view_pager);

        mBackIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        // The search icon gets a click listener but is hidden, so its branch in onClick is not
        // reachable while it stays hidden.
        mSearchIv.setVisibility(View.GONE);
        mMoreIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = this.getIntent();
        if (intent == null)
            return;
        // The "extra:shop_item" extra must be present: mStoreInfo is used below with no null
        // check.
        mStoreInfo = intent.getParcelableExtra("extra:shop_item");
        mIndex = intent.getIntExtra("extra:jump_to_home_shop_type", 0);
        mFromConcern = intent.getBooleanExtra("extra:from_concern", false);
        if (mIndex == 3) {
            mRbLeft.setText("详情");
            mRbRight.setText("新闻");
        } else {
            if (mStoreInfo.type == 5) {
                mRbLeft.setText("详情");
                mRbRight.setText("新闻");
            } else {
                mRbLeft.setText("详情");
                mRbRight.setText("新闻");
            }
        }

        // These preferences are written first from the list bean, then overwritten with the store
        // detail values once the detail fragment reports them.
        DaoSharedPreferences.getInstance().setCompanyId(mStoreInfo.company_id);
        DaoSharedPreferences.getInstance().setCompanyName(mStoreInfo.name);
        mTitleTv.setText(mStoreInfo.name == null ? "" : mStoreInfo.name);
        mDetailFragment = new CityCompanyDetailFragment();
        mDetailFragment.setType(mIndex);
        mDetailFragment.setOnGetStoreDetailListener(new CityCompanyDetailFragment.OnGetStoreDetailListener() {
            @Override
            public void OnGetStoreDetailSucess(StoreDetail storeDetail) {
                String companyId = storeDetail.company_id;
                DaoSharedPreferences.getInstance().setCompanyId(storeDetail.company_id);
                DaoSharedPreferences.getInstance().setCompanyName(storeDetail.store_name);
                // Uses mNewsFragment, which is assigned a few lines below, so this callback
                // depends on running after initialize has finished.
                mNewsFragment.setStoreDetail(companyId);
            }
        });
        mServerFragment = new CityCompanyServerFragment();
        mNewsFragment = new CityCompanyNewsFragment();
        // The camera fragment is created in both cases but shown only in the four-page layout.
        if (mIndex == 3) {
            mShareFragment = OAShareCameraFragment.newInstance("33",false);
        } else {
            mShareFragment = OAShareCameraFragment.newInstance("11",false);

        }

        mSlidePagerCommon = new SlidePagerCommon(this);
        //type为5的商户只显示详情和新闻
        if (mStoreInfo.type == 5) {
            mRbMiddle.setVisibility(View.GONE);
            LinearLayout mIndicatorLl = (LinearLayout) findViewById(R.id.shop_indicator_ll);
            mIndicatorLl.setWeightSum(2);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.shop_left_rb, R.id.shop_right_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.shop_indicator), mRbLeft, mRbRight);
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPager, mDetailFragment, mNewsFragment);
        } else {
            mRbMiddle.setVisibility(View.VISIBLE);
            LinearLayout mIndicatorLl = (LinearLayout) findViewById(R.id.shop_indicator_ll);
            // Four tabs share a weight sum of 4. As in the two-page case, radio ids, cursor
            // buttons and fragments must be listed in the same order.
            mIndicatorLl.setWeightSum(4);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.shop_left_rb, R.id.shop_middle_rb, R.id.shop_right_rb, R.id.shop_camera_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.shop_indicator), mRbLeft, mRbMiddle, mRbRight, mRbCamera);
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPager, mDetailFragment, mServerFragment, mNewsFragment, mShareFragment);
        }
        // Page changes are routed to onPageSelected, which refreshes the news page.
        mSlidePagerCommon.setOnPageChangeListener(this);
        setBelowView();
        setCollectView();
        initBiz();
    }

    /**
     * Both callbacks flip isCollect instead of setting it, so isCollect must match the server's
     * state before each request; a failed request only shows a toast and leaves it unchanged.
     */
    private void initBiz() {
        //关注
        mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int type) {
                mCollectView.showView(mViewPager);
                collectNoticeTv.setText("关注成功");
                isCollect = !isCollect;
                moreAdapter.setCollect(isCollect);
            }

            @Override
            public void onFail(String errMsg, int outCode) {
                ToastUtil.show(CityCompanyDetailActivity.this, errMsg);
            }
        });


        mCancelCollectBiz = new CancelCollectBiz(new CancelCollectBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int type) {
                mCollectView.showView(mViewPager);
                collectNoticeTv.setText("取消关注");
                isCollect = !isCollect;
                moreAdapter.setCollect(isCollect);
            }

            @Override
            public void onFail(String errMsg, int outCode) {
                ToastUtil.show(CityCompanyDetailActivity.this, errMsg);
            }
        });

    }

    /**
     * Gives callers the current shop's store id; needs mStoreInfo to have been loaded in
     * initialize.
     */
    public String getStoreId() {
        return mStoreInfo.store_id;
    }

    /**
     * 设置更多
     */
    private void setBelowView() {
        View alertView = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
        mBelowView = new BelowView(this, alertView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mStorePopupList = (ListView) alertView.findViewById(R.id.popup_list);
        mStorePopupList.setOnItemClickListener(this);

        // Any touch on the popup's root dismisses it; returning false leaves the event unconsumed.
        alertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        moreAdapter = new CityShopMoreAdapter(this);
        mStorePopupList.setAdapter(moreAdapter);
        // Popup rows come from a string array, and onItemClick maps positions 0, 1 and 2 to share,
        // follow and complain, so the array order must match.
        String[] sortArray = getResources().getStringArray(R.array.shop_sort_array);
        ArrayList<String> data = new ArrayList<>();
        data.addAll(Arrays.asList(sortArray));
        moreAdapter.setDataSource(data);
    }

    /**
     * Builds the notice popup that the follow callbacks show over the pager, with its text set to
     * the outcome each time.
     */
    private void setCollectView() {
        View alertView = LayoutInflater.from(this).inflate(R.layout.city_shop_collect_item, null);
        mCollectView = new PopupView(this, alertView);
        collectNoticeTv = (TextView) alertView.findViewById(R.id.collect_notice);
        alertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCollectView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                onBackPressed();
            }
            break;
            case R.id.search_iv: {
                startIntent(SearchKeyActivity.class);
            }
            break;
            case R.id.more_iv: {
                // Opens the more popup anchored to the tapped icon with zero offsets.
                mBelowView.showBelowView(v, true, 0, 0);
            }
            break;
            default:

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only when opened from a concern list and the shop ended up unfollowed;
        // otherwise the caller gets the default result.
        if (mFromConcern && !isCollect) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page index 2 is news only in the four-page layout. In the two-page type 5 layout, news
        // sits at index 1.
        if (arg0 == (mStoreInfo.type == 5 ? 1 : 2)) {
            mNewsFragment.refreshData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The popup is closed before any action runs, including positions with no action.
        mBelowView.dismissBelowView();
        if (adapterView == mStorePopupList) {
            switch (position) {
                case 0: {//分享
                    Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                    intent.putExtra("extra:share_id", mStoreInfo.store_id);
                    // The share link is the same fixed download page for every store; only the id,
                    // logo, name and address change per store.
                    intent.putExtra("extra:share_url", "http://www.share-host.example/Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mStoreInfo.logo);
                    intent.putExtra("extra:share_title", mStoreInfo.name);
                    intent.putExtra("extra:share_content", mStoreInfo.address);
                    intent.putExtra("extra:share_type", 2);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
                case 1: { //收藏
                    // Unfollow sends one store id, while follow sends a list holding just this id;
                    // both use type "6" for page type 3 and "2" otherwise.
                    if (isCollect) {
                        if (mIndex == 3)
                            mCancelCollectBiz.request("6", mStoreInfo.store_id);
                        else {
                            mCancelCollectBiz.request("2", mStoreInfo.store_id);
                        }
                    } else {
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(mStoreInfo.store_id);
                        if (mIndex == 3)
                            mCollectBiz.request("6", ids);
                        else {
                            mCollectBiz.request("2", ids);
                        }
                    }
                }
                break;
                case 2: {//投诉
                    ComplainBean bean = new ComplainBean();
                    bean.id = mStoreInfo.store_id;
                    // Complaints about a store are sent with source type "4" and the store id.
                    bean.s_type = "4";
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra:complain_data", bean);
                    startIntent(CityShopComplainActivity.class, bundle);
                }
                break;
                default: {
                }
            }
        }
    }

    /**
     * A null detail is ignored. favorites == 2 means not followed; any other value, including 0,
     * is treated as followed.
     */
    @Override
    public void updateCollectState(StoreDetail detail) {
        if (detail != null) {
            if (detail.favorites == 2) {
                isCollect = false;
            } else {
                isCollect = true;
            }
            moreAdapter.setCollect(isCollect);
        }
    }
}
