/*
 * Shows the log index screen: a people list loaded through OAIndexPeopleListBiz and three entries
 * that open OALogReleaseActivity with status 1, 2 or 3. initialize sends two requests. The first
 * fetches the current user's roster details, whose flags decide the value passed to the host
 * activity's setTitlemsg. The second fetches page 1 of the people list. Refresh, load-more and
 * resume drive sPage, and onSuccess keeps mDataList in step with the adapter. setaddpeople passes
 * mDataList and the roster result to OAAttentionListActivity.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OAAttentionListActivity;
import com.app.xmmj.oa.activity.OALogReleaseActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;
import com.app.xmmj.oa.adapter.OaIndexPeopleAdapter;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.OARosterDetailsBean;
import com.app.xmmj.oa.biz.OAIndexPeopleListBiz;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OALogListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAIndexPeopleListBiz.OnCallbackListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Static flag that onResume only clears; it does not decide whether the list reloads.
     */
    public static boolean isRefresh;
    private PullToRefreshListView mRefreshListView;
    private BelowView mBelowView;
    private OARosterDetailsBiz mOaRosterDetailsBiz;
    private OARosterDetailsBean currentRosterDetailsBean;
    private OaIndexPeopleAdapter mPeopleAdapter;
    /**
     * Static and shared: initialize copies the activity's value here, and 3 or 2 selects the rule
     * applied to the roster result.
     */
    public static int institutiontype = 3;
    private OAIndexPeopleListBiz mOaIndexPeopleListBiz;
    private OAEmptyView mEmptyView;
    private int sLimit = 1000; //每页的行数
    private int sPage = 1;  //第几页

    /**
     * Accumulated people list, passed as a parcelable list to the viewer-selection screen.
     */
    private ArrayList<OALogIndexBean> mDataList = new ArrayList<>();
    public RelativeLayout mdayrl;
    public RelativeLayout mweekrl;
    public RelativeLayout mmonthrl;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_oa_log, container, false);
    }

    @Override
    protected void findView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        mPeopleAdapter = new OaIndexPeopleAdapter(getContext());
        mRefreshListView.setAdapter(mPeopleAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLastItemVisibleListener(this);
        mRefreshListView.setVisibility(View.VISIBLE);
        mdayrl=(RelativeLayout)findViewById(R.id.log_send_day_rl);
        mweekrl=(RelativeLayout)findViewById(R.id.log_send_week_rl);
        mmonthrl=(RelativeLayout)findViewById(R.id.log_send_month_rl);
        mdayrl.setOnClickListener(this);
        mweekrl.setOnClickListener(this);
        mmonthrl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Copied before the roster request, so the callback applies the rule for the activity's
        // current type.
        institutiontype = OALogStatisticalIndexActivity.institutiontype;
        mOaRosterDetailsBiz = new OARosterDetailsBiz(new OARosterDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OARosterDetailsBean rosterDetailsBean) {
                currentRosterDetailsBean = rosterDetailsBean;
                // Example: is_charger 1 and is_admin "0" give true for type 3 but false for type
                // 2. is_charger 0 and is_admin "1" give true for both. Any other type makes no
                // call.
                if (institutiontype == 3) {
                    if (rosterDetailsBean.is_charger == 0 &&rosterDetailsBean.is_admin.equals("0")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(false);

                    } else if (rosterDetailsBean.is_charger == 1 || rosterDetailsBean.is_admin.equals("1")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(true);
                    }

                }else if(institutiontype ==2){
                    if (rosterDetailsBean.is_admin.equals("0")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(false);
                    } else if (rosterDetailsBean.is_admin.equals("1")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(true);
                    }
                }
            }

            // Failure is ignored, so currentRosterDetailsBean stays null and setaddpeople leaves
            // out extra:is_member.
            @Override
            public void onFailure(String info, int code) {

            }
        });
        DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
        mOaRosterDetailsBiz.request(sp.getUserId());
        mOaIndexPeopleListBiz = new OAIndexPeopleListBiz(this);
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit), String.valueOf(sPage));
        // Unlike the list, the empty view is built from the activity rather than the fragment
        // view.
        mEmptyView = new OAEmptyView(getActivity());
    }


    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.announcement_new_tips_tv:
                mBundle.putInt("extra:from_where", OANewMessageListActivity.FROM_LOG);
                startActivityForResult(OANewMessageListActivity.class, mBundle, 0x100);
                break;
            case R.id.log_send_day_rl://日
                mBundle.putString("extra:title", "日志");
                mBundle.putInt("extra:status", 1);  //1--日 2--周 3--月
                startIntent(OALogReleaseActivity.class, mBundle);
                break;
            case R.id.log_send_week_rl://周
                mBundle.putString("extra:title", "周志");
                mBundle.putInt("extra:status", 2);  //1--日 2--周 3--月
                startIntent(OALogReleaseActivity.class, mBundle);
                break;
            case R.id.log_send_month_rl://月
                mBundle.putString("extra:title", "月志");
                mBundle.putInt("extra:status", 3);  //1--日 2--周 3--月
                startIntent(OALogReleaseActivity.class, mBundle);
                break;
        }

    }

    /**
     * extra:is_member is added only for an admin, and the list only when it is non-empty. The
     * result comes back under request code 0x100.
     */
    public void setaddpeople(boolean is_member) {
        Bundle mBundle = new Bundle();
        mBundle.putString("extra:title", "添加查看人");
        if (mDataList != null && mDataList.size() > 0) {
            mBundle.putParcelableArrayList("extra:log_add_people_list", mDataList);
        }
        if (currentRosterDetailsBean != null && currentRosterDetailsBean.is_admin.equals("1")) {
            mBundle.putBoolean("extra:is_member", true);//判定权限
        }
        mBundle.putBoolean("extra:permission", is_member);
        mBundle.putInt("extra:type_id", institutiontype);
        startActivityForResult(OAAttentionListActivity.class, mBundle, 0x100);
    }

    @Override
    public void onSuccess(String message, List<OALogIndexBean> datalist, boolean canload) {
        mRefreshListView.onRefreshComplete();
        if (canload) {
            mDataList.clear();
            mDataList.addAll(datalist);

        } else {
            mDataList.addAll(datalist);
        }

        mPeopleAdapter.setDatalist(datalist, canload);

    }

    @Override
    public void onFailure(String info, int code) {
        mRefreshListView.onRefreshComplete();
        // Retry re-requests the current sPage, not page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOaIndexPeopleListBiz.request(String.valueOf(sLimit), String.valueOf(sPage));
            }
        });
        ToastUtil.show(getContext(), "" + info);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLastItemVisible() {
        // Example: with a limit of 1000 on page 1, 300 rows give 300 < 1000, so the end is
        // reported and nothing is requested. With 0 rows or 1000 rows, page 2 is requested.
        if (mPeopleAdapter.getCount() > 0 && mPeopleAdapter.getCount() < sLimit * sPage) {
            ToastUtil.show(getContext(), "没有更多数据了");
            return;
        }
        // Incremented before the response, and onFailure does not step it back, so a retry asks
        // for this page again.
        sPage++;
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit), String.valueOf(sPage));

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        sPage = 1;
        mOaIndexPeopleListBiz.request(String.valueOf(sLimit), String.valueOf(sPage));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
        }
        // Page 1 is reloaded on every resume, whether or not isRefresh was set.
        onRefresh(mRefreshListView);
    }
}
