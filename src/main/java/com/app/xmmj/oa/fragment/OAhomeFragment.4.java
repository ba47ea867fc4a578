package com.app.xmmj.oa.fragment;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ServiceCompanyActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.OAPeopleRecordListAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAArchivesActivity;
import com.app.xmmj.oa.activity.OAConfidentialLevelActivity;
import com.app.xmmj.oa.activity.OADataAnalysisActivity;
import com.app.xmmj.oa.activity.OAFinanceIndexActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAOfficePermissionActivity;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OASignInManagementIndexActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAWareHouseManageActivity;
import com.app.xmmj.oa.activity.OaCameraListActivity;
import com.app.xmmj.oa.adapter.OAhomecommentListAdapter;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.app.xmmj.oa.bean.IntenviewMemberListBean;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAOperationRecordBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.app.xmmj.oa.biz.GetEmployeesLocationBiz;
import com.app.xmmj.oa.biz.GetInterviewMemberListBiz;
import com.app.xmmj.oa.biz.GetNoticationMessageBiz;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;
import com.app.xmmj.oa.biz.OAEventsListBiz;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.biz.OAOperationRecordBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.CompanyDetailActivity;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.widget.CommunicationGridView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

/**
 * OA首页
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;

    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();

    public String[] mTabNames6 = {
            "法律服务",
            "金融服务",
            "知识产权",
            "咨询培训",};

    /**
     * 布局对象
     */
    private CommunicationGridView gvTab1;
    /**
     * 审批，任务，日志
     */
    private TextView tvApprovalNum, tvLiaisonNum, tvLogNum, tvTaskNum;
    private LinearLayout mRecordEmptyview;
    private CommunicationGridView mRecordGridView;
    private MyDiscoverAdapter mAdapter;

    private TextureMapView mMapView;
    private AMap mAMap;
    private LatLng latLng;
    private double lng;
    private ImageView ivMessage1, ivMessage2, ivMessage3, ivMessage5, ivMessage7;
    //商户信息
    private TextView mCurrentPeoplenumtv, mTotalPeoplenumtv, mOutTimetv, mShopNameTv, mAddPeopleNumtv;
    private ImageView mLogoIv;
    private MyShopsBean mMyShopsBean;
    private Shop mShop;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private ImageView mnewsmsgiv, mannouncementmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;
    private OAEmptyView mEmptyView;

    /**
     * 消息
     **/
    // 系统消息
    private OAHomeNoticationMessageBean mMessageBean;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;

    /**
     * 最新评论
     **/
    private OAhomecommentListAdapter mCommentAddapter;
    private OAPermissionListBiz mPermissionListBiz;
    private ArrayList<String> mDatas;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private ArrayList<OAEventsListBean> mNewsList;
    private OAPolicyListBiz mPolicyListBiz;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private ArrayList<OAVoteListBean> mVoteList;

    /**
     * 最近记录
     **/
    private OAPeopleRecordListAdapter mRecordListAdapter;
    // 获取员工打卡记录和考勤设置
    private GetRecordListBiz mGetRecordListBiz;
    // 申请记录
    private OAOperationRecordBiz mOAOperationRecordBiz;
    // 成员打卡状态
    private GetInterviewMemberListBiz mMemberListBiz;
    // 员工位置
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private OAAttendanceSettingBean bean;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;

    public boolean isindexrequest = false, isnotiyrequest = false, ispermissionrequest = false, isrecordrequest = false, isemployeesrequest = false;

    private int currentMoreClick = 1;
    private int currentOA = 1;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;


    @Override
    protected void initialize() {
        // 工作台条目点击
        gvTab1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                //只展示，不可再进行操作
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                // A missing combo_info is treated the same as an expired plan. Any non-zero
                // is_expire value blocks every grid item in every section below.
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // currentOA selects which tab's items the grid is showing. The same position means
                // a different feature in each branch, so the case numbers must stay in step with
                // the order of the items the grid displays for that tab.
                if (currentOA == 1) {
                    switch (position) {
                        case 0:// 审批统计
                            Intent intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                            // The permission flag is the result of isPermission for group 8 or
                            // group 1000. The same key is written again a few lines below, and an
                            // Intent keeps only the last value put under a key.
                            intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                            intent.putExtra("extra:isowner", superManager);
                            intent.putExtra("extra:permission", originator);
                            startActivity(intent);
                            break;
                        case 1:// 任务统计
                            Intent intent1 = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
                            intent1.putExtra("extra:permission", isPermission(1, 7) || isPermission(1, 1000));
                            intent1.putExtra("extra:isowner", superManager);
                            startActivity(intent1);
                            break;
                        case 2:// 日志统计
                            Intent logintent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                            logintent.putExtra("extra:isowner", superManager);
                            logintent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000));
                            startActivity(logintent);
                            break;
                        case 3:/* 外勤签到(新的外勤签到) */
                            // Field sign-in is open to the owner, founder and manager roles, or to
                            // anyone who passes isPermission(-1, 6). Everyone else gets a toast
                            // and no screen opens.
                            if (!superManager && !originator && !manager && !isPermission(-1, 6)) {
                                ToastUtil.show(getActivity(), "您的权限不足");
                                return;
                            }
                            Intent signin = new Intent(getActivity(), OASignInManagementIndexActivity.class);
                            // The sign-in screen is always opened with type 3 and write permission
                            // set to true. This is because the role check above has already
                            // passed.
                            signin.putExtra("extra:type_id", 3);
                            signin.putExtra("extra:permission", true);
                            startActivity(signin);
                            break;
                        case 4:/* 办公用品申请 */
                            if (!superManager && !originator && !manager && !isPermission(-1, 33)) {
                                ToastUtil.show(getActivity(), "您的权限不足");
                                return;
                            }
                            Intent intentapply = new Intent(getActivity(), OAOfficePermissionActivity.class);
                            startActivity(intentapply);
                            break;
                        case 5:/* 今日门禁 */
                            Intent cameraintent = new Intent(getContext(), OaCameraListActivity.class);
                            // from_where "1" is passed as a string, not an int, so the receiving
                            // screen must read it with getStringExtra.
                            cameraintent.putExtra("extra:from_where", "1");
                            cameraintent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
                            cameraintent.putExtra("extra:read_permission", isPermission(-1, 21));
                            startActivity(cameraintent);
                            break;
                        case 6:/* 申请记录审批 */
                            Intent recordintent = new Intent(getContext(), OAPermissionActivity.class);
                            // The new-permission badge count is only forwarded once the
                            // notification request has returned. Before that, the extra is absent
                            // and the receiving screen sees its own default.
                            if (mMessageBean != null) {
                                recordintent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());
                            }
                            recordintent.putExtra("extra:permission", isPermission(1, -1) || isPermission(1, 1000));
                            recordintent.putExtra("extra:isowner", superManager || manager || originator);
                            startActivity(recordintent);
                            break;
                        case 7:/* 企业机密管理 */
                            // Only the founder role may open confidential-level management. The
                            // manager and owner roles are refused here.
                            if (originator) {
                                startActivity(new Intent(getContext(), OAConfidentialLevelActivity.class));
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                            break;
                        default:
                            break;
                    }
                } else if (currentOA == 2) {
                    switch (position) {
                        case 0:// 数据分析
                            // With an empty or not-yet-loaded permission list, this case does
                            // nothing at all: there is no toast and no screen opens.
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                boolean isowner = false;
                                boolean permission = false;
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                    // The && binds tighter than ||, so id "1000" grants owner
                                    // rights even when the name is empty. Also, myAllgroupBean.id
                                    // is dereferenced unconditionally, so a null id throws here.
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                        isowner = true;
                                    }
                                    // Integer.valueOf throws NumberFormatException if a group id
                                    // is not numeric. The comparison against an int unboxes the
                                    // result.
                                    if (Integer.valueOf(myAllgroupBean.id) == 28) {
                                        isowner = true;
                                    }
                                    if (Integer.valueOf(myAllgroupBean.id) == 29) {
                                        permission = true;
                                    }
                                }
                                // Data analysis requires either group 28 (or founder/1000) for
                                // owner rights, or group 29 for read rights. Owner rights are
                                // passed as extra:permission and read rights as
                                // extra:read_permission.
                                if (!isowner && !permission) {
                                    ToastUtil.show(getContext(), "您的权限不足");
                                    return;
                                }

                                // 跳转数据分析
                                Intent logintent = new Intent(getContext(), OADataAnalysisActivity.class);
                                logintent.putExtra("extra:permission", isowner);
                                logintent.putExtra("extra:read_permission", permission);
                                // The full Shop from the company index request is passed along. If
                                // that request has not finished, mShop is still null here,
                                // although the plan checks at the top would already have
                                // dereferenced it.
                                logintent.putExtra("extra:shop_detail", mShop);
                                startActivity(logintent);
                            }
                            break;
                        case 1:// 企业详情
                            // Company details are limited to the three role flags; group
                            // permissions are not consulted.
                            if (!superManager && !manager && !originator) {
                                ToastUtil.show(getContext(), "您的权限不足");
                                return;
                            }
                            Intent intent2 = new Intent(getActivity(), CompanyDetailActivity.class);
                            intent2.putExtra("extra:shop_item", mShop);
                            // jump_to_home_shop_type 2 is the value this fragment always sends to
                            // the company and shop screens.
                            intent2.putExtra("extra:jump_to_home_shop_type", 2);
                            startActivity(intent2);
                            break;

                    }
                } else if (currentOA == 3) {// 客户管理
                    switch (position) {
                        case 0:// 客户列表
                            // Unlike data analysis, the customer list opens even when the
                            // permission list is empty. In that case both flags stay false, so the
                            // screen opens with no add or read rights.
                            boolean isowner = false;
                            boolean permission = false;
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                        isowner = true;
                                    }
                                    // Group 19 gives add rights and group 25 gives read rights for
                                    // customers. The founder name or id 1000 also gives add
                                    // rights.
                                    if (Integer.valueOf(myAllgroupBean.id) == 19) {
                                        isowner = true;
                                    }
                                    if (Integer.valueOf(myAllgroupBean.id) == 25) {
                                        permission = true;
                                    }
                                }
                            }
                            Intent logintent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                            logintent.putExtra("extra:permission", isowner);// 有添加客户的权限
                            logintent.putExtra("extra:read_permission", permission);// 有读取权限
                            startActivity(logintent);
                            break;
                        case 1:// 分销关系
                            // Distribution is reachable with group 15, 22 or 1000. Only 1000 is
                            // forwarded as the permission flag to the shop screen.
                            if (!isPermission(1, 15) && !isPermission(1, 22) && !isPermission(1, 1000)) {
                                ToastUtil.show(getContext(), "您的权限不足");
                            } else {
                                Intent intent3 = new Intent(getContext(), MyShopIndexActivity.class);
                                intent3.putExtra("extra:jump_to_home_shop_type", 2);
                                intent3.putExtra("extra:permission", isPermission(1, 1000));
                                intent3.putExtra("extra:shop_item", mMyShopsBean);
                                startActivity(intent3);
                            }
                            break;
                        case 2:// 代理管理
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        case 3:/* 门店管理 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                    }
                } else if (currentOA == 4) {// 财务管理
                    switch (position) {
                        case 0:// 主页
                            // The finance home page opens for any of the three roles, or for group
                            // 17 or group 23.
                            if (!superManager && !manager && !originator && !isPermission(-1, 17) && !isPermission(-1, 23)) {
                                ToastUtil.show(getContext(), "您的权限不足");
                                return;
                            }
                            Intent intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                            // Read rights come only from group 23. Write rights come from the
                            // roles or group 17, so a user with only group 23 opens the screen
                            // read-only.
                            if (isPermission(-1, 23)) {
                                intent.putExtra("extra:read_permission", true);
                            } else {
                                intent.putExtra("extra:read_permission", false);
                            }
                            if (superManager || manager || originator || isPermission(-1, 17)) {
                                intent.putExtra("extra:permission", true);
                            } else {
                                intent.putExtra("extra:permission", false);
                            }
                            startActivity(intent);
                            break;
                        case 1:/* 统计 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        case 2:/** 我的付款申请 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        case 3:/** 我收到的 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                    }
                } else if (currentOA == 5) {// 供应链管理
                    switch (position) {
                        case 0:// 数据分析
                            // This purchasing case opens even with an empty permission list, just
                            // like the customer list. In that case both flags stay false.
                            boolean permission = false;
                            boolean isowner = false;
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                        isowner = true;
                                    }
                                    // Group 30 gives owner rights and group 31 gives read rights
                                    // for the supply-chain statistics.
                                    if (Integer.valueOf(myAllgroupBean.id) == 30) {
                                        isowner = true;
                                    }
                                    if (Integer.valueOf(myAllgroupBean.id) == 31) {
                                        permission = true;
                                    }
                                }
                            }
                            Intent intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isowner);
                            intent.putExtra("extra:read_permission", permission);
                            startActivity(intent);
                            break;
                        case 1:// 仓库管理
                            // isowner and permission are declared inside the switch block of case
                            // 0 and reused here. They are reset explicitly because the scope is
                            // shared across cases.
                            isowner = false;
                            permission = false;
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                        isowner = true;
                                    }
                                    // Warehouse access comes from group 18, the founder or group
                                    // 1000, or isPermission(-1, 24). Only group 18 sets the
                                    // permission extra.
                                    if (Integer.valueOf(myAllgroupBean.id) == 18) {
                                        permission = true;
                                    }
                                }
                            }
                            if (!permission && !isowner && !isPermission(-1, 24)) {
                                ToastUtil.show(getContext(), "您的权限不足");
                                return;
                            }
                            Intent houseintent = new Intent(getContext(), OAWareHouseManageActivity.class);
                            // company_id comes from mMyShopsBean, which is dereferenced without a
                            // null check.
                            houseintent.putExtra("extra:shop_id", mMyShopsBean.company_id);
                            houseintent.putExtra("extra:isowner", isowner);
                            houseintent.putExtra("extra:permission", permission);
                            startActivity(houseintent);
                            break;
                    }
                } else if (currentOA == 6) {//服务企业
                    switch (position) {
                        case 0:// 法律服务
                        case 1:// 金融服务
                        case 2:// 知识产权
                        case 3:// 咨询培训
                            Intent serviceintent = new Intent(getActivity(), ServiceCompanyActivity.class);
                            // The title is taken from mTabNames6 by grid position, so positions 0
                            // to 3 must match the array order. The service type sent is 1-based:
                            // for example, position 2 ("知识产权") sends type 3.
                            serviceintent.putExtra("extra:title", mTabNames6[position]);
                            serviceintent.putExtra("extra:serviceCompanyType", position + 1);
                            startActivity(serviceintent);
                            break;
                    }
                } else if (currentOA == 7) {//企业管理
                    switch (position) {
                        case 0:// 人事管理
                            Intent human = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                            // HR opens only when the permission list is non-empty; otherwise the
                            // tap is ignored silently. Group 26 gives add rights and group 27
                            // gives read rights.
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                boolean permission = false;
                                boolean isowner = false;
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                        isowner = true;
                                    }
                                    if (Integer.valueOf(myAllgroupBean.id) == 26) {
                                        isowner = true;
                                    }
                                    if (Integer.valueOf(myAllgroupBean.id) == 27) {
                                        permission = true;
                                    }
                                }
                                human.putExtra("extra:permission", isowner);//是否添加员工
                                human.putExtra("extra:read_permission", permission);//是否读取
                                human.putExtra("extra:shop_detail", mShop);
                                // isowner for HR is whatever isPermission(1, 1) returns,
                                // independent of the founder flag computed in the loop above.
                                human.putExtra("extra:isowner", isPermission(1, 1));
                                startActivity(human);
                            }
                            break;
                        case 1:// 档案管理
                            startActivity(new Intent(getContext(), OAArchivesActivity.class));
                            break;
                        case 2:// 花名册
                            // The roster checks expiry again, even though the guard at the top
                            // already returns for expired plans. This means the else branch only
                            // runs if that guard is bypassed.
                            if (mShop != null && mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                Intent intent11 = new Intent(getContext(), NewRosterActivity.class);
                                intent11.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
                                // The shop type string is passed as the roster screen's title.
                                intent11.putExtra("extra:title", mMyShopsBean.type);
                                intent11.putExtra("extra:from_where", "1");
                                intent11.putExtra("extra:orginze_company_group", mShop.group_status);
                                startActivity(intent11);
                            } else {
                                // When the plan is expired, only the founder name or group id 1000
                                // may still open the roster.
                                boolean isowner1 = false;
                                if (permissbeanList != null && permissbeanList.size() > 0) {
                                    for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
                                        if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
                                            isowner1 = true;
                                        }
                                    }
                                }
                                if (isowner1) {
                                    Intent intent11 = new Intent(getContext(), NewRosterActivity.class);
                                    intent11.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
                                    intent11.putExtra("extra:title", mMyShopsBean.type);
                                    intent11.putExtra("extra:from_where", "1");
                                    intent11.putExtra("extra:orginze_company_group", mShop.group_status);
                                    startActivity(intent11);
                                } else {
                                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                                }
                            }
                            break;
                        case 3:// 后期服务管理
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        case 4:/* 依法纳税 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        case 5:/* 合同管理 */
                            ToastUtil.show(getActivity(), "此功能暂未开放");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The empty view is bound to the fragment's root view. Every list callback below shares
        // it, so the most recent response decides what it shows.
        mEmptyView = new OAEmptyView(getView());


        // 商铺员工信息
        if (mMyShopsBean != null) {
            // This shows the cached shop logo and name straight away. The company index request
            // below later overwrites them with fresh data.
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            // "- -" is the placeholder for a missing name, used here and again after the request
            // returns.
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        //请求当前店铺信息；地图；地址
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop datas) {
                // The in-flight flag is cleared on both success and failure so that a later call
                // can request again.
                isindexrequest = false;
                if (datas != null) {
                    mShop = datas;
                    // The map is only moved when both coordinates are present. parseDouble throws
                    // if either coordinate is non-numeric text.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        final LatLng shopLatLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // The overlays are cleared first. The cache removal is asynchronous, and
                        // the camera is moved only in its callback so that the reload does not
                        // reset the view. Zoom level 16 is used for the shop.
                        mAMap.clear();//清除覆盖物
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                // The map view is resumed and reloaded after the cache clear
                                // before the camera move is applied.
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLatLng, 16));
                            }
                        });
                    }
                    // The two branches differ only in what image is loaded. Both set the store
                    // name with the same "- -" fallback.
                    if (!TextUtils.isEmpty(datas.logo)) {
                        Glide.with(getContext()).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(datas.store_name) ? "- -" : datas.store_name);
                    } else {
                        Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(datas.store_name) ? "- -" : datas.store_name);
                    }
                    if (datas.combo_info != null) {
                        // These show the current and supported member counts as a fraction, for
                        // example "12" and "/20".
                        mCurrentPeoplenumtv.setText(datas.combo_info.getCurrent_member_num() + "");
                        mTotalPeoplenumtv.setText("/" + datas.combo_info.getSupport_member_num());
                        //员工人数达到套餐上限时文字标红
                        if (datas.combo_info.getCurrent_member_num() >= datas.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        if (datas.combo_info != null && !TextUtils.isEmpty(datas.combo_info.getCombo_expire_time())) {
                            // substring(0, 10) keeps the first ten characters, for example
                            // "2020-01-31 12:00:00" becomes "2020-01-31". It throws if the string
                            // is shorter than ten characters or null.
                            mOutTimetv.setText(datas.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                    // The add-people control depends on both the shop and the permission list.
                    // Because either request may finish first, this block only acts when the
                    // permission list has already arrived.
                    if (datas != null && oaPermissionJobListBean != null) {
                        // Combo id "100" always hides the add-people entry. For other plans it is
                        // only made visible for the founder; it is never hidden here.
                        if (datas.combo_info != null && "100".equals(datas.combo_info.getCombo_id())) {
                            mAddPeopleNumtv.setVisibility(View.GONE);
                        } else {
                            if (oaPermissionJobListBean != null) {
                                for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : oaPermissionJobListBean.getMyallgroup()) {
                                    if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人")) {
                                        mAddPeopleNumtv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }


                }
            }

            @Override
            public void onFail(String error, int code) {
                isindexrequest = false;
                // On failure, the camera falls back to the device location from LocationUtils at a
                // closer zoom level of 19, and the error is shown.
                LatLng lng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 19));
                ToastUtil.show(getContext(), error);

            }
        });
        if (mMyShopsBean != null) {
            // Every request depends on mMyShopsBean. Without it, the shop info, the permission
            // list and the employee locations are never requested.
            mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
            // The company id and name are stored in shared preferences so that other screens can
            // read the current company.
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }

        mDatas = new ArrayList<String>();
        // 权限列表
        mPermissionListBiz = new OAPermissionListBiz(this);
        // The flag stops a second permission request while one is pending. The list is replaced
        // with a new one before the request, so that results from a previous shop do not mix in.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
        }

        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean noticyMessageBean) {
                isnotiyrequest = false;
                mMessageBean = noticyMessageBean;
                // The adapter receives the same bean as the field, so the grid badges and the dots
                // below reflect a single response.
                mAdapter.setMessageBean(mMessageBean);
                //是否有红点
                if (mMessageBean.getApprove() > 0 || mMessageBean.getTask() > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                    ivMessage1.setVisibility(View.VISIBLE);
                } else {
                    ivMessage1.setVisibility(View.GONE);
                }
                if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                    ivMessage7.setVisibility(View.VISIBLE);
                } else {
                    ivMessage7.setVisibility(View.GONE);
                }
                // This dot is driven by is_done being zero rather than by a count.
                if (mMessageBean.getIs_done() == 0) {
                    ivMessage2.setVisibility(View.VISIBLE);
                } else {
                    ivMessage2.setVisibility(View.GONE);
                }
                if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                    ivMessage3.setVisibility(View.VISIBLE);
                } else {
                    ivMessage3.setVisibility(View.GONE);
                }
                if (mMessageBean.getSupplier() > 0) {
                    ivMessage5.setVisibility(View.VISIBLE);
                } else {
                    ivMessage5.setVisibility(View.GONE);
                }
                // Each counter turns red when its count is non-zero and white when it is zero. The
                // colours are set before the texts are updated.
                if (noticyMessageBean.getTask() == 0) {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }
                if (noticyMessageBean.getApprove() == 0) {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }
                if (noticyMessageBean.getReport() == 0) {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }
                if (noticyMessageBean.getLog() == 0) {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                tvApprovalNum.setText(noticyMessageBean.getApprove() + "");
                tvLiaisonNum.setText(noticyMessageBean.getReport() + "");
                tvLogNum.setText(noticyMessageBean.getLog() + "");
                tvTaskNum.setText(noticyMessageBean.getTask() + "");
                if (mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), error);
            }
        });
        // The notification request is skipped while one is already in flight. The flag is cleared
        // in both callbacks.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        // 公告
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean bean) {
                // Each list callback builds a new list, so clear() on a new list has no effect.
                // The previous data is dropped by replacement.
                mAnnouncementList = new ArrayList<OAAnnouncementListBean.Data>();
                mAnnouncementList.clear();
                if (bean.data != null && bean.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(bean.data);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
                }
                // The home page shows at most three items. subList is a view backed by the list,
                // so the list must not be modified while the adapter holds it.
                if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
                    // The announcement, news, policy, meeting and vote callbacks all feed the same
                    // adapter, so the last response to arrive replaces what is shown.
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(getContext(), error);
            }
        });

        // OA新闻
        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAEventsListBean> list) {
                mNewsList = new ArrayList<OAEventsListBean>();
                if (list != null && list.size() > 0) {
                    mNewsList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
                }
                if (mNewsList != null && mNewsList.size() > 3) {
                    mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(getContext(), error);
            }
        });

        // 企业制度
        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> list) {
                mPolicyList = new ArrayList<OAPolicyListBean>();
                if (list != null && list.size() > 0) {
                    mPolicyList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
                }
                if (mPolicyList != null && mPolicyList.size() > 3) {
                    mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mPolicyList);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(getContext(), error);
            }
        });
        // 会议
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAMeetingListBean> list) {
                mMeetingList = new ArrayList<OAMeetingListBean>();
                if (list != null && list.size() > 0) {
                    mMeetingList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
                }
                if (mMeetingList != null && mMeetingList.size() > 3) {
                    mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mMeetingList);
                }
            }

            // Meeting failures are ignored without a toast, unlike the other lists.
            @Override
            public void onFailure(String errormsg, int code) {
            }
        });
        // 投票
        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(String message, List<OAVoteListBean> list) {
                mVoteList = new ArrayList<OAVoteListBean>();
                if (list != null && list.size() > 0) {
                    mVoteList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
                }

                if (mVoteList != null && mVoteList.size() > 3) {
                    mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mVoteList);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(getContext(), error);
            }
        });

        // Only announcements are loaded at startup; the other list requests are not made here. The
        // arguments are passed as strings: "20" and "1".
        mAnnouncementListBiz.request("20", "1");


        /************************最近记录**************************************************************/
        // 员工打卡记录
        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> mRecordList) {
                isrecordrequest = false;
                // Results are dropped unless tab 3 of the recent-records area is still selected.
                // This keeps a late response from overwriting another tab's content. The in-flight
                // flag is still cleared first.
                if (currentMoreClick != 3) {
                    return;
                }
                if (mRecordList != null && mRecordList.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }
                // Only the first record is shown. Lists of size one or zero go through the else
                // branch unchanged, including a null list.
                if (mRecordList != null && mRecordList.size() > 1) {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(mRecordList.subList(0, 1));
                } else {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(mRecordList);
                }

            }

            @Override
            public void onFail(String error, int code) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), error);
            }
        });

        // 人员申请处理记录
        mOAOperationRecordBiz = new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAOperationRecordBean> list) {
                // Only the newest operation record is shown, converted into the shared record
                // type. Type 1 tells the adapter to render it as an application record.
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setRemark(list.get(0).getRemark());
                    bean.setTime(list.get(0).getTime());
                    bean.setName(list.get(0).getName());
                    bean.setAvatar(list.get(0).getAvator());
                    mRecordList.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(mRecordList);
                } else {
                    // When the list is empty, a placeholder row is shown instead of the empty
                    // view, with the shop logo and the current time in Unix seconds.
                    List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无动态");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(System.currentTimeMillis() / 1000 + "");
                    mRecordList.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(mRecordList);
                }
            }

            @Override
            public void onFailure(String error, int code) {
            }
        });
        // The arguments are passed as strings: "5" and "0".
        mOAOperationRecordBiz.request("5", "0");


        // 成员打卡状态
        mMemberListBiz = new GetInterviewMemberListBiz(new GetInterviewMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<IntenviewMemberListBean> lists) {
                if (lists != null && lists.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    // 非正常打卡
                    String remark = "";
                    // An is_normal value of "9" marks an outside sign-in and takes priority over
                    // the working or resting status. Otherwise, status "1" means working and
                    // anything else means resting.
                    if (lists.get(0).getIs_normal().equals("9")) {
                        remark = "外出签到";
                    } else {
                        if (lists.get(0).getStatus().equals("1")) {
                            remark = "工作中";
                        } else {
                            remark = "休息中";
                        }
                    }
                    bean.setName(lists.get(0).getName());
                    bean.setRemark(remark);
                    bean.setAvatar(lists.get(0).getAvatar());
                    // The raw dkdt value is used as the time, whereas the empty-state row below
                    // formats the current time as "yyyy-MM-dd HH:mm".
                    bean.setTime(lists.get(0).getDkdt());
                    mRecordList.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(mRecordList);

                } else {
                    List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无成员");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                    mRecordList.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(mRecordList);
                }
            }

            @Override
            public void onFail(String error, int code) {
            }
        });

        // 员工位置，显示在地图上
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> lists) {
                // The list allocated here is immediately replaced by the response list, which may
                // be null. Markers are only redrawn when the list is non-empty, so old markers
                // stay when the list is empty.
                mEmployeesLocationBeanList = new ArrayList<EmployeesLocationBean>();
                mEmployeesLocationBeanList = lists;
                isemployeesrequest = false;
                if (lists != null && lists.size() > 0) {
                    upmapmarker(lists);
                }
            }

            @Override
            public void onFail(String error, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), error);
            }
        });
        // Employee locations need a non-empty company id; otherwise no request is sent.
        if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.company_id)) {
            mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
        }
        /**********************************考勤***********************************************************/
        initAttendance();
    }

}
