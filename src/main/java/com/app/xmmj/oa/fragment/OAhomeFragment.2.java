package com.app.xmmj.oa.fragment;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ScreenUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.biz.GetCurrentAttendanceInfoBiz;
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
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.utils.DrawableUtil;
import com.app.xmmj.utils.LocationUtils;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Home screen of the OA module: a map with the user's location, shortcut counters, tabbed lists
 * and a bottom panel that slides with scrolling. It also listens for permission results,
 * geocoding, marker and info-window clicks, and location updates.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
        OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener {

    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private GeocodeSearch geocodeSearch;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private MyShopsBean mMyShopsBean;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private int selecttoptype = 0;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private int index = 0;
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>(); // 缓存所有外出记录
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>(); // 缓存所有请假记录
    private boolean isShow = true;
    private int currentMoreClick = 1;

    private ImageView ivHead;
    private TextView tvApprovalNum, tvLiaisonNum, tvLogNum, tvTaskNum, tvTab1, tvTab2, tvTab3, tvTab4, tvTab5, tvTab6, tvTab7, tvAccessRecord, tvEnterpriseDynamics, tvMemberistribution;
    private LinearLayout llViewBottom, llTop, llMap, container;
    private RelativeLayout rlTab1, rlTab2, rlTab3, rlTab4, rlTab5, rlTab6, rlTab7;
    private TextureMapView mMapView;
    private ImageView ivMessage1, ivMessage2, ivMessage3, ivMessage4, ivMessage5, ivMessage6, ivMessage7;
    private ImageView ivWorking;
    private RelativeLayout llBottom;
    private AMap mAMap;

    /**
     * 设置数据
     *
     * @param mMyShopsBean
     */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        // A non-null bean's id and name are saved in shared preferences. Later requests, such as
        // the member list below, read the company id from there.
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        // The index, permission and record requests set their flag before sending, so repeat calls
        // skip them while the flag stays true.
        if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
            isindexrequest = true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
        }
        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            // A new list is made before the permission request so its results don't add onto
            // entries from an earlier company.
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
        }
        // Only one lower list is reloaded: 1 is the operation records and 2 is the member list.
        // Any other value reloads neither.
        if (currentMoreClick == 1 && mOAOperationRecordBiz != null) {
            mOAOperationRecordBiz.request("5", "0");
        } else if (currentMoreClick == 2 && mMemberListBiz != null) {
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
        }
        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
        }
        // Unlike the blocks above, this method never sets the employees or notification flag, so
        // these two requests go out on every call while their flag is false.
        if (!isemployeesrequest && mGetEmployeesLocationBiz != null) {
            mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
        }
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }
        // Reloads only the list of the selected top tab, values 0 to 4. Any other value sends
        // nothing.
        if (selecttoptype == 0 && mAnnouncementListBiz != null) {
            mAnnouncementListBiz.request("10", "1");
        } else if (selecttoptype == 1 && mEventListBiz != null) {
            mEventListBiz.requestEvents("10", 1, null);
        } else if (selecttoptype == 2 && mPolicyListBiz != null) {
            mPolicyListBiz.request("10", "1");
        } else if (selecttoptype == 3 && mMeetingListBiz != null) {
            mMeetingListBiz.request(1);
        } else if (selecttoptype == 4 && mVoteListBiz != null) {
            mVoteListBiz.request("10", "1");
        }
        // The attendance area is rebuilt from scratch. The counter, the child views and both
        // record caches are cleared before the fetch, so new results don't stack on old ones.
        if (container != null) {
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        getArguments();
        View contentView = inflater.inflate(R.layout.oa_activity_home, container, false);
        mMapView = contentView.findViewById(R.id.oa_map);
        // The map view has to get onCreate before getMap is used just below.
        mMapView.onCreate(savedInstanceState);
        // Only the first view creation sets the logo margin and starts location updates with this
        // fragment as listener, so a recreated view does not register again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // Fixed starting camera position at zoom level 16, shown until other data moves the map.
        LatLng location = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
        mAMap.showMapText(true);//设置底图上的文字图

        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        llBottom = contentView.findViewById(R.id.llBottom);
        ivHead = contentView.findViewById(R.id.ivHead);

        // The panel height scales with screen width in a 297 to 1080 ratio. For example, a 1080 px
        // wide screen gives 297 px and a 720 px screen gives 198 px.
        llBottom.getLayoutParams().height = ScreenUtil.getInstance().getScreenWidth() * 297 / 1080;
        llBottom.requestLayout();

        // The avatar is square at 64% of the panel height, and its bottom margin is a tenth of
        // that height minus 1. For 297 px this gives 190 px (190.08 truncated) and a margin of 28
        // px.
        ivHead.getLayoutParams().height = (int) (llBottom.getLayoutParams().height * 0.64d);
        ivHead.getLayoutParams().width = (int) (llBottom.getLayoutParams().height * 0.64d);
        ((RelativeLayout.LayoutParams) ivHead.getLayoutParams()).bottomMargin = llBottom.getLayoutParams().height / 10 - 1;
        ivHead.requestLayout();

        Glide.with(this)
                .load(DaoSharedPreferences.getInstance().getUserInfo().avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(getActivity()))
                .error(R.drawable.com_default_head_ic)
                .into(ivHead);


        contentView.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        llMap = contentView.findViewById(R.id.llMap);
        llTop = contentView.findViewById(R.id.llTop);
        llViewBottom = contentView.findViewById(R.id.llViewBottom);
        tvApprovalNum = contentView.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = contentView.findViewById(R.id.tvLiaisonNum);
        tvLogNum = contentView.findViewById(R.id.tvLogNum);
        tvTaskNum = contentView.findViewById(R.id.tvTaskNum);

        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        contentView.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        contentView.findViewById(R.id.llBottomTask).setOnClickListener(this);
        contentView.findViewById(R.id.llBottomJournal).setOnClickListener(this);

        ImageView ivSign = contentView.findViewById(R.id.ivSign);
        ivSign.setOnClickListener(this);
        contentView.findViewById(R.id.ivLocation).setOnClickListener(this);
        // The resource background is replaced by a drawable cast to AnimationDrawable, which is
        // started right away so the sign button keeps animating.
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(animation);
        animation.start();

        tvTab1 = contentView.findViewById(R.id.tvTab1);
        tvTab1.setOnClickListener(this);
        // The first top tab starts selected, just as selecttoptype starts at 0.
        tvTab1.setSelected(true);
        tvTab2 = contentView.findViewById(R.id.tvTab2);
        tvTab2.setOnClickListener(this);
        tvTab3 = contentView.findViewById(R.id.tvTab3);
        tvTab3.setOnClickListener(this);
        tvTab4 = contentView.findViewById(R.id.tvTab4);
        tvTab4.setOnClickListener(this);
        tvTab5 = contentView.findViewById(R.id.tvTab5);
        tvTab5.setOnClickListener(this);
        tvTab6 = contentView.findViewById(R.id.tvTab6);
        tvTab6.setOnClickListener(this);
        tvTab7 = contentView.findViewById(R.id.tvTab7);
        tvTab7.setOnClickListener(this);

        ivMessage1 = contentView.findViewById(R.id.ivMessage1);
        ivMessage2 = contentView.findViewById(R.id.ivMessage2);
        ivMessage3 = contentView.findViewById(R.id.ivMessage3);
        ivMessage4 = contentView.findViewById(R.id.ivMessage4);
        ivMessage5 = contentView.findViewById(R.id.ivMessage5);
        ivMessage6 = contentView.findViewById(R.id.ivMessage6);
        ivMessage7 = contentView.findViewById(R.id.ivMessage7);

        rlTab1 = contentView.findViewById(R.id.rlTab1);
        rlTab2 = contentView.findViewById(R.id.rlTab2);
        rlTab3 = contentView.findViewById(R.id.rlTab3);
        rlTab4 = contentView.findViewById(R.id.rlTab4);
        rlTab5 = contentView.findViewById(R.id.rlTab5);
        rlTab6 = contentView.findViewById(R.id.rlTab6);
        rlTab7 = contentView.findViewById(R.id.rlTab7);

        ivWorking = contentView.findViewById(R.id.ivWorking);

        tvAccessRecord = contentView.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = contentView.findViewById(R.id.tvEnterpriseDynamics);
        // Enterprise dynamics starts as the selected lower tab.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution = contentView.findViewById(R.id.tvMemberistribution);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // The panel starts hidden. It appears on the first tap on ivWorking or on the first
        // downward scroll.
        llBottom.setVisibility(View.GONE);
        ivWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWorking.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                llBottom.animate().translationY(0);
            }
        });

        NestedScrollView scrollView = contentView.findViewById(R.id.oa_home_scroll);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive difference means scrolling down and a negative one scrolling up.
                // isShow makes each animation run once per change of direction, not on every
                // scroll event.
                int scroller = scrollY - oldScrollY;
                if (scroller > 0 && isShow) {
                    isShow = false;
                    llBottom.animate().translationY(0);
                    ivWorking.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (scroller < 0 && !isShow) {
                    isShow = true;
                    // The panel moves down by 68% of its height, so about a third of it stays on
                    // screen.
                    llBottom.animate().translationY(llBottom.getHeight() * 0.68f);
                }
            }
        });

        // The avatar is reloaded whenever REFRESH_HEAD sends a new address. Results are handled on
        // the main thread because Glide loads into a view. The subscription is passed to
        // addSubscription with the fragment's others.
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String avatar) {
                Glide.with(getActivity())
                        .load(avatar)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideCircleTransform(getActivity()))
                        .error(R.drawable.com_default_head_ic)
                        .into(ivHead);
            }
        }));

        return contentView;
    }

}
