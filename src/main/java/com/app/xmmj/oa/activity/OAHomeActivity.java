/*
 * Builds the company's OA home screen: a header with logo, name, badges, creation time and view
 * count, plus three icon grids that open office, tool and management screens. initialize fills the
 * header from the extra:shop_item MyShopsBean and starts three requests: company details (kept in
 * mShop), the user's permission list (kept in mDatas and authType) and notification counts handed
 * to all three grid adapters. onItemClick maps each grid position to a target activity and passes
 * permission flags from isPermission. Notifications reload on each return to the screen, and
 * permissions reload on each restart.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpConstants;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.GetNoticationMessageBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * oa 首页
 */
public class OAHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener {
    private CommunicationGridView mOfficeGridView, mToolGridView, mManagerGridView;
    /**
     * Names, icons and positions line up: index i in a names array and index i in its res array
     * make cell i, and onItemClick switches on that same index. Blank entries with icon 0 have no
     * case there, so tapping them opens nothing.
     */
    public String[] mOfficeNames = {"考勤", "审批", "工作联络", "任务交办", "会议", "日志", "外出打卡", "", ""};
    public int[] mOfficeRes = new int[]{R.drawable.qiandao_oa, R.drawable.xianmu_oa, R.drawable.baogao_oa,
            R.drawable.renwu_oa, R.drawable.huiyi_oa, R.drawable.rizhi_oa, R.drawable.waichudaka, 0, 0};
    public String[] mToolsNames = {"投票", "新闻", "公告", "花名册", "公司制度", "视野", "财务", "仓库", "人事"};
    public int[] mToolsRes = new int[]{R.drawable.toupiao_oa, R.drawable.xinwen_oa, R.drawable.gonggao_oa,
            R.drawable.huamingce_oa, R.drawable.zhidu_oa, R.drawable.miaoyan_oa, R.drawable.caiwu_oa, R.drawable.cangku_oa, R.drawable.renshi_oa};
    public String[] mManagerNames = {"前台管理", "权限", ""};
    public int[] mManagerRes = new int[]{R.drawable.qiantaiguanli_oa, R.drawable.quanxian_oa, 0};
    private MyDiscoverAdapter mOfficeAdapter, mToolsAdapter, mManagerAdapter;
    /**
     * Company passed in by the caller under extra:shop_item; initialize and the click handlers
     * read it without a null check, so the extra is required.
     */
    private MyShopsBean mMyShopsBean;
    private ImageLoader mImageLoader;
    private ImageView mLogoIv;
    private TextView mShopNameTv, mAddShopTv, mScanNumTv;
    private ImageView mAuthIv;
    /**
     * Permission ids from the last successful permission request; it is empty until then, so every
     * isPermission call returns false and the management button does nothing.
     */
    private ArrayList<String> mDatas;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    /**
     * Detailed company data from GetMyCompanyIndexBiz; it stays null until that request succeeds,
     * so the share content and group status are only sent after it has loaded.
     */
    private Shop mShop;
    private TitleBuilder mTitleBuilder;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAHomeNoticationMessageBean mMessageBean;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Set in onPause so that onResume can tell a return to the screen from its first display.
     */
    private boolean mPause;
    private TextView tvService;
    /**
     * Attendance auth type handed to OAAttendanceActivity; it keeps "-1" until permissions load
     * and is not reset when a later response is empty.
     */
    private String authType = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_home);
    }

    @Override
    protected void findView() {
        mOfficeGridView = (CommunicationGridView) this.findViewById(R.id.office_grid_view);
        mToolGridView = (CommunicationGridView) this.findViewById(R.id.tools_grid_view);
        mManagerGridView = (CommunicationGridView) this.findViewById(R.id.service_grid_view);
        mLogoIv = (ImageView) this.findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) this.findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) this.findViewById(R.id.auth_iv);
        mAuthIv.setOnClickListener(this);
        mAddShopTv = (TextView) this.findViewById(R.id.time_tv);
        mScanNumTv = (TextView) this.findViewById(R.id.scan_num_tv);
        this.findViewById(R.id.shop_detail_layout).setOnClickListener(this);
        // These adapters must exist before initialize runs, because the notification callback
        // there calls setMessageBean on all three.
        mOfficeAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mOfficeNames, mOfficeRes);
        mToolsAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mToolsNames, mToolsRes);
        mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
        mOfficeGridView.setAdapter(mOfficeAdapter);
        mToolGridView.setAdapter(mToolsAdapter);
        mManagerGridView.setAdapter(mManagerAdapter);
        mOfficeGridView.setOnItemClickListener(this);
        mToolGridView.setOnItemClickListener(this);
        mManagerGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        mImageLoader = new ImageLoader(this);
        // The header is drawn from the passed-in bean at once and redrawn when the detail request
        // returns.
        mImageLoader.DisplayImage(mMyShopsBean.logo, mLogoIv, null, false, true);
        mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {

            @Override
            public void onSuccess(Shop shop) {
                if (shop != null) {
                    mShop = shop;
                    // The header is refreshed only when the response has a logo; mShop is stored
                    // either way.
                    if (!TextUtils.isEmpty(shop.logo)) {
                        mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                        if (shop.auth == 0) {
                            OAHomeActivity.this.findViewById(R.id.auth_iv).setVisibility(View.GONE);
                        } else {
                            OAHomeActivity.this.findViewById(R.id.auth_iv).setVisibility(View.VISIBLE);
                        }
                        if (shop.is_bond == 0) {
                            OAHomeActivity.this.findViewById(R.id.pay_in_advance_iv).setVisibility(View.GONE);
                        } else {
                            OAHomeActivity.this.findViewById(R.id.pay_in_advance_iv).setVisibility(View.VISIBLE);
                        }
                        mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                        mScanNumTv.setText(shop.viewcount + "");
                    }
                }
            }

            @Override
            public void onFail(String error, int errorno) {
                ToastUtil.show(OAHomeActivity.this, error);
            }
        });
        mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
        mDatas = new ArrayList<>();
        mTitleBuilder = new TitleBuilder(this);
        // Type 3 and type 5 set their own titles; any other type leaves the title text unset.
        if (mMyShopsBean.type == 3) {
            mTitleBuilder.setTitleText(R.string.oa_system);
        } else if (mMyShopsBean.type == 5) {
            mTitleBuilder.setTitleText("我的单位");
        }
        mTitleBuilder.setRightText(R.string.company_management).setRightOnClickListener(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
        mTitleBuilder.setRightTVVisible(true);
        // Records the current company's id and name in DaoSharedPreferences before the OA requests
        // below run.
        DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
        DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        mPermissionListBiz = new OAPermissionListBiz(this);
        mPermissionListBiz.requestSelf("1000", "1");
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                mMessageBean = bean;
                mOfficeAdapter.setMessageBean(mMessageBean);
                mToolsAdapter.setMessageBean(mMessageBean);
                mManagerAdapter.setMessageBean(mMessageBean);
            }

            @Override
            public void onFailure(String error, int errorno) {
                ToastUtil.show(OAHomeActivity.this, error);
            }
        });
        mGetNoticationMessageBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                // Shares the company with its store id, name, logo and the download page URL, plus
                // its address once mShop has loaded; an empty store id stops with a toast.
                if (mMyShopsBean != null) {
                    Intent mIntentShare = new Intent(this, ShareGoodsDetailActivity.class);
                    if (TextUtils.isEmpty(mMyShopsBean.store_id)) {
                        ToastUtil.show(this,"id is null");
                        return;
                    }
                    mIntentShare.putExtra("extra:share_id", mMyShopsBean.store_id);
                    mIntentShare.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                    mIntentShare.putExtra("extra:share_image_url", mMyShopsBean.logo);
                    mIntentShare.putExtra("extra:share_title", mMyShopsBean.name);
                    if (mShop != null) {
                        mIntentShare.putExtra("extra:share_content", mShop.address);
                    }
                    mIntentShare.putExtra("extra:share_type", 2);
                    startActivity(mIntentShare);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.right_tv:
                // Company management opens only after permissions have loaded, and receives the
                // permission ids under extra:list.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;
            case R.id.shop_detail_layout:
                // The detail screen opens only for a company whose status is "1"; any other status
                // shows the closed notice.
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "公司已关闭");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (parent == mOfficeGridView) {
            // Office grid positions follow mOfficeNames: 0 attendance with authType, 1 approval, 2
            // work contact, 3 tasks, 4 meetings, 5 logs, 6 sign-in outside. The tabs that take a
            // permission flag get it from isPermission with their own id.
            switch (position) {
                case 0:
                    intent = new Intent(this, OAAttendanceActivity.class);
                    intent.putExtra("authType", authType);
                    break;
                case 1:
                    intent = new Intent(this, OAApproveNewListActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 8));
                    break;
                case 2:
                    intent = new Intent(this, ReportActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, TaskActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 7));
                    break;
                case 4:
                    intent = new Intent(this, MeetingActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9));
                    break;
                case 5:
                    intent = new Intent(this, OALogActivity.class);
                    break;
                case 6:
                    intent = new Intent(this, OASignInActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 6));
                    break;
            }
        } else if (parent == mToolGridView) {
            // Tool grid positions follow mToolsNames; positions 6 to 8 only show a not-yet-open
            // toast and leave intent null.
            switch (position) {
                case 0:
                    intent = new Intent(this, OAVoteActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
                case 1:
                    intent = new Intent(this, OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10));
                    break;
                case 2:
                    intent = new Intent(this, AnnouncementActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5));
                    break;
                case 3:
                    intent = new Intent(this, NewRosterActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 3));
                    intent.putExtra("extra:title", mMyShopsBean.type);
                    intent.putExtra("extra:from_where","1");
                    // The group status is passed only once GetMyCompanyIndexBiz has succeeded.
                    if (mShop != null) {
                        intent.putExtra("extra:orginze_company_group", mShop.group_status);
                        Log.e("---",isPermission(1,3)+","+ mMyShopsBean.type+","+mShop.group_status);
                    }
                    break;
                case 4:
                    intent = new Intent(this, OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11));
                    intent.putExtra("extra:title", mMyShopsBean.type);
                    break;
                case 5:
                    intent = new Intent(this, OaCameraListActivity.class);
                    intent.putExtra("extra:from_where","1");
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
                case 6:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
                case 7:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
                case 8:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
            }
        } else if (parent == mManagerGridView) {
            switch (position) {
                case 0:
                    // Front-desk management requires permission 1 or 15, checked here rather than
                    // in the target screen.
                    if (isPermission(1, 15)) {
                        intent = new Intent(this, MyShopIndexActivity.class);
                        intent.putExtra("extra:jump_to_home_shop_type", 2);
                        intent.putExtra("extra:permission", isPermission(1, -1));
                        intent.putExtra("extra:shop_item", mMyShopsBean);
                    } else {
                        ToastUtil.show(this, "你没有权限...");
                    }
                    break;
                case 1:
                    intent = new Intent(this, OAPermissionActivity.class);
                    // The new-permission flag is only passed once notification counts have
                    // arrived.
                    if (mMessageBean != null) {
                        intent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());
                    }
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
            }
        }
        // Positions with no case, or with only a toast, leave intent null, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * True when the user holds id or id2, compared as strings. With mDatas ["3","8"],
     * isPermission(1, 8) is true and isPermission(1, 7) is false; isPermission(1, -1) in effect
     * only checks for "1".
     */
    private boolean isPermission(int id, int id2) {
        return mDatas.contains(String.valueOf(id)) || mDatas.contains(String.valueOf(id2));
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {
        // A fresh response replaces the earlier permission set instead of adding to it.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }

        if (list != null && list.size() > 0) {
            // authType takes each entry's type in order and stops at the first "0". Types
            // ["2","0","1"] give "0"; with no "0" present, the last entry's type wins.
            for (int i = 0; i < list.size(); i++) {
                authType = list.get(i).type;
                if (list.get(i).type.equals("0")) {
                    break;
                }
            }

            // Entries with an empty id are skipped, so they never count as granted.
            for (OAPermissionListBean bean : list) {
                if (!TextUtils.isEmpty(bean.id)) {
                    mDatas.add(bean.id);
                }
            }
        }
    }

    @Override
    public void onFailure(String errorMsg, int statusCode) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list1) {

    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after creation is skipped because initialize has just made this
        // request; later ones reload the counts so the badges stay current.
        if (mPause) {
            mPause = false;
            mGetNoticationMessageBiz.request();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads permissions when the activity comes back from being stopped, since they may have
        // changed on another screen.
        mPermissionListBiz.requestSelf("1000", "1");
    }
}
