/*
 * Shop management home screen. It reads the shop from "extra:shop_item" and sends three requests.
 * The index request fills the logo, name, badges, add date and view count. The detail request
 * keeps the shop status that gates opening the public shop page. The notification request passes
 * message data to both grid adapters. Two grids, management and services, open OA screens; their
 * extras include a permission flag derived from the shop's current_role. The index is fetched
 * again on return after a pause, on a withdrawal broadcast, and on an OK result for request 281.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.activity.MyShopIdentifyNextActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.oa.activity.AnnouncementActivity;
import com.app.xmmj.oa.activity.MeetingActivity;
import com.app.xmmj.oa.activity.OAApproveNewListActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OALogActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.biz.GetNoticationMessageBiz;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyShopDetailBiz;
import com.app.xmmj.shop.biz.GetMyShopIndexBiz;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Description: 商家管理
 */

public class MyShopManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CommunicationGridView mManagerGridView;
    private CommunicationGridView mServiceGridView;
    private MyDiscoverAdapter mServiceAdapter;
    private MyDiscoverAdapter mManagerAdapter;
    private TextView mTitleTv;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private ImageView mAuthIv;
    private TextView mAddShopTv;
    private TextView mScanNumTv;
    private TextView mTypeTv;
    private ImageLoader mImageLoader;
    private GetMyShopDetailBiz mGetMyShopDetailBiz;
    private GetMyShopIndexBiz mGetMyShopIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    /**
     * Shop passed in by the caller; its store_id drives every request, its name becomes the title
     * and its type is sent to the policy screen.
     */
    private MyShopsBean mMyShopsBean;
    private boolean mPermission = false;
    private String mStoreId;
    /**
     * Filled by the index request; onItemClick reads current_role from it, and the detail link
     * reads the store name, id and company id from it.
     */
    private Shop mShop;
    /**
     * Filled by the detail request; only its status is read, to decide whether the public shop
     * page may be opened.
     */
    private Shop mShopDetail;
    private TextView mDetailTv;
    private LinearLayout mShopDetailLl;
    /**
     * Positions 4 and 5 have an empty name and resource 0, and onItemClick has no case for them,
     * so taps there start nothing.
     */
    public String[] mManagerNames = new String[]{"考勤", "审批", "会议", "日志", "", ""};
    public int[] mManagerRes = new int[]{R.drawable.qiandao_oa, R.drawable.xianmu_oa, R.drawable.huiyi_oa, R.drawable.rizhi_oa, 0, 0};
    public String[] mServiceNames;
    public int[] mServiceRes;
    /**
     * Set while a notification request is in flight, and cleared by both the success and failure
     * callbacks; only initialize checks it, while onResume requests without it.
     */
    public boolean isnotiyrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_my_shop_manager_index);
        mImageLoader=new ImageLoader(this);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mManagerGridView = (CommunicationGridView) findViewById(R.id.manager_grid_view);
        mServiceGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mAuthIv.setOnClickListener(this);
        mAddShopTv = (TextView) findViewById(R.id.time_tv);
        mScanNumTv = (TextView) findViewById(R.id.scan_num_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        findViewById(R.id.shop_detail_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mShop = new Shop();
        mShopDetail = new Shop();
        // Without extras, setup stops silently and no requests are sent; a toast is shown only
        // when extras exist but lack "extra:shop_item".
        if (null == getIntent().getExtras()) return;
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("extra:shop_item")) {
            ToastUtil.show(this, "请传入stroeId参数");
            return;
        }
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mStoreId = mMyShopsBean.store_id;
        mGetMyShopIndexBiz = new GetMyShopIndexBiz(new GetMyShopIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                // A null result is ignored, so mShop keeps its last value for later taps;
                // onItemClick dereferences it without a check.
                if (shop == null) {
                    return;
                }
                mShop = shop;
                if (!TextUtils.isEmpty(mShop.logo)) {
                    mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                }
                mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                // An auth value of 0 hides the verified badge; any other value shows it. is_bond
                // does the same for the deposit badge.
                if (shop.auth == 0) {
                    findViewById(R.id.auth_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.auth_iv).setVisibility(View.VISIBLE);
                }
                if (shop.is_bond == 0) {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.VISIBLE);
                }
                // Shows a "- -" placeholder when the add time is empty; otherwise the raw value is
                // formatted by TimeUtil.covertDate.
                mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                mScanNumTv.setText(shop.viewcount + "");

            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopManageActivity.this, msg);
            }
        });
        mGetMyShopDetailBiz = new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener() {
            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType) {
                // The area and business type delivered with the detail are not kept; only the shop
                // is stored.
                mShopDetail = shop;
            }

            @Override
            public void onUpdateFail(String msg, int code) {

            }
        });
        mGetMyShopDetailBiz.request(mStoreId);
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                isnotiyrequest=false;
                // This uses the adapters that updateUI creates later in initialize, so the
                // callback must arrive after updateUI has run.
                mManagerAdapter.setMessageBean(bean);
                mServiceAdapter.setMessageBean(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                isnotiyrequest=false;
                ToastUtil.show(ContextUtil.getContext(), msg);
            }
        });
        if(!isnotiyrequest) {
            isnotiyrequest=true;
            mGetNoticationMessageBiz.request();
        }
        // updateUI needs mMyShopsBean and mGetMyShopIndexBiz, so it must run after both are set
        // above.
        updateUI();
    }


    /**
     * Builds both grid adapters, attaches this screen as their click listener, then starts the
     * index request that fills the header.
     */
    private void updateUI() {
        mTitleTv.setText(mMyShopsBean.name);
        mServiceNames = new String[]{"新闻", "公告", "店铺制度"};
        mServiceRes = new int[]{R.drawable.xinwen_oa, R.drawable.gonggao_oa, R.drawable.zhidu_oa};
        mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
        mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);
        mManagerGridView.setAdapter(mManagerAdapter);
        mServiceGridView.setAdapter(mServiceAdapter);
        mManagerGridView.setOnItemClickListener(this);
        mServiceGridView.setOnItemClickListener(this);
        mGetMyShopIndexBiz.request(mStoreId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_iv:
                findViewById(R.id.verify_tv).setVisibility(View.VISIBLE);
                break;
            case R.id.pay_in_advance_iv:
                findViewById(R.id.pay_avance_tv).setVisibility(View.VISIBLE);
                break;
            // For store_type 1, only auth 0 or 3 opens personal verification. store_type 2 opens
            // shop verification whatever the auth value. Any other type does nothing.
            case R.id.auth_tv:
                if (mShop != null) {
                    if (mShop.store_type == 1) {
                        if (mShop.auth == 0||mShop.auth==3) {
                            startIntent(MyPersonIdentifyActivity.class);
                        }
                    } else if (mShop.store_type == 2) {
                        startIntent(MyShopIdentifyNextActivity.class);
                    }
                }
                break;
            case R.id.shop_detail_layout:
                // Requires the detail status to be 1; otherwise a toast says the shop is closed.
                // The page receives a StoreInfo built from the index result with shop type 1.
                if (mShopDetail != null && mShopDetail.status == 1) {
                    Intent shopIntent = new Intent(this, CityShopDetailActivity.class);
                    StoreInfo bindShop = new StoreInfo();
                    bindShop.store_name = mShop.store_name;
                    bindShop.store_id = mShop.store_id;
                    bindShop.store_company_id = mShop.company_id;
                    shopIntent.putExtra("extra:shop_item", bindShop);
                    shopIntent.putExtra("extra:shop_type", 1);
                    startActivity(shopIntent);
                } else {
                    ToastUtil.show(this, "店铺已关闭");
                }
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        if (type == BroadCastCode.PAY_WITHDRAWAL) {
            mGetMyShopIndexBiz.request(mStoreId);
        }

    }

    /**
     * Stays false until the first pause, so the first onResume after creation does not send the
     * index and notification requests a second time.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            mGetMyShopIndexBiz.request(mStoreId);
            mGetNoticationMessageBiz.request();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only an OK result for request code 281 refreshes the shop header; other results are
        // ignored.
        if (requestCode == 281) {
            mGetMyShopIndexBiz.request(mStoreId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean hasPermission;
        // Roles 1 and 2 get the permission flag; any other role gets false. For example,
        // current_role 3 opens the screens with "extra:permission" false.
        if (mShop.current_role == 1 || mShop.current_role == 2) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }

        Intent intent = null;
        if (parent == mManagerGridView) {
            switch (position) {
                case 0:
                    intent = new Intent(ContextUtil.getContext(), OAAttendanceActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    intent.putExtra("extra:type_id", 2);
                    break;
                case 1:
                    intent = new Intent(ContextUtil.getContext(), OAApproveNewListActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    intent.putExtra("extra:type_id", 2);
                    break;
                case 2:
                    intent = new Intent(ContextUtil.getContext(), MeetingActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    intent.putExtra("extra:type_id", 2);
                    break;
                // The log screen gets only the type id; unlike the other entries, it is sent no
                // permission flag.
                case 3:
                    intent = new Intent(ContextUtil.getContext(), OALogActivity.class);
                    intent.putExtra("extra:type_id", 2);
                    break;
            }
        } else if (parent == mServiceGridView) {
            switch (position) {
                case 0:
                    intent = new Intent(ContextUtil.getContext(), OAEventActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    intent.putExtra("extra:type_id", 2);
                    break;
                case 1:
                    intent = new Intent(ContextUtil.getContext(), AnnouncementActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    intent.putExtra("extra:type_id", 2);
                    break;
                case 2:
                    intent = new Intent(ContextUtil.getContext(), OAPolicyActivity.class);
                    intent.putExtra("extra:permission", hasPermission);
                    // The policy screen's title comes from the shop bean's type, not from the grid
                    // label.
                    intent.putExtra("extra:title", mMyShopsBean.type);
                    intent.putExtra("extra:type_id", 2);
                    break;
            }
        }
        // Positions without a case leave intent null, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
