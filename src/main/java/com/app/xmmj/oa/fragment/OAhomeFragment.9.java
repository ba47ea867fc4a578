package com.app.xmmj.oa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpConstants;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MineExpansionPackageBuyActivity;
import com.app.xmmj.mine.activity.MineRenewFeePackageActivity;
import com.app.xmmj.oa.activity.AnnouncementReleaseActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OAEventReleaseActivity;
import com.app.xmmj.oa.activity.OAHomeRecordListActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAMeetingReleaseActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAOperationRecordListActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.activity.OAPolicyReleaseActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAVoteActivity;
import com.app.xmmj.oa.activity.ReportActivity;
import com.app.xmmj.oa.activity.VoteReleaseActivity;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.biz.GetInterviewMemberListBiz;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.oa.biz.OAOperationRecordBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.CommunicationGridView;
import java.util.ArrayList;

/**
 * Home screen of the OA module. Every tap is routed through onClick by view id. Most entries are
 * gated on the current package: the member count must not exceed the supported count, and
 * is_expire must be 0.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener {
    private Shop mShop;
    private CommunicationGridView gvTab1;
    private MyDiscoverAdapter mAdapter;
    private LatLng latLng;
    private AMap mAMap;
    private GetRecordListBiz mGetRecordListBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private OAHomeNoticationMessageBean mMessageBean;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private AlertDialog mSignDialog;
    private RelativeLayout rlTab1;
    private RelativeLayout rlTab2;
    private RelativeLayout rlTab3;
    private RelativeLayout rlTab4;
    private RelativeLayout rlTab5;
    private RelativeLayout rlTab6;
    private RelativeLayout rlTab7;
    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    private TextView tvTab5;
    private TextView tvTab6;
    private TextView tvTab7;
    /**
     * Names and icon arrays pair up by index. Each names array must keep the same length and order
     * as its matching icon array, or the grid will show the wrong icon under a label.
     */
    public String[] mTabNames7 = {
            "招聘", "档案", "名册", "绩效", "培训", "薪资",
    };
    public String[] mTabNames2 = {
            "数据", "详情"
    };
    private int[] mTabRes2 = {
            R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon
    };
    public String[] mTabNames3 = {
            "客户", "电商", "代理", "项目管理",
    };
    private int[] mTabRes3 = {
            R.drawable.master_crm_icon, R.drawable.master_dianshang_icon, R.drawable.daili, R.drawable.xiangmuguanli
    };
    public String[] mTabNames4 = {
            "账目", "报税", "金库", "预算"
    };
    private int[] mTabRes4 = {
            R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan
    };
    public String[] mTabNames5 = {
            "采购", "资管中心"
    };
    private int[] mTabRes5 = {
            R.drawable.master_gongyings, R.drawable.master_cangku_icon
    };
    public String[] mTabNames6 = {
            "法律服务", "金融服务", "知识产权", "咨询培训"
    };
    private int[] mTabRes6 = {
            R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon, R.drawable.master_kjfw_icon
    };
    /**
     * Selects which top item the release and detail buttons act on: 0 announcement, 1 event, 2
     * policy, 3 meeting, 4 vote. Any other value makes both buttons do nothing.
     */
    private int selecttoptype = 0;
    private ArrayList<String> mDatas;
    private MyShopsBean mMyShopsBean;
    /**
     * Sub-tab currently chosen by a tap. It starts at 1, enterprise dynamics.
     */
    private int currentMoreClick = 1;
    /**
     * Sub-tab whose list is currently shown. It is kept equal to currentMoreClick once a switch is
     * done.
     */
    private int moreClick = 1;
    /**
     * Top tab currently shown. It starts at 1.
     */
    private int currentOA = 1;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.master_attendance_tv:
                // Only a count above the limit blocks entry. With 10 supported members, 10 current
                // members still pass and 11 are stopped. This check runs before the expiry check,
                // so an over-limit shop sees the member message even when the package has also
                // expired.
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), OAAttendanceActivity.class);
                    // Permission id 1000 grants every module on top of that module's own id, so
                    // either one unlocks editing inside the attendance screen.
                    intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000) ? true : false);
                    intent.putExtra("extra:type_id", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.ivLocation:
                // Moves the map back to latLng, the last position stored in that field.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.close_ll:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    if (selecttoptype == 0) {// 公告
                        // Announcement release requires id 5 or 1000.
                        if (!isPermission(1, 5) && !isPermission(1, 1000)) {
                            ToastUtil.show(getContext(), "您的权限不足");
                            return;
                        }
                        intent = new Intent(getContext(), AnnouncementReleaseActivity.class);
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("extra:type_id", 3);
                        startActivity(intent, bunlde);
                    } else if (selecttoptype == 1) {// 事项
                        // Event release requires id 10 or 1000.
                        if (!isPermission(1, 10) && !isPermission(1, 1000)) {
                            ToastUtil.show(getContext(), "您的权限不足");
                            return;
                        }
                        intent = new Intent(getContext(), OAEventReleaseActivity.class);
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("extra:type_id", 3);
                        startActivity(intent, bunlde);
                    } else if (selecttoptype == 2) {//制度
                        // Policy release requires id 11 or 1000.
                        if (!isPermission(1, 11) && !isPermission(1, 1000)) {
                            ToastUtil.show(getContext(), "您的权限不足");
                            return;
                        }
                        intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("extra:title", 3);
                        // Only the policy release puts its bundle into the intent's extras. The
                        // other release targets hand their bundle to startActivity as a separate
                        // argument.
                        intent.putExtras(bunlde);
                        startActivity(intent);
                    } else if (selecttoptype == 3) {// 会议
                        // Meeting release requires id 9 or 1000.
                        if (!isPermission(1, 9) && !isPermission(1, 1000)) {
                            ToastUtil.show(getContext(), "您的权限不足");
                            return;
                        }
                        intent = new Intent(getContext(), OAMeetingReleaseActivity.class);
                        Bundle bunlde = new Bundle();
                        bunlde.putInt("extra:type_id", 3);
                        startActivity(intent, bunlde);
                    } else if (selecttoptype == 4) {// 投票
                        // Vote release is opened without any permission check, unlike the other
                        // four release targets.
                        intent = new Intent(getContext(), VoteReleaseActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.open_detail_ll:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    if (selecttoptype == 0) {// 公告
                        // Repeats the member-limit and expiry checks already made above, so with
                        // the same package data these branches behave the same.
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 1) {// 事项
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAEventActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 2) {// 制度
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAPolicyActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000) ? true : false);
                            // The policy list receives the shop type as its title extra, while
                            // policy release sends the fixed value 3.
                            intent.putExtra("extra:title", mMyShopsBean.type);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 3) {// 会议
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000) ? true : false);
                            // Only id 1000 marks the user as meeting owner. Editing also accepts
                            // id 9.
                            intent.putExtra("extra:isowner", isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 4) {// 投票
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAVoteActivity.class);
                            // The vote list grants editing only through id 1000. No
                            // module-specific id is checked.
                            intent.putExtra("extra:permission", isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    // intent stays null when the chosen branch only shows the expiry message or
                    // selecttoptype matches no branch, so nothing is started in those cases.
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.left_tv:
                break;
            case R.id.right_tv:
                // The management screen is opened only when at least one entry is present. A null
                // or empty list leaves the tap without effect.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                Bundle extra = new Bundle();
                extra.putInt("extra:index", 0);
                extra.putString("extra:title", getString(R.string.company_management));
                extra.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, extra);
                break;
            case R.id.logo_iv:
                // A status of "1" is the only value that opens the company detail. Any other
                // status, or no shop bean at all, shows the closed-company message.
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    Intent intent2 = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent2.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent2);
                } else {

                    ToastUtil.show(getContext(), "公司已关闭");
                }

                break;
            case R.id.master_share_view:
                if (mMyShopsBean != null) {
                    Intent intent1 = new Intent(getContext(), ShareGoodsDetailActivity.class);
                    // Sharing needs a store id. When it is empty, the share stops here and no
                    // screen opens.
                    if (!TextUtils.isEmpty(mMyShopsBean.store_id)) {
                        intent1.putExtra("extra:share_id", mMyShopsBean.store_id);
                    } else {
                        ToastUtil.show(getContext(), "id is null");
                        return;
                    }
                    intent1.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                    intent1.putExtra("extra:share_image_url", mMyShopsBean.logo);
                    intent1.putExtra("extra:share_title", mMyShopsBean.name);
                    // The share text is the shop address. It is left out when mShop is null.
                    if (mShop != null) {
                        intent1.putExtra("extra:share_content", mShop.address);
                    }
                    intent1.putExtra("extra:share_type", 2);
                    startActivity(intent1);
                    // Replaces the default activity animation with a fade for the share screen.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.add_people_num_tv:
                // Buying an expansion skips the member-limit check, because buying one is the way
                // to get back under the limit. An expired or missing package still blocks it.
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                    return;
                }
                Intent intent1 = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                intent1.putExtra("extra:id", mShop.combo_info.getStore_id());
                intent1.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(intent1);
                break;
            // Renewal has no package checks, so an expired shop can always reach this screen.
            case R.id.open_mine_package_tv:
                Intent intent2 = new Intent(getContext(), MineRenewFeePackageActivity.class);
                intent2.putExtra("extra:id", mShop.combo_info.getStore_id());
                intent2.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                intent2.putExtra("extra:combo_id", mShop.combo_info.getCombo_id());
                startActivity(intent2);
                break;
            case R.id.open_more_record_rl:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    // currentMoreClick picks the full list screen: 1 opens the enterprise dynamics
                    // records, 2 opens the employee list, and 3 opens the access record list for
                    // the company in mMyShopsBean.
                    if (currentMoreClick == 1) {
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    } else if (currentMoreClick == 2) {
                        startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                    } else {
                        Intent recordIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
                        // Opens the access record list for the company id held in mMyShopsBean.
                        recordIntent.putExtra("extra:id", mMyShopsBean.company_id);
                        startActivity(recordIntent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.tvAccessRecord:// 查阅记录
                currentMoreClick = 3;
                // moreClick remembers which sub-tab is shown. currentMoreClick is written first,
                // so open_more_record_rl always follows the last tap. Tapping the sub-tab that is
                // already shown returns here and sends no new request.
                if (moreClick == currentMoreClick) {
                    return;
                } else {
                    tvAccessRecord.setSelected(true);
                    tvEnterpriseDynamics.setSelected(false);
                    tvMemberistribution.setSelected(false);
                    tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                    tvMemberistribution.setBackground(null);
                    tvEnterpriseDynamics.setBackground(null);
                    moreClick = 3;
                }
                // Each switch to this sub-tab reloads its list from the server.
                mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
                break;
            case R.id.tvMemberistribution:// 成员分布
                currentMoreClick = 2;
                if (moreClick == currentMoreClick) {
                    return;
                } else {
                    tvMemberistribution.setSelected(true);
                    tvEnterpriseDynamics.setSelected(false);
                    tvAccessRecord.setSelected(false);
                    tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                    tvAccessRecord.setBackground(null);
                    tvEnterpriseDynamics.setBackground(null);
                    moreClick = 2;
                }
                // This request takes its company id from the stored preferences, while the access
                // record request reads it from mMyShopsBean.
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
                break;
            case R.id.tvEnterpriseDynamics:// 企业动态
                currentMoreClick = 1;
                if (moreClick == currentMoreClick) {
                    return;
                } else {
                    tvEnterpriseDynamics.setSelected(true);
                    tvMemberistribution.setSelected(false);
                    tvAccessRecord.setSelected(false);
                    tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                    tvAccessRecord.setBackground(null);
                    tvMemberistribution.setBackground(null);
                    moreClick = 1;
                }
                // The enterprise dynamics preview is reloaded each time this sub-tab becomes
                // selected.
                mOAOperationRecordBiz.request("5", "0");
                break;
            case R.id.signGoOutTxt:
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                // Both buttons only close the dialog, so confirming does not sign in.
                builder.setTitle("签到").setMessage("是否在该位置进行外勤签到？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.ivSign:
                // mSignDialog has to exist before ivSign can be tapped, or this call has nothing
                // to show.
                mSignDialog.show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.llBottomApproval:// 待办审批
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                    // Approval editing needs id 8 or 1000.
                    intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                    // For approvals, the owner flag is also set by permission id 1, not only by
                    // 1000.
                    intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomJournal:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                    // For the journal, only id 1000 marks the user as owner. Editing also accepts
                    // id 32.
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomLiaison:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    // The report screen needs no permission, only a package within its member
                    // limit that has not expired.
                    startActivity(new Intent(getContext(), ReportActivity.class));
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomTask:
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
                    // Task editing needs id 7 or 1000.
                    intent.putExtra("extra:permission", isPermission(1, 7) || isPermission(1, 1000));
                    // For tasks, the owner flag is also set by permission id 1, the same as for
                    // approvals.
                    intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.tvTab1:
                // currentOA records the selected top tab, 1 to 7, in the same order as the tab
                // views.
                currentOA = 1;
                // A fresh adapter is built on every switch. The message bean is handed to it again
                // so the adapter keeps the current message data after the swap.
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames1_1, mTabRes1_1);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(true);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                tvTab6.setSelected(false);
                tvTab7.setSelected(false);
                // The first tab uses the left-edge background and tab 6 uses the right-edge one.
                // All other tabs use the center background.
                rlTab1.setBackgroundResource(R.drawable.oa_home_tab_left);
                rlTab2.setBackground(null);
                rlTab3.setBackground(null);
                rlTab4.setBackground(null);
                rlTab5.setBackground(null);
                rlTab6.setBackground(null);
                rlTab7.setBackground(null);
                // The selected tab shows its long label and all others show their short one. Every
                // tab case rewrites all seven labels, so a newly added tab must do the same.
                tvTab1.setText("行政管理");
                tvTab2.setText("信息");
                tvTab3.setText("业务");
                tvTab4.setText("财务");
                tvTab5.setText("后勤");
                tvTab6.setText("增值");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab2:
                currentOA = 2;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames2, mTabRes2);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(true);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                tvTab6.setSelected(false);
                tvTab7.setSelected(false);
                rlTab2.setBackgroundResource(R.drawable.oa_home_tab_center);
                rlTab1.setBackground(null);
                rlTab3.setBackground(null);
                rlTab4.setBackground(null);
                rlTab5.setBackground(null);
                rlTab6.setBackground(null);
                rlTab7.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息安全");
                tvTab3.setText("业务");
                tvTab4.setText("财务");
                tvTab5.setText("后勤");
                tvTab6.setText("增值");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab3:
                currentOA = 3;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames3, mTabRes3);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(true);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                tvTab6.setSelected(false);
                tvTab7.setSelected(false);
                rlTab3.setBackgroundResource(R.drawable.oa_home_tab_center);
                rlTab1.setBackground(null);
                rlTab2.setBackground(null);
                rlTab4.setBackground(null);
                rlTab5.setBackground(null);
                rlTab6.setBackground(null);
                rlTab7.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息");
                tvTab3.setText("业务拓展");
                tvTab4.setText("财务");
                tvTab5.setText("后勤");
                tvTab6.setText("增值");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab4:
                currentOA = 4;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames4, mTabRes4);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(true);
                tvTab5.setSelected(false);
                tvTab6.setSelected(false);
                tvTab7.setSelected(false);
                rlTab4.setBackgroundResource(R.drawable.oa_home_tab_center);
                rlTab1.setBackground(null);
                rlTab2.setBackground(null);
                rlTab3.setBackground(null);
                rlTab5.setBackground(null);
                rlTab6.setBackground(null);
                rlTab7.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息");
                tvTab3.setText("业务");
                tvTab4.setText("财务管理");
                tvTab5.setText("后勤");
                tvTab6.setText("增值");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab5:
                currentOA = 5;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames5, mTabRes5);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(true);
                tvTab6.setSelected(false);
                tvTab7.setSelected(false);
                rlTab5.setBackgroundResource(R.drawable.oa_home_tab_center);
                rlTab1.setBackground(null);
                rlTab2.setBackground(null);
                rlTab3.setBackground(null);
                rlTab4.setBackground(null);
                rlTab6.setBackground(null);
                rlTab7.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息");
                tvTab3.setText("业务");
                tvTab4.setText("财务");
                tvTab5.setText("后勤保障");
                tvTab6.setText("增值");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab6:
                currentOA = 6;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames6, mTabRes6);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                tvTab6.setSelected(true);
                tvTab7.setSelected(false);
                rlTab6.setBackgroundResource(R.drawable.oa_home_tab_right);
                rlTab1.setBackground(null);
                rlTab2.setBackground(null);
                rlTab3.setBackground(null);
                rlTab4.setBackground(null);
                rlTab5.setBackground(null);
                rlTab7.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息");
                tvTab3.setText("业务");
                tvTab4.setText("财务");
                tvTab5.setText("后勤");
                tvTab6.setText("增值服务");
                tvTab7.setText("人力");
                break;
            case R.id.tvTab7:
                currentOA = 7;
                mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames7, mTabRes7);
                gvTab1.setAdapter(mAdapter);
                mAdapter.setMessageBean(mMessageBean);
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                tvTab6.setSelected(false);
                tvTab7.setSelected(true);
                rlTab7.setBackgroundResource(R.drawable.oa_home_tab_center);
                rlTab1.setBackground(null);
                rlTab3.setBackground(null);
                rlTab4.setBackground(null);
                rlTab5.setBackground(null);
                rlTab6.setBackground(null);
                rlTab2.setBackground(null);
                tvTab1.setText("行政");
                tvTab2.setText("信息");
                tvTab3.setText("业务");
                tvTab4.setText("财务");
                tvTab5.setText("后勤");
                tvTab6.setText("增值");
                tvTab7.setText("人力资源");
                break;
        }
    }

}
