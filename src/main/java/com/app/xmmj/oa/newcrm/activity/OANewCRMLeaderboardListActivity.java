/*
 * Shows one ranking list, loaded fifty rows at a time, whose source is chosen by the static
 * fromtype read from the launching intent. Value 0 uses the new CRM loader, and values 1 to 6 use
 * the approval, task, log, HR, meeting and purchase loaders. findView sets up the pull-to-refresh
 * list. initialize reads the extras, builds all seven loaders with their callbacks, then asks for
 * page 0. setRequest allows one request at a time, guarded by isrequest; each success callback
 * merges the result into its own list, advances mPage and hands that list to the single adapter.
 * Tapping a row opens a per-member screen for the active source when the static flags of the
 * matching index screen allow it.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.MeetingCheckAcitivity;
import com.app.xmmj.oa.activity.OAApproveLeaderActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OALogDetailActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OATaskCheckMemberPassAcitivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.OALogStatisticalBean;
import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;
import com.app.xmmj.oa.bean.OATaskStatisticalBean;
import com.app.xmmj.oa.biz.GetOAApproveLeaderboardListBiz;
import com.app.xmmj.oa.biz.GetOAHRLeaderboardListBiz;
import com.app.xmmj.oa.biz.GetOALogLeaderboardListBiz;
import com.app.xmmj.oa.biz.GetOAMeetingLeaderboardListBiz;
import com.app.xmmj.oa.biz.GetOATaskLeaderboardListBiz;
import com.app.xmmj.oa.hr.activity.OAHRCheckPassListActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.bean.OAResumeStatisticalBean;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMLeaderboardListAdapter;
import com.app.xmmj.oa.newcrm.bean.BusinessRankListBean;
import com.app.xmmj.oa.newcrm.biz.GetOANewCRMLeaderboardListBiz;
import com.app.xmmj.oa.purchase.activity.OAPurchaseCustomerListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.purchase.bean.PurchaseStatisticalInfoBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseLeaderListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新CRM排行榜列表
 */

public class OANewCRMLeaderboardListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * One loader per source. All seven are built in initialize, but setRequest only calls the one
     * matching fromtype, and each reports back through its own listener.
     */
    private GetOANewCRMLeaderboardListBiz mGetOANewCRMLeaderboardListBiz;
    private GetOAApproveLeaderboardListBiz mGetOAApproveLeaderboardListBiz;
    private GetOATaskLeaderboardListBiz mGetOATaskLeaderboardListBiz;
    private GetOALogLeaderboardListBiz mGetOALogLeaderboardListBiz;
    private GetOAHRLeaderboardListBiz mGetOAHRLeaderboardListBiz;
    private GetOAMeetingLeaderboardListBiz mGetOAMeetingLeaderboardListBiz;
    private GetPurchaseLeaderListBiz mGetPurchaseLeaderListBiz;
    /**
     * The callbacks set its visibility and text. It shows a "no content" text and image when page
     * 0 comes back empty, shows a reload text on failure, and is hidden whenever a non-empty page
     * arrives.
     */
    private OAEmptyView mEmptyView;
    private TitleBuilder mTitleBuilder;
    private OANewCRMLeaderboardListAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * Next page to request, counted from zero. It only moves forward on a non-empty success and
     * goes back to 0 on pull-down, so a failed or empty page is asked for again on the next
     * pull-up.
     */
    private int mPage = 0;
    /**
     * True while a request is outstanding. setRequest sets it and every onSuccess and onFail
     * clears it, so pulls in either direction are ignored until the current response returns.
     */
    private boolean isrequest = false;
    /**
     * Rows gathered for each source. Only the list matching fromtype is filled while this screen
     * is open, and it is cleared when an answer for page 0 arrives.
     */
    private List<BusinessRankListBean> mBusinessList = new ArrayList<>();
    private List<OAApproverStatisticalBean.RankListBean> mapproverList = new ArrayList<>();
    private List<OATaskStatisticalBean.RankListBean> mtasklist = new ArrayList<>();
    private List<OALogStatisticalBean.RankListBean> mloglist = new ArrayList<>();
    private List<OAResumeStatisticalBean.RankBean> mresumelist=new ArrayList<>();
    private List<OAMeetingStatisticalBean.RankListBean> mmeetinglist = new ArrayList<>();
    private List<PurchaseStatisticalInfoBean.BusinessRankListBean> mpurchaselist = new ArrayList<>();
    private String mCustomerid;
    /**
     * Public and static, so other classes can read it. initialize sets it from "extra:from_where",
     * defaulting to 0, and it chooses both the loader in setRequest and the row type cast in
     * onItemClick.
     */
    public static int fromtype;
    /**
     * Holds "1" or "0", decided in onItemClick for sources 0 and 6 and compared there right after
     * being set.
     */
    private String ispermission;
    /**
     * Copied from the intent in initialize and forwarded unchanged when a CRM row is opened. Being
     * static, it holds the values of the most recently initialized instance.
     */
    public  static boolean mPermission = false; //读写权限
    public  static boolean mReadPermission = false; //只读权限

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout. Views are looked up in findView, and initialize relies on
        // mListView already being set there.
        setContentView(R.layout.activity_oa_new_crm_leaderboard_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.leaderboard_list);
        mListView.setOnItemClickListener(this);
        // BOTH turns on pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is reset only when no request is in flight. If one is running, setRequest
                // returns at once, and the pending response ends the refresh animation.
                if (!isrequest) {
                    mPage = 0;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, so this asks for the page after the last non-empty one. Example:
                // after pages 0 and 1 returned rows, mPage is 2 and page 2 is requested.
                setRequest(mPage);
            }
        });
    }

    /**
     * Requests the given page, with a fixed page size of 50, through the loader that fromtype
     * selects. While isrequest is set it returns without doing anything, so overlapping pulls
     * never send two requests. The flag stays set until the chosen loader calls onSuccess or
     * onFail.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        if (fromtype==0){
            mGetOANewCRMLeaderboardListBiz.request(50, page);
        }else if (fromtype==1){
            mGetOAApproveLeaderboardListBiz.request(50, page);
        }else if (fromtype==2){
            mGetOATaskLeaderboardListBiz.request(50, page);
        }else if (fromtype==3){
            mGetOALogLeaderboardListBiz.request(50, page);
        }else if (fromtype==4){
            mGetOAHRLeaderboardListBiz.request(50,page);
        }else if (fromtype==5){
            mGetOAMeetingLeaderboardListBiz.request(50, page);
        }else if (fromtype==6){
            mGetPurchaseLeaderListBiz.request(50, page);
        }

    }

    @Override
    protected void initialize() {
        // Read first because the setRequest call at the end of this method and every later row tap
        // depend on it.
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        mCustomerid=getIntent().getStringExtra("extra:user_id");
        mEmptyView = new OAEmptyView(this);
        // Both flags default to false when the extras are missing. They are static, so they
        // replace whatever an earlier instance left behind.
        mPermission=getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission=getIntent().getBooleanExtra("extra:read_permission",false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("排行榜").build();
        // A single adapter serves every source; each success callback passes it the list for its
        // own row type.
        mAdapter = new OANewCRMLeaderboardListAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetOANewCRMLeaderboardListBiz = new GetOANewCRMLeaderboardListBiz(new GetOANewCRMLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessRankListBean> list) {
                // Each success path first ends the refresh animation and clears isrequest, so the
                // next pull can send a request even when this page turns out empty.
                mListView.onRefreshComplete();
                isrequest = false;
                // On page 0 the old rows are dropped before adding, so a pull-down replaces the
                // list instead of appending. Example: with 70 rows loaded, pull-down resets mPage
                // to 0, and a 50-row answer leaves 50 rows, not 120.
                if (mPage == 0 && mBusinessList != null && mBusinessList.size() > 0) {
                    mBusinessList.clear();
                }
                // Only a non-empty page advances mPage. Example: page 0 with 50 rows makes mPage
                // 1, then page 1 with 20 rows makes it 2 and leaves 70 rows.
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mBusinessList.addAll(list);
                    mPage++;
                } else {
                    // An empty answer on page 0 means there is nothing to rank, so the empty view
                    // shows text and image. On a later page it only marks the end, so a toast
                    // appears and the rows already shown stay.
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                // The adapter is refreshed in every case, including an empty page 0, where it
                // receives the list that was just cleared.
                mAdapter.setDataSource(mBusinessList);
            }

            @Override
            public void onFail(String err, int errCode) {
                // A failure keeps mPage and the rows already loaded and only changes the empty
                // view's text, so the next pull retries the same page.
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // The approval callbacks follow the same paging, clearing and empty-view rules as the CRM
        // ones, using their own row list.
        mGetOAApproveLeaderboardListBiz=new GetOAApproveLeaderboardListBiz(new GetOAApproveLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAApproverStatisticalBean.RankListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mapproverList != null && mapproverList.size() > 0) {
                    mapproverList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mapproverList.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mapproverList);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // Task rows use the same paging rules; mtasklist is what the adapter shows for this
        // source.
        mGetOATaskLeaderboardListBiz = new GetOATaskLeaderboardListBiz(new GetOATaskLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OATaskStatisticalBean.RankListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mtasklist != null && mtasklist.size() > 0) {
                    mtasklist.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mtasklist.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mtasklist);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // Log rows use the same paging rules, and onItemClick later reads avatar, id and name from
        // them.
        mGetOALogLeaderboardListBiz=new GetOALogLeaderboardListBiz(new GetOALogLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OALogStatisticalBean.RankListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mloglist != null && mloglist.size() > 0) {
                    mloglist.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mloglist.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mloglist);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // HR rows are OAResumeStatisticalBean.RankBean; the paging logic matches the other
        // sources.
        mGetOAHRLeaderboardListBiz=new GetOAHRLeaderboardListBiz(new GetOAHRLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAResumeStatisticalBean.RankBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mresumelist != null && mresumelist.size() > 0) {
                    mresumelist.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mresumelist.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mresumelist);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // Meeting rows use the same paging rules with mmeetinglist.
        mGetOAMeetingLeaderboardListBiz = new GetOAMeetingLeaderboardListBiz(new GetOAMeetingLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAMeetingStatisticalBean.RankListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mmeetinglist != null && mmeetinglist.size() > 0) {
                    mmeetinglist.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mmeetinglist.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mmeetinglist);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // Purchase rows use the same paging rules with mpurchaselist.
        mGetPurchaseLeaderListBiz=new GetPurchaseLeaderListBiz(new GetPurchaseLeaderListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseStatisticalInfoBean.BusinessRankListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 0 && mpurchaselist != null && mpurchaselist.size() > 0) {
                    mpurchaselist.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mpurchaselist.addAll(list);
                    mPage++;
                } else {
                    if (mPage == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMLeaderboardListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mpurchaselist);
            }

            @Override
            public void onFail(String err, int errCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        // First load: page 0 of the chosen source. It runs after every loader exists, since
        // setRequest may call any of them.
        setRequest(mPage);


    }

    @Override
    public void onClick(View view) {
        // Only the title's back image is wired to this listener, through setLeftOnClickListener in
        // initialize.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * Opens a per-member screen for the tapped row, depending on fromtype. Every branch reads the
     * adapter at position - 1, so the first data row is expected at list position 1, and the cast
     * must match the row type of the active source.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent;
       if (fromtype==0){
           // Source 0 opens when either flag of the CRM index screen is set, but the flags passed
           // on are this screen's own copies from the intent.
           if (OANewCrmIndexListActivity.mPermission==true||OANewCrmIndexListActivity.mReadPermission==true){
               ispermission="1";
           }else {
               ispermission="0";
           }
           if (ispermission.equals("1")){
               if (fromtype == 0){
                   mIntent= new Intent(this,OACRMCustomerListActivity.class);
                   mIntent.putExtra("extra:permission",mPermission);
                   mIntent.putExtra("extra:read_permission",mReadPermission);
                   mIntent.putExtra("extra:id", ((BusinessRankListBean) mAdapter.getItem(position - 1)).getMember_id());
                   startActivity(mIntent);
               }
           }
       }else if (fromtype==1){
           // Sources 1, 2, 4 and 5 need the owner check of the matching statistics screen and a
           // non-empty member id. Their extras carry that screen's static institutiontype, the
           // member id and the member name.
           if (OAApproverStatisticalIndexActivity.isIsowner()) {
               if (!TextUtils.isEmpty(((OAApproverStatisticalBean.RankListBean) mAdapter.getItem(position-1)).getMember_id())){
                   Intent mativity_to = new Intent(this, OAApproveLeaderActivity.class);
                   mativity_to.putExtra("extra:type_id", OAApproverStatisticalIndexActivity.institutiontype);
                   mativity_to.putExtra("extra:id", ((OAApproverStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_id());
                   mativity_to.putExtra("extra:info",((OAApproverStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_name());
                   startActivity(mativity_to);

               }
           }
       }else if (fromtype==2){
           if (OATaskStatisticalIndexActivity.isIsowner()) {
               if (!TextUtils.isEmpty(((OATaskStatisticalBean.RankListBean) mAdapter.getItem(position-1)).getMember_id())){
                   Intent mativity_to = new Intent(this, OATaskCheckMemberPassAcitivity.class);
                   mativity_to.putExtra("extra:type_id", OATaskStatisticalIndexActivity.institutiontype);
                   mativity_to.putExtra("extra:id", ((OATaskStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_id());
                   mativity_to.putExtra("extra:info",((OATaskStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_name());
                   startActivity(mativity_to);
               }
           }
       }else if (fromtype==3){
           // The log source uses the same owner and id checks but opens the log detail screen with
           // a bean instead of separate extras.
           if (OALogStatisticalIndexActivity.isIsowner()) {
               if (!TextUtils.isEmpty(((OALogStatisticalBean.RankListBean) mAdapter.getItem(position-1)).getMember_id())) {
                   OALogIndexBean bean = new OALogIndexBean();
                   bean.avatar = ((OALogStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_avatar();
                   // The member id must parse as an int; Integer.valueOf throws
                   // NumberFormatException on any other non-empty text.
                   bean.member_id = Integer.valueOf(((OALogStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_id());
                   bean.member_name = ((OALogStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_name();
                   Intent mintent = new Intent(this, OALogDetailActivity.class);
                   mintent.putExtra("extra:log_people_info", bean);
                   startActivity(mintent);
               }
           }
       }else if(fromtype==4){
           if (OAHRStatisticalIndexActivity.isIsowner()) {
               // HR rows are keyed by the inviting member's id, which is both checked here and
               // passed as "extra:id".
               if (!TextUtils.isEmpty(((OAResumeStatisticalBean.RankBean) mAdapter.getItem(position-1)).getInvite_member_id())) {
                   Intent mativity_to = new Intent(this, OAHRCheckPassListActivity.class);
                   mativity_to.putExtra("extra:type_id", OAHRStatisticalIndexActivity.institutiontype);
                   mativity_to.putExtra("extra:id", ((OAResumeStatisticalBean.RankBean) mAdapter.getItem(position - 1)).getInvite_member_id());
                   mativity_to.putExtra("extra:info",((OAResumeStatisticalBean.RankBean) mAdapter.getItem(position - 1)).getMember_name());
                   startActivity(mativity_to);
               }
           }
       }else if (fromtype==5){
           if (OAMeetingStatisticalIndexActivity.isIsowner()) {
               if (!TextUtils.isEmpty(((OAMeetingStatisticalBean.RankListBean) mAdapter.getItem(position-1)).getMember_id())) {
                   Intent mativity_to = new Intent(this, MeetingCheckAcitivity.class);
                   mativity_to.putExtra("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
                   mativity_to.putExtra("extra:id", ((OAMeetingStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_id());
                   mativity_to.putExtra("extra:info",((OAMeetingStatisticalBean.RankListBean) mAdapter.getItem(position - 1)).getMember_name());
                   startActivity(mativity_to);
               }
           }
       }else if (fromtype==6){
           // Source 6 checks the purchase statistics screen's static flags and forwards those same
           // values, not this screen's own.
           if (OAPurchaseStatisticalIndexActivity.mPermission==true||OAPurchaseStatisticalIndexActivity.mReadPermission==true){
               ispermission="1";
           }else {
               ispermission="0";
           }

           if (ispermission.equals("1")){
               if (!TextUtils.isEmpty(((PurchaseStatisticalInfoBean.BusinessRankListBean) mAdapter.getItem(position-1)).getMember_id())){
                   Intent mativity_to = new Intent(this, OAPurchaseCustomerListActivity.class);
                   mativity_to.putExtra("extra:permission",OAPurchaseStatisticalIndexActivity.mPermission);
                   mativity_to.putExtra("extra:read_permission",OAPurchaseStatisticalIndexActivity.mReadPermission);
                   mativity_to.putExtra("extra:id", ((PurchaseStatisticalInfoBean.BusinessRankListBean) mAdapter.getItem(position-1)).getMember_id());
                   startActivity(mativity_to);
               }
           }
       }
    }
}
