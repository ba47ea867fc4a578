/*
 * Shows a merchant's management home screen for one store, company or social organization, picked
 * by the jump type in the launching intent. initialize reads the store extra, builds the request
 * objects, asks for the store detail and the unread seller-order count, and calls updateUI, which
 * fills the two grids and sends the header request that matches the type. The header callbacks
 * fill the top views and replace mShop. Grid taps open other screens with mShop or mStoreId as
 * extras, so each tap position must match the name arrays set in updateUI. Resuming after a pause,
 * request code 281 and one broadcast re-send the header request.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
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
import com.app.xmmj.activity.CommunicationPaymentActivity;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.activity.MyShopIdentifyNextActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.mine.bean.SellerOrderUnreadBean;
import com.app.xmmj.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.shop.biz.GetMyShopDetailBiz;
import com.app.xmmj.shop.biz.GetMyShopIndexBiz;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 店铺
 */
public class MyShopIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Created in onCreate and used by the header callbacks to draw the store logo, so initialize
     * depends on onCreate having run.
     */
    private ImageLoader mImageLoader;
    /**
     * Store id taken from the MyShopsBean extra; every request in this class and several outgoing
     * intents use it as the key.
     */
    private String mStoreId;
    /**
     * Header request for jump type 1; onReceiveBroadcast also uses it, whatever the type.
     */
    private GetMyShopIndexBiz mGetMyShopIndexBiz;
    private TextView mTitleTv;
    /**
     * Header request for jump types 2 and 3; its callback fills the same views as the type 1
     * callback.
     */
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    //其他参数
    // 1 = 我的店铺, 2 = 公司, 3 = 社会组织
    private int mJumpToHomeShopType = 1;
    /**
     * Read from "extra:permission" with false as default; nothing else in this class reads it.
     */
    private boolean mPermission = false;
    private CommunicationGridView mManagerGridView;
    private CommunicationGridView mServiceGridView;
    /**
     * Tap positions 0 to 4 match the cases in onItemClick; the trailing empty name with resource 0
     * is padding, and since the switch has no case 5, tapping it does nothing.
     */
    public String[] mManagerNames = {"商品/服务", "订单", "会员卡", "查看评价", "资金结算", ""};
    /**
     * Parallel to mManagerNames, so both arrays must keep the same length and order.
     */
    public int[] mManagerRes = {R.drawable.shangpin, R.drawable.dingdan, R.drawable.vip_shop, R.drawable.pingjia, R.drawable.jiesuan, 0};
    /**
     * Set by updateUI for each jump type, with 7, 6 or 4 entries, so service tap positions depend
     * on the type.
     */
    public String[] mServiceNames;
    public int[] mServiceRes;
    /**
     * Both adapters are rebuilt in updateUI; the manager adapter also takes the unread order count
     * from the unread callback.
     */
    private MyDiscoverAdapter mManagerAdapter;
    private MyDiscoverAdapter mServiceAdapter;
    /**
     * Fills mShopDetail, which the share intent and the open-status check in onClick read.
     */
    private GetMyShopDetailBiz mGetMyShopDetailBiz;
    private LinearLayout mShopDetailLl;
    /**
     * Fetches the seller's unread order counts; it is built only after initialize has passed its
     * extras checks.
     */
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private ImageView mLogoIv;
    private TextView mDetailTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_activity);
        mImageLoader = new ImageLoader(this);
    }

    /**
     * Header data from whichever index callback answered last. It starts as an empty Shop but
     * becomes null if a callback gets null, so the taps that read it check for null first.
     */
    private Shop mShop;
    /**
     * Detail data from the detail callback. Until that response arrives, the status and address
     * checks in onClick see a newly constructed Shop.
     */
    private Shop mShopDetail;

    private TextView mAddShopTv;
    /**
     * Parcel from the launching intent; it is passed on unchanged to CityCompanyDetailActivity for
     * types 2 and 3.
     */
    private MyShopsBean mMyShopsBean;
    private ImageView mAuthIv;

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mManagerGridView = (CommunicationGridView) findViewById(R.id.manager_grid_view);
        mServiceGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mAuthIv.setOnClickListener(this);
        // The time_tv view shows the store's add time, converted in the header callbacks.
        mAddShopTv = (TextView) findViewById(R.id.time_tv);
        mScanNumTv = (TextView) findViewById(R.id.scan_num_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        findViewById(R.id.more_iv).setOnClickListener(this);
        findViewById(R.id.shop_detail_layout).setOnClickListener(this);
    }

    private TextView mShopNameTv;
    private TextView mScanNumTv;
    private TextView mTypeTv;

    @Override
    protected void initialize() {
        mShop = new Shop();
        mShopDetail = new Shop();
        // With no extras at all, it returns before any request object exists, so mShop and
        // mShopDetail stay empty and no request is sent.
        if (getIntent().getExtras() == null)
            return;
        // Extras without "extra:shop_item" show a toast and stop at the same point.
        if (!getIntent().getExtras().containsKey("extra:shop_item")) {
            ToastUtil.show(this, "请传入stroeId参数");
            return;
        }
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        // An absent jump type falls back to 1, the own-store layout.
        mJumpToHomeShopType = getIntent().getIntExtra("extra:jump_to_home_shop_type", 1);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        //请求网络数据
        mStoreId = mMyShopsBean.store_id;
        // On success it stores the result and returns early on null, which leaves the header
        // unchanged. For example, an empty store_name shows "- -", auth 0 hides the badge, any
        // other auth value shows it, and is_bond 0 hides the advance-payment icon.
        mGetMyShopIndexBiz = new GetMyShopIndexBiz(new GetMyShopIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                mShop = shop;
                if (mShop == null)
                    return;
                ///公共的
                if (!TextUtils.isEmpty(mShop.logo))
                    mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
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
                // A non-empty add_time goes through TimeUtil.covertDate; an empty one shows "- -".
                mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                // Appending an empty string makes the count text, so a numeric viewcount is not
                // taken by setText as a string resource id.
                mScanNumTv.setText(shop.viewcount + "");
                mTypeTv.setText(shop.class_name);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopIndexActivity.this, error);
            }
        });
        // Same header filling as the type 1 listener, for companies and organizations; both
        // listeners write mShop.
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                mShop = shop;
                if (mShop == null)
                    return;
                ///公共的
                if (mShop != null && !TextUtils.isEmpty(mShop.logo))
                    mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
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
                mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                mScanNumTv.setText(shop.viewcount + "");
                mTypeTv.setText(shop.class_name);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopIndexActivity.this, error);
            }
        });
        // Only keeps the detail result; a failure is ignored and the previous mShopDetail stays.
        mGetMyShopDetailBiz = new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener() {
            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType businessType) {
                mShopDetail = shop;
            }

            @Override
            public void onUpdateFail(String error, int errorCode) {

            }
        });
        // The detail request goes out before updateUI, and updateUI then sends the header request
        // for the current type.
        mGetMyShopDetailBiz.request(mStoreId);
        updateUI();
        // It is created and sent after updateUI, so for types 1 to 3 mManagerAdapter already
        // exists when this callback runs.
        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean t) {
                // Keeps the bean for the order screen extra and passes the total count to the
                // manager adapter; a null result leaves both unchanged.
                if (t != null) {
                    mSellerOrderUnreadBean = t;
                    mManagerAdapter.setOrderUnreadNum(t.getSeller_order_all_count());
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
            }
        });
        mGetSellerOrderUnreadCountBiz.request(mStoreId);

    }

    /**
     * Each case sets the title, the service names and icons, fresh adapters and grid listeners,
     * then asks for the header. Type 1 uses the store index request; types 2 and 3 use the company
     * one. Example: type 3 gets four service entries, type 2 gets six (two blank), type 1 gets
     * seven (two blank). Any other type sets nothing and sends no header request.
     */
    private void updateUI() {
        switch (mJumpToHomeShopType) {
            case 1:
                mTitleTv.setText("我的店铺");
                mServiceNames = new String[]{"视野", "添加店长客服", "扫描付款", "先行赔付", "商家活动", "", ""};
                mServiceRes = new int[]{R.drawable.miaoyanshop, R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong, 0, 0};
                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);
                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);
                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);
                mGetMyShopIndexBiz.request(mStoreId);
                break;
            case 2:
                mTitleTv.setText("电商");
                mServiceNames = new String[]{"添加店长客服", "扫描付款", "先行赔付", "商家活动", "", ""};
                mServiceRes = new int[]{R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong, 0, 0};
                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);
                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);
                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);
                mGetMyCompanyIndexBiz.request(mStoreId);
                break;
            case 3:
                mTitleTv.setText("电商");
                mServiceNames = new String[]{"添加店长客服", "扫描付款", "先行赔付", "商家活动"};
                mServiceRes = new int[]{R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong};
                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);
                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);
                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);
                mGetMyCompanyIndexBiz.request(mStoreId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_iv:
                findViewById(R.id.verify_tv).setVisibility(View.VISIBLE);
                break;
            case R.id.auth_tv:
                // store_type 1 opens personal identification only when auth is 0 or 3; store_type
                // 2 opens merchant identification; other values do nothing.
                if (mShop != null) {
                    if (mShop.store_type == 1) {//个人店铺
                        if (mShop.auth == 0 || mShop.auth == 3) {
                            startIntent(MyPersonIdentifyActivity.class);
                        }

                    } else if (mShop.store_type == 2) {//商户认证
                        startIntent(MyShopIdentifyNextActivity.class);
                    }

                }
                break;
            case R.id.pay_in_advance_iv://先行赔付
                findViewById(R.id.pay_avance_tv).setVisibility(View.VISIBLE);
                break;
            case R.id.more_iv:
                // Builds the share screen from mShop, with the detail address as share content
                // when mShopDetail is not null. Share type 1 and the fade transition are set here.
                if (mShop != null) {
                    Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                    intent.putExtra("extra:share_id", mShop.store_id);
                    intent.putExtra("extra:share_url", "http://shop.example/Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mShop.logo);
                    intent.putExtra("extra:share_title", mShop.store_name);
                    if (mShopDetail != null) {
                        intent.putExtra("extra:share_content", mShopDetail.address);
                    }
                    intent.putExtra("extra:share_type", 1);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.shop_detail_layout:
                // Status 1 opens the detail page. Type 1 builds a StoreInfo from mShop; types 2
                // and 3 pass the original MyShopsBean. Any other status shows a closed toast
                // worded for the type.
                if (mShopDetail != null && mShopDetail.status == 1) {//如果开着 可以进入详情页
                    switch (mJumpToHomeShopType) {
                        case 1:
                            // This break leaves only the inner switch, so a null mShop means no
                            // screen opens.
                            if (mShop == null)
                                break;
                            Intent intent = new Intent(MyShopIndexActivity.this, CityShopDetailActivity.class);
                            StoreInfo storeInfo = new StoreInfo();
                            storeInfo.store_name = mShop.store_name;
                            storeInfo.store_id = mShop.store_id;
                            storeInfo.store_company_id = mShop.company_id;
                            intent.putExtra("extra:shop_item", storeInfo);
                            intent.putExtra("extra:shop_type", mJumpToHomeShopType);
                            startActivity(intent);
                            break;
                        case 3:
                        // Case 3 falls through to case 2 on purpose, so organizations and
                        // companies open the same company detail screen.
                        case 2:
                            intent = new Intent(ContextUtil.getContext(), CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item", mMyShopsBean);
                            startActivity(intent);
                            break;
                    }
                } else {
                    switch (mJumpToHomeShopType) {
                        case 1:
                            ToastUtil.show(this, "店铺已关闭");
                            break;
                        case 2:
                            ToastUtil.show(this, "公司已关闭");
                            break;
                        case 3:
                            ToastUtil.show(this, "社会组织已关闭");
                            break;
                    }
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
     * Stays false through the first resume, so the requests initialize already sent are not
     * repeated. It is set on every pause and never cleared, so each later resume refreshes the
     * data.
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
        // Re-sends the header request for the current type and, when it exists, the unread count
        // request, so counts changed on child screens show on return.
        if (isPause) {
            switch (mJumpToHomeShopType) {
                case 1:
                    mGetMyShopIndexBiz.request(mStoreId);
                    break;
                case 2:
                    mGetMyCompanyIndexBiz.request(mStoreId);
                    break;
                case 3:
                    mGetMyCompanyIndexBiz.request(mStoreId);
                    break;
            }
            // The null check covers launches where initialize returned before building this
            // request.
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(mStoreId);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request code 281 refreshes the header by type
        // the same way onResume does.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 281:
                switch (mJumpToHomeShopType) {
                    case 1:
                        mGetMyShopIndexBiz.request(mStoreId);
                        break;
                    case 2:
                        mGetMyCompanyIndexBiz.request(mStoreId);
                        break;
                    case 3:
                        mGetMyCompanyIndexBiz.request(mStoreId);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mManagerGridView) {
            switch (position) {
                case 0://商品/服务
                    if (mShop != null) {
                        Intent intent = new Intent(this, MyShopGoodsManageActivity.class);
                        intent.putExtra("extra:shop_item", mShop);
                        startActivity(intent);
                    }
                    break;
                case 1://订单
                    if (mShop != null) {
                        Intent intent = new Intent(this, MyShopOrderManageActivity.class);
                        intent.putExtra("extra:shop_id", mShop.store_id);
                        // mSellerOrderUnreadBean is null until the unread callback succeeds, so
                        // the order screen may get a null extra.
                        intent.putExtra("extra:seller_order_unread_msg", mSellerOrderUnreadBean);
                        startActivity(intent);
                    }
                    break;
                case 2://会员卡
                    // Member card and evaluation do not check mShop and key on mStoreId; the
                    // member card screen gets mShop even when it is null.
                    Intent intent = new Intent(this, MemberCardActivity.class);
                    intent.putExtra("extra:shop_id", mStoreId);
                    intent.putExtra("extra:shop_item", mShop);
                    startActivity(intent);
                    break;
                case 3://查看评价
                    intent = new Intent(this, MyShopEvaluateActivity.class);
                    intent.putExtra("extra:shop_id", mStoreId);
                    startActivity(intent);
                    break;
                case 4://资金结算
                    if (mShop != null) {
                        intent = new Intent(this, MyShopMoneyManagementActivity.class);
                        intent.putExtra("extra:shop_id", mShop.store_id);
                        startActivity(intent);
                    }
                    break;
            }
        } else if (parent == mServiceGridView) {
            // Each branch matches the mServiceNames layout that updateUI set for the same jump
            // type.
            Intent intent;
            switch (mJumpToHomeShopType) {
                case 1://我的店铺
                    switch (position) {
                        case 0://视野
                            // Position 0 for type 1 only shows a not-yet-open toast.
                            ToastUtil.show(this, "暂未开放");
                            break;
                        case 1:
                            if (mShop != null) {
                                intent = new Intent(this, MyShopAddShopkeeperAndCustomServiceActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                                intent.putExtra("extra:from_where", mJumpToHomeShopType);
                                startActivity(intent);
                            }
                            break;
                        case 2://扫描付款
                            if (mShop != null) {
                                intent = new Intent(this, CommunicationPaymentActivity.class);
                                // The payment screen gets the store's payqr value as its QR url
                                // and a jump type of 1.
                                intent.putExtra("extra:qr_url", mShop.payqr);
                                intent.putExtra("extra:jump_to_home_shop_type", 1);
                                startActivity(intent);
                            }
                            break;
                        case 3:
                            if (mShop != null) {
                                // is_bond 0 opens the margin payment screen and any other value
                                // opens the withdraw screen; the same is_bond test sets the
                                // header's advance-payment icon.
                                if (mShop.is_bond == 0) {//保证金，加入赔付页面
                                    intent = new Intent(this, MyShopAdvancePaymentMarginActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(this, MyShopAdvancePaymentWithDrawActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case 4:
                            // No mShop check here; the activities screen only needs mStoreId.
                            intent = new Intent(this, MyShopBusinessActivitiesActivity.class);
                            intent.putExtra("extra:shop_id", mStoreId);
                            startActivity(intent);
                            break;
                    }
                    break;
                case 2://电商
                case 3://社会组织
                    switch (position) {
                        case 0:
                            if (mShop != null) {
                                intent = new Intent(this, MyShopAddShopkeeperAndCustomServiceActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                                intent.putExtra("extra:from_where", mJumpToHomeShopType);
                                startActivity(intent);
                            }
                            break;
                        case 1://扫描付款
                            if (mShop != null) {
                                intent = new Intent(this, CommunicationPaymentActivity.class);
                                intent.putExtra("extra:qr_url", mShop.payqr);
                                intent.putExtra("extra:jump_to_home_shop_type", 1);
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (mShop != null) {
                                if (mShop.is_bond == 0) {//保证金，加入赔付页面
                                    intent = new Intent(this, MyShopAdvancePaymentMarginActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(this, MyShopAdvancePaymentWithDrawActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case 3:
                            intent = new Intent(this, MyShopBusinessActivitiesActivity.class);
                            intent.putExtra("extra:shop_id", mStoreId);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Set by the unread callback and forwarded to the order management screen from the manager
     * grid.
     */
    private SellerOrderUnreadBean mSellerOrderUnreadBean;
}
