package com.app.xmmj.oa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.OAPeopleRecordListAdapter;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.activity.OAVoteDetailsActivity;
import com.app.xmmj.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.xmmj.oa.adapter.OAhomecommentListAdapter;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;
import com.app.xmmj.oa.biz.OAEventsListBiz;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.UnScrollListView;

// 首页
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
        OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener,
        AMapLocationListener {
    private ImageView mmarkercachiv;
    private CommunicationGridView gvTab1;
    private MyDiscoverAdapter mAdapter;
    private TextView mOutTimetv, mOpenMyPackagetv;
    private ImageView mLogoIv, mAuthIv;
    private TextView mShopNameTv, mCurrentPeoplenumtv, mTotalPeoplenumtv, mAddPeopleNumtv;
    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private LinearLayout mRecordEmptyview;
    private RelativeLayout mmoreRecordrl;
    private OAhomecommentListAdapter mCommentAddapter;
    private UnScrollListView mcommentlistview;
    private TextView mannouncementtitletv, mnewstitletv, mpolicytitletv, mmeetingtitletv, mvotetitletv;
    private RelativeLayout mannouncementrl, mnewsrl, mpolicyrl, mmeetingrl, mvoterl, mopenmorerl, msendrl;
    private OAAnnouncementListBiz mAnnouncementListBiz;// 公告通知
    private OAEventsListBiz mEventListBiz;// 新闻动态
    private OAPolicyListBiz mPolicyListBiz;// 直通政策
    private OAMeetingListBiz mMeetingListBiz;// 会议通知
    private OAVoteListBiz mVoteListBiz;// 投票
    private int selecttoptype = 0;
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;
    public ImageView mShareview;

    @Override
    protected void findView() {
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        gvTab1 = (CommunicationGridView) findViewById(R.id.gvTab1);
        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector stops the grid from drawing the default highlight when an item is
        // pressed.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);

        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);

        mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
        mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
        mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);

        mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
        mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);

        // setFlags replaces every existing paint flag with the underline flag alone; it does not
        // add the flag to the ones already set.
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both links start out hidden even though click listeners are attached to them just below.
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);

        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);

        // This looks up the same view already stored in mLogoIv instead of reusing that field.
        findViewById(R.id.logo_iv).setOnClickListener(this);

        mShareview = (ImageView) findViewById(R.id.master_share_view);

        this.mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames1_1, mTabRes1_1);
        this.gvTab1.setAdapter(this.mAdapter);

        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

        mShareview.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);

        mCommentAddapter = new OAhomecommentListAdapter(this.getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        // The announcement tab starts out selected. This matches the initial selecttoptype of 0.
        // The row's selected state is then copied from the title on the next lines, so the two
        // stay consistent.
        mannouncementtitletv.setSelected(true);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        // Only the row's selected flag is set here. Its oa_left background is applied only when
        // the tab is clicked.
        mannouncementrl.setSelected(mannouncementtitletv.isSelected());
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);

        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);

        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);

        // The five top tabs form a single-selection group. Each handler selects its own title,
        // clears the other four, gives only its own row a background, sets selecttoptype (0 to 4,
        // in order from announcement to vote) and requests page 1 of its list. When a tab is
        // added, every handler has to clear it too.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(true);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);

                // Only the first tab uses oa_left and only the last uses oa_right; the middle tabs
                // use oa_center, which matches their position in the row.
                mannouncementrl.setBackgroundResource(R.drawable.oa_left);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 0;
                // The two string arguments appear to be a page size of "10" and page "1". The
                // events and meeting requests below pass their arguments with different types and
                // counts.
                mAnnouncementListBiz.request("10", "1");//公告通知
            }
        });
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(true);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);

                mnewsrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 1;
                mEventListBiz.requestEvents("10", 1, null);//新闻动态
            }
        });
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(true);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);

                mpolicyrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 2;
                mPolicyListBiz.request("10", "1");//直通政策
            }
        });
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(true);
                mvotetitletv.setSelected(false);

                mmeetingrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mvoterl.setBackground(null);

                selecttoptype = 3;
                mMeetingListBiz.request(1);//会议通知
            }
        });
        mvoterl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(true);

                mvoterl.setBackgroundResource(R.drawable.oa_right);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                selecttoptype = 4;
                mVoteListBiz.request("10", "1");//投票
            }
        });

        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The comment list mixes bean types from whichever top tab is selected, so each
                // item is dispatched by its runtime class. Announcements are matched as
                // OAAnnouncementListBean.Data, not the outer bean. An item matching none of the
                // five types is ignored.
                if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data item = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
                    Bundle datas = new Bundle();
                    datas.putString("extra:id", item.id);
                    Intent intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(datas);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAEventsListBean) {
                    OAEventsListBean item = (OAEventsListBean) mCommentAddapter.getItem(i);
                    Bundle datas = new Bundle();
                    datas.putString("extra:id", item.id);
                    // isPermission(1, 10) is evaluated at the moment of the tap, so the details
                    // screen receives the permission state current at that time.
                    datas.putBoolean("extra:permission", isPermission(1, 10));
                    Intent intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(datas);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAPolicyListBean) {
                    OAPolicyListBean item = (OAPolicyListBean) mCommentAddapter.getItem(i);
                    Bundle datas = new Bundle();
                    datas.putString("extra:id", item.id);
                    datas.putInt("extra:title", 3);
                    Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(datas);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAMeetingListBean) {
                    OAMeetingListBean item = (OAMeetingListBean) mCommentAddapter.getItem(i);
                    Bundle datas = new Bundle();
                    // Meetings send the whole bean as a Parcelable instead of an id, so
                    // OAMeetingListBean has to stay Parcelable.
                    datas.putParcelable("extra:bean", item);
                    datas.putInt("extra:type_id", 3);
                    Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(datas);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAVoteListBean) {
                    OAVoteListBean item = (OAVoteListBean) mCommentAddapter.getItem(i);
                    Bundle datas = new Bundle();
                    datas.putString("extra:id", item.id);
                    Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(datas);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The sign dialog is built once here and reused. Its views are looked up from the inflated
        // layout, not from the fragment.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);
        View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(view);
        // A transparent window background lets the rounded shape of dialog_sign show through
        // instead of the default dialog frame.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        container = (LinearLayout) view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

        // The go-out and leave sections stay hidden until there is data to show them.
        goOutTimeLay = view.findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = view.findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);

        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) view.findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the go-out adapter holds only OAAttendanceRecordListBean items.
                // The position is used directly as an index into getDataSource(), so the list must
                // not change between rendering and the tap.
                OAAttendanceRecordListBean item = (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);

                // 只有当天且处于外出时段内才可签到
                if (!isToday.equals("1"))
                    return;

                // Sign-in is allowed only when nowTimeStr lies within the record's start and end
                // times, both inclusive. This check drops taps after the end time, and the next
                // check drops taps before the start time. If nowTimeStr is still the initial empty
                // string, the result depends entirely on what OATimeUtils.getLongTime returns for
                // it.
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(item.getEtime()))
                    return;

                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(item.getStime()))
                    return;

                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", item);
                // This reads bean, which nothing in findView assigns. A tap that reaches this line
                // before bean has been set throws a NullPointerException.
                intent.putExtra("RuleBean", bean.getSign_pid());
                startActivity(intent);
            }
        });

        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) view.findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // The system service is fetched through the application context so the WifiManager does
        // not hold a reference to the activity. The connection info is read only once here and is
        // not refreshed afterward.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * "1" is used to mean the day being shown is today. This field controls whether go-out sign-in
     * is allowed.
     */
    private String isToday = "1";
    private AlertDialog mSignDialog;
    private WifiInfo wifiInfo;
    /**
     * nowTimeStr is compared against the go-out record times and has to be in a format that
     * OATimeUtils.getLongTime can parse.
     */
    private String nowTimeStr = "";
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;
    private View goOutTimeLay;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private UnScrollListView goOutTitleLv;
    private View leaveTimeLay;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private UnScrollListView leaveTitleLv;
    private OAAttendanceSettingBean bean;
}
