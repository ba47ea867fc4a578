/*
 * Shows one store's detail page inside CityCompanyDetailActivity. It loads the store by id through
 * GetCityCompanyDetailBiz, then refreshView fills the banner, rating, address, owner,
 * customer-service list, reviews, job count and join/quit buttons. The loaded StoreDetail in
 * mStoreDetail is the shared state: it is written to DaoSharedPreferences, passed to the host's
 * listeners, and read later by onClick and onItemClick. The request starts in initBiz, so views
 * can be tapped before the reply, and most click paths check mStoreDetail first. Joining goes
 * through GroupQuitOrJoinBiz and reloads the detail on success, while quitting opens an OA
 * approval screen instead.
 */
package com.app.xmmj.city.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.activity.PoiRouteaSearchActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.biz.ApplyFriendBiz;
import com.app.xmmj.biz.GetIsFriendBiz;
import com.app.xmmj.city.activity.CityAllCommentActivtiy;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.adapter.CityCustomServiceAdapter;
import com.app.xmmj.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.xmmj.city.bean.Manager;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.city.biz.GetCityCompanyDetailBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.biz.GroupQuitOrJoinBiz;
import com.app.xmmj.oa.activity.ApproveReleaseActivity;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.AdBanner;
import com.app.xmmj.widget.DialogUtil;
import com.app.xmmj.widget.UnScrollListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One onClick switch serves every button and one onItemClick serves both lists. The host activity
 * must implement OnUpdateCollectStateListener and must be a CityCompanyDetailActivity, because
 * onAttach and initBiz cast it to those types and would throw ClassCastException otherwise.
 */
public class CityCompanyDetailFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private AdBanner mBanner;

    private TextView mShopName;

    private TextView mShopFavorable;

    private RatingBar mStarRb;

    private TextView mShopIntroduce;

    private TextView mShopAddress;

    private TextView mBusinessHours;

    private TextView mVisitorVolume;

    private TextView mLocationAddress;

    private TextView mShopkepperName;

    private TextView mCheckMore;
    private TextView mKeeperTv;

    private ImageView mPhoneImg;

    private TextView mAddFriend;

    private LinearLayout mShopManagerLl;


    private UnScrollListView mCustomServiceLv;
    private UnScrollListView mEvaluateLv;

    private CityCustomServiceAdapter mCityCustomServiceAdapter;

    private CityNetFriendEvaluateAdapter mEvaluateAdapter;

    private StoreDetail mStoreDetail;

    /**
     * Rebuilt on each refreshView. It holds only the managers whose type is "2" and is the same
     * list given to mCityCustomServiceAdapter, so onItemClick positions index straight into it.
     */
    private List<Manager> mManagers;
    /**
     * The last manager in storeDetail.manager whose type is not "2". It is the chat target when
     * the shop manager row is tapped.
     */
    private Manager shopKeeper;


    private ApplyFriendBiz mApplyFriendBiz;

    /**
     * Created on the first add-friend tap and reused on later taps.
     */
    private Dialog mCustomDialog;
    private TextView mClickToView;//点击查看营业执照

    /**
     * Optional. It is invoked only from the detail success callback, so a listener set after a
     * load hears about the next load only, such as the reload after a successful join.
     */
    private OnGetStoreDetailListener mOnGetStoreDetailListener;

    private GetCityCompanyDetailBiz mGetCityCompanyDetailBiz;
    //新加入商家状态
    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;
    /**
     * Holds the quit and join buttons. findView makes it visible, and refreshView hides it when
     * the viewer is the store owner.
     */
    private LinearLayout mQuitOrJoinGroupView;
    private TextView mQuittv;
    private TextView mJointv;
    private OnUpdateCollectStateListener mOnUpdateCollectStateListener;

    /**
     * Read only in findView, so a value passed to setType must arrive before the views are found
     * to have any effect.
     */
    private  int type = 2;
    /**
     * Checked before placing a call and requested from the permission dialog in onClick.
     */
    private static String PERMISSIONS [] = {Manifest.permission.CALL_PHONE};
    private TextView mJobTv;

    /**
     * Store the callback that receives each successfully loaded StoreDetail before refreshView
     * runs.
     */
    public void setOnGetStoreDetailListener(OnGetStoreDetailListener mOnGetStoreDetailListener) {
        this.mOnGetStoreDetailListener = mOnGetStoreDetailListener;
    }

    /**
     * Only findView reads this value, so call it before the fragment's views are looked up.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The layout must contain every id looked up in findView, because each result is used
        // without a null check.
        return inflater.inflate(R.layout.city_company_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBanner = (AdBanner) findViewById(R.id.banner_ad);


        mShopName = (TextView) findViewById(R.id.shop_name);
        mShopFavorable = (TextView) findViewById(R.id.shop_favorable);
        mStarRb = (RatingBar) findViewById(R.id.score_rb);
        mShopIntroduce = (TextView) findViewById(R.id.shop_introduce);
        mShopAddress = (TextView) findViewById(R.id.shop_address);
        mBusinessHours = (TextView) findViewById(R.id.business_hours);
        mVisitorVolume = (TextView) findViewById(R.id.visitor_volume);
        mLocationAddress = (TextView) findViewById(R.id.location_address);

        mPhoneImg = (ImageView) findViewById(R.id.phone_icon);
        mShopkepperName = (TextView) findViewById(R.id.shopkeeper_name);

        mAddFriend = (TextView) findViewById(R.id.add_friend);
        mQuitOrJoinGroupView = (LinearLayout) findViewById(R.id.quit_or_join_group_ll);
        mQuittv = (TextView) findViewById(R.id.quit_group_tv);
        mJointv = (TextView) findViewById(R.id.join_group_tv);
        mJobTv = (TextView) findViewById(R.id.job_tv);
        mJobTv.setOnClickListener(this);

        // Both branches set the same label, make the join/quit row visible and set the same quit
        // text, so the outcome here is the same for every type value.
        if (type== 3){
            TextView mInformationTv = (TextView) findViewById(R.id.information_tag);
            mInformationTv.setText("信息");
            mQuitOrJoinGroupView.setVisibility(View.VISIBLE);
            mQuittv.setText("申请退出");
        }else {
            TextView mInformationTv = (TextView) findViewById(R.id.information_tag);
            mInformationTv.setText("信息");
            mQuitOrJoinGroupView.setVisibility(View.VISIBLE);
            mQuittv.setText("申请退出");
        }

        mClickToView = (TextView) findViewById(R.id.click_to_view);

        mShopManagerLl = (LinearLayout) findViewById(R.id.shop_manager_ll);

        mCustomServiceLv = (UnScrollListView) findViewById(R.id.customer_service_lv);
        mEvaluateLv = (UnScrollListView) findViewById(R.id.evaluate_lv);

        mCheckMore = (TextView) findViewById(R.id.check_more);
        mKeeperTv = (TextView) findViewById(R.id.keeper_tv);

        // All of these route to onClick, which dispatches on the view id.
        mPhoneImg.setOnClickListener(this);
        mClickToView.setOnClickListener(this);
        mAddFriend.setOnClickListener(this);
        mShopManagerLl.setOnClickListener(this);
        mCheckMore.setOnClickListener(this);
        mLocationAddress.setOnClickListener(this);
        mShopkepperName.setOnClickListener(this);
        mQuittv.setOnClickListener(this);
        mJointv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Runs first so the detail request is already in flight while the adapters are being
        // attached.
        initBiz();

        mCityCustomServiceAdapter = new CityCustomServiceAdapter(getActivity());
        mCustomServiceLv.setAdapter(mCityCustomServiceAdapter);
        // Both lists share onItemClick, which tells them apart by comparing parent with each list.
        mCustomServiceLv.setOnItemClickListener(this);

        mEvaluateAdapter = new CityNetFriendEvaluateAdapter(getActivity());
        mEvaluateLv.setAdapter(mEvaluateAdapter);
        mEvaluateLv.setOnItemClickListener(this);
    }

    private void initBiz() {
        mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(getActivity(), "好友申请已发送");
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });


        // The success path stores the detail, saves the company id and name in shared preferences,
        // notifies the optional listener, and then redraws the page in that order.
        mGetCityCompanyDetailBiz = new GetCityCompanyDetailBiz(new GetCityCompanyDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail storeDetail) {
                // A null reply is dropped, leaving the page and mStoreDetail as they were.
                if (storeDetail == null) return;

                mStoreDetail = storeDetail;

                // These are stored globally in DaoSharedPreferences on every successful load, so
                // the last store viewed overwrites earlier values.
                DaoSharedPreferences.getInstance().setCompanyId(mStoreDetail.company_id);
                DaoSharedPreferences.getInstance().setCompanyName(mStoreDetail.store_name);
                if (null != mOnGetStoreDetailListener) {
                    mOnGetStoreDetailListener.OnGetStoreDetailSucess(mStoreDetail);
                }
                refreshView(storeDetail);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        // The store id comes from the host activity. This cast requires the fragment to be
        // attached to a CityCompanyDetailActivity when initBiz runs.
        mGetCityCompanyDetailBiz.request(((CityCompanyDetailActivity) getActivity()).getStoreId());
        //申请加入公司退出公司
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            // On success, the same detail request is sent again, so refreshView redraws the
            // join/quit buttons from the new isingroup value.
            @Override
            public void onSuccess() {
                // 重新获取详情
                mGetCityCompanyDetailBiz.request(((CityCompanyDetailActivity) getActivity()).getStoreId());
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });

    }

    /**
     * Called once per successful load. It writes every section from storeDetail, hides sections
     * that have no data, and then lets the host update its collect state.
     */
    private void refreshView(StoreDetail storeDetail) {
        mShopName.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" : storeDetail.store_name);
        // A non-empty level must be numeric: "4.5" gives 4.5 stars, while text that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        mStarRb.setRating(TextUtils.isEmpty(storeDetail.level) ? 0 : Float.parseFloat(storeDetail.level));
        mShopFavorable.setText("好评率 : " + storeDetail.praise);
        mShopIntroduce.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        // The separate address line is always hidden. The address is shown in mLocationAddress,
        // which also opens navigation when tapped.
        mShopAddress.setVisibility(View.GONE);
        mBusinessHours.setText(TextUtils.isEmpty(storeDetail.business_hour) ? "" : storeDetail.business_hour);
        // With viewcount "120" the text is "访问量:120". With an empty viewcount only the label
        // "访问量:" is shown.
        mVisitorVolume.setText(TextUtils.isEmpty(storeDetail.viewcount) ?
                "访问量:" : "访问量:" + storeDetail.viewcount);
        mLocationAddress.setText(TextUtils.isEmpty(storeDetail.address)
                ? "" : storeDetail.address);


        // Without an owner, the name view keeps whatever text it already had.
        if (storeDetail.owner != null) {
            mShopkepperName.setText(
                    NameShowUtil.showName(storeDetail.owner.member_id, storeDetail.owner.name, storeDetail.owner.nickname));
        }

        // The add-friend button stays hidden when the server says the two are already friends
        // ("1"). Otherwise it is hidden when there is no owner or the viewer is the owner.
        if (storeDetail.friend != null && storeDetail.friend.equals("1")) {
            mAddFriend.setVisibility(View.GONE);
        } else {
            String userId = DaoSharedPreferences.getInstance().getUserId();
            if (storeDetail.owner == null || storeDetail.owner.member_id.equals(userId)) {
                mAddFriend.setVisibility(View.GONE);
            } else {
                mAddFriend.setVisibility(View.VISIBLE);
            }
        }

        // The banner images are redrawn from storeDetail.banner on each refresh.
        EventCommon.showBanners(getContext(), mBanner, storeDetail.banner);

        // On a banner tap, every banner's img is copied into a string array and passed to
        // ImagePagerActivity.
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<Banner> banners) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // The array is sized to the list. Three banners give data of length 3, with
                // indices 0 to 2 filled in order.
                String[] data = new String[banners.size()];
                int i = 0;
                for (Banner b : banners) {
                    data[i] = banners.get(i).img;
                    i++;
                }
                intent.putExtra("image_urls", data);
                getActivity().startActivity(intent);
            }
        });

        // An empty or missing manager list hides the shop manager row and leaves the
        // customer-service adapter unchanged.
        if (!CollectionUtil.isEmpty(storeDetail.manager)) {
            mManagers = new ArrayList<Manager>();
            shopKeeper = new Manager();
            for (Manager manager : storeDetail.manager) {
                // Example: types ["1","2","2"] put the two "2" entries into mManagers and make the
                // "1" entry shopKeeper. If two entries are not "2", the later one wins.
                if (manager.type.equals("2")) {
                    mManagers.add(manager);
                } else {
                    shopKeeper = manager;
                }
            }
            mCityCustomServiceAdapter.setDataSource(mManagers);

            // The row stays visible only when the chosen shopKeeper has a non-empty member_id. If
            // no entry qualifies, shopKeeper stays the newly built Manager, and its member_id
            // decides whether the row is shown.
            if (shopKeeper != null) {
                if (!TextUtils.isEmpty(shopKeeper.member_id)) {
                    mKeeperTv.setText(NameShowUtil.showName(shopKeeper.member_id, shopKeeper.name, shopKeeper.nickname));
                } else {
                    findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
        }

        // When there are no comments, both the review list and its "check more" link are hidden.
        // Nothing here shows them again on a later refresh.
        if (CollectionUtil.isEmpty(storeDetail.comment)) {
            mEvaluateLv.setVisibility(View.GONE);
            findViewById(R.id.check_more).setVisibility(View.GONE);
        } else {
            mEvaluateAdapter.setDataSource(storeDetail.comment);
        }

        // This runs after onAttach has set the listener, and it gives the host the same detail to
        // update its collect state.
        if (mOnUpdateCollectStateListener != null) {
            mOnUpdateCollectStateListener.updateCollectState(storeDetail);
        }
        // For isingroup 1, join is disabled and shows "已加入" while quit is enabled. For 0 it is the
        // reverse. Any other value leaves both buttons as they were.
        if (storeDetail.isingroup == 1) {
            mJointv.setEnabled(false);
            mQuittv.setEnabled(true);
            mJointv.setText("已加入");
            mJointv.setBackgroundResource(R.drawable.quit_group_gray_btn);
            mQuittv.setBackgroundResource(R.drawable.quit_group_red_btn);
        } else if (storeDetail.isingroup == 0) {
            mQuittv.setEnabled(false);
            mJointv.setEnabled(true);
            mJointv.setText("申请加入");
            mQuittv.setBackgroundResource(R.drawable.quit_group_gray_btn);
            mJointv.setBackgroundResource(R.drawable.quit_group_blue_btn);
        }
        // The owner check runs after the button states are set, so for the owner the whole row is
        // hidden whatever isingroup says.
        DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
        if (instance != null) {
            if (storeDetail.owner != null) {
                //判断自己是不是老板，老板没有加入退出按钮
                if (storeDetail.owner.member_id.equals(instance.getUserId())) {
                    mQuitOrJoinGroupView.setVisibility(View.GONE);
                }
            }
        }
        // For example, a job_count of 5 shows "招聘职位(5)". The button is made visible only once a
        // detail has loaded.
        mJobTv.setText("招聘职位("+mStoreDetail.job_count+")");
        mJobTv.setVisibility(View.VISIBLE);
    }


    /**
     * Call this only after a detail has loaded. Before that, mStoreDetail is null and reading
     * description throws NullPointerException.
     */
    public String getStoreIntroduce() {
        return mStoreDetail.description;
    }


    /**
     * ACTION_CALL dials directly, so this needs the CALL_PHONE permission, which onClick checks
     * before calling it. The number is "tel:" followed by the store's telephone.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mStoreDetail.telephone));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_icon:
                //检测登录
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if (null == mStoreDetail) {
                    ToastUtil.show(getActivity(), "暂未获取到数据，请稍后！");
                    return;
                }
                // An empty token also counts as logged out and opens the login screen.
                String currentToken = DaoSharedPreferences.getInstance().getCurrentTokenCode();
                if (currentToken.equals("")) {
                    startIntent(LoginActivity.class);
                } else {
                    // With the permission already granted, the call starts at once. Otherwise a
                    // dialog offers to request it.
                    if (PermissionCheckUtil.checkPermissions(getContext(), PERMISSIONS)) {
                        callPhone();//调用系统功能
                    } else {
                        DialogUtil.INSTANCE.showAskDialog(getActivity(),
                                "温馨提示",
                                "拨打电话需要调用拨打电话权限, 请先授权! ",
                                "授权",
                                "取消",
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // This only asks for the permission and places no call, so
                                        // the user has to tap the phone icon again after granting
                                        // it.
                                        PermissionCheckUtil.requestPermissions(getActivity(), PERMISSIONS);
                                        return null;
                                    }
                                });
                    }
                }
                break;
            case R.id.add_friend:
                // The dialog is built only once, so its message keeps the store name from the
                // first tap even after a later refresh. Taps before the detail loads are ignored.
                if (null == mStoreDetail) return;
                if (null == mCustomDialog) {
                    mCustomDialog = new CustomDialog.Builder(getActivity()).setMessage("是否添加" + mStoreDetail.store_name + "为好友？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mApplyFriendBiz.request(mStoreDetail.owner.member_id, "", 1, 1);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                mCustomDialog.show();
                break;
            // Opens the full review list for this store, keyed by store_id. Taps before the load
            // do nothing.
            case R.id.check_more://查看更多
                if (null != mStoreDetail) {
                    Intent intent = new Intent(getActivity(), CityAllCommentActivtiy.class);
                    intent.putExtra("extra:shop_id", mStoreDetail.store_id);
                    startActivity(intent);
                }
                break;
            case R.id.click_to_view://获取营业执照
                if (null != mStoreDetail) {
                    // An empty license URL shows a toast. Otherwise the single image opens in the
                    // pager at index 0.
                    if (TextUtils.isEmpty(mStoreDetail.business_license)) {
                        ToastUtil.show(getActivity(), "暂无信息可查看");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    String[] data = {mStoreDetail.business_license};
                    intent.putExtra("image_urls", data);
                    intent.putExtra("image_index", 0);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.location_address://导航到门店
                if (null == mStoreDetail) return;
                // The whole StoreDetail is passed as an extra, so the navigation screen receives
                // the address data without a new request.
                Intent intent = new Intent(getActivity(), PoiRouteaSearchActivity.class);
                intent.putExtra("extra:shop_detail", mStoreDetail);
                startActivity(intent);
                break;
            case R.id.shop_manager_ll:
                if (null == mStoreDetail) return;
                //检测登录
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                // Opens a private chat with shopKeeper as chosen in refreshView. The row is hidden
                // when that manager has no member_id.
                if (null != RongIM.getInstance()) {
                    RongIM.getInstance().startPrivateChat(getActivity(), shopKeeper.member_id, shopKeeper.nickname);
                }
                break;
            case R.id.shopkeeper_name:
                if (mStoreDetail == null || mStoreDetail.owner == null) {
                    return;
                }
                String userId = DaoSharedPreferences.getInstance().getUserId();
                // The owner tapping their own name only gets a toast. Other viewers open a friend
                // or stranger profile.
                if (mStoreDetail.owner.member_id.equals(userId)) {
                    ToastUtil.show(getActivity(), "当前用户是店主");
                    return;
                }
                // The same friend flag that hides the add-friend button picks the profile screen:
                // "1" opens the friend view, and any other value, including null, opens the
                // stranger view.
                if ("1".equals(mStoreDetail.friend)) {
                    Intent intent2 = new Intent(getActivity(), RongPersonDetailActivity.class);
                    intent2.putExtra("extra:member_id", mStoreDetail.owner.member_id);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(getActivity(), RongStrangerPersonDetailActivity.class);
                    intent2.putExtra("extra:member_id", mStoreDetail.owner.member_id);
                    startActivity(intent2);
                }

                break;
            // Quitting goes through an approval form rather than a direct request, as showDialog
            // shows.
            case R.id.quit_group_tv:
                showDialog("是否申请退出",2);
                break;
            // Joining asks for confirmation and then sends a join request with type 1.
            case R.id.join_group_tv:
                showDialog("是否申请加入",1);
                break;
            case R.id.job_tv: {
                if(mStoreDetail!=null){
                    // Opens the job offer list filtered by this store's company_id. Taps before
                    // the load do nothing.
                    Intent intent2 = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                    intent2.putExtra("extra:company_id",mStoreDetail.company_id);
                    startActivity(intent2);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * A type of 2 (quit) skips the dialog and opens ApproveReleaseActivity with a prefilled
     * general approval form, so info is used only for type 1. Type 1 shows a confirm dialog whose
     * positive button sends the join request.
     */
    private void showDialog(String info,final int type) {
        if (type==2){
            Intent intent = new Intent(getActivity(),ApproveReleaseActivity.class);
            OAApproveFormListBean.Data data = new OAApproveFormListBean.Data();
            // The form id "3" and the extra "extra:type_id" 3 are both set, keeping the form bean
            // and the extras consistent.
            data.id="3";//3-通用审批
            data.name="通用审批";
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:bean",data);
            bundle.putString("extra:key", "离职审批");
            bundle.putInt("extra:type_id",3);
            // It is started with request code 0. A successful join triggers a detail reload, but
            // this quit path reloads nothing here.
            startActivityForResult(ApproveReleaseActivity.class,bundle,0);//启动OA发审核
        }else {
            new CustomDialog.Builder(getContext())
                    .setTitle(info)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The join button can be tapped before the detail arrives, so the
                            // request is sent only once mStoreDetail is loaded.
                            if (mStoreDetail != null) {
                                mGroupQuitOrJoinBiz.request(mStoreDetail.company_id, "", type);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }

    }

    /**
     * 显示拨打电话的提示内容
     *
     * @param callPhoneBean 拨打电话需要的条件
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        // A new dialog is built on each call, with the title and message taken from callPhoneBean.
        // Both buttons dismiss it.
        new CustomDialog.Builder(getActivity())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Type "1" or "2" leads to identity verification, and "3" leads to opening
                        // a membership. Any other type only closes the dialog.
                        if (callPhoneBean.type.equals("1")
                                || callPhoneBean.type.equals("2")) {//身份信息
                            intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);
                        }
                        if (callPhoneBean.type.equals("3")) {//vip
                            intent = new Intent(getActivity(), MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Only the customer-service list acts on taps. Its position maps to mManagers because that
     * list feeds the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mCustomServiceLv) {
            Manager manager = mManagers.get(position);
            // Tapping yourself opens the chat directly, with no stranger check.
            if (manager.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                if (null != RongIM.getInstance()) {
                    RongIM.getInstance().startPrivateChat(getActivity(),
                            manager.member_id, manager.nickname);
                }
            } else {
                // When the local setting accepts messages from strangers, the chat opens at once
                // with no server round trip.
                if (DaoSharedPreferences.getInstance().isReceiveMsgFromStranger()) {
                    if (null != RongIM.getInstance()) {
                        RongIM.getInstance().startPrivateChat(getActivity(),
                                manager.member_id, manager.nickname);
                    }
                } else {
                    // Otherwise the server is asked whether this chat is allowed. A reply of "1"
                    // opens the chat and any other value shows a toast.
                    GetIsFriendBiz getIsFriendBiz = new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                        @Override
                        public void onAddSuccess(String isStrangerReceive, String msg) {
                            if ("1".equals(isStrangerReceive)) {
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(getActivity(),
                                            manager.member_id, manager.nickname);
                                }
                            } else {
                                ToastUtil.show(getActivity(), "您设置了不允许和陌生人聊天");
                            }
                        }

                        // Failure shows nothing and opens no chat.
                        @Override
                        public void onAddFail(String error, int errorCode) {

                        }
                    });
                    getIsFriendBiz.request(manager.member_id);
                }

            }
        } else if (parent == mEvaluateLv) {

        }
    }

    /**
     * The host activity implements this, and refreshView calls it after each successful load.
     */
    public interface OnUpdateCollectStateListener {
        void updateCollectState(StoreDetail storeDetail);
    }

    /**
     * Set through setOnGetStoreDetailListener. It is called before refreshView, so the page views
     * still show the previous data at that point.
     */
    public interface OnGetStoreDetailListener {
        void OnGetStoreDetailSucess(StoreDetail storeDetail);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mOnUpdateCollectStateListener = (OnUpdateCollectStateListener) activity;
    }

}
