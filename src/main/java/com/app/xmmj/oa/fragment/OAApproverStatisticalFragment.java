/*
 * Shows approval statistics: three summary counters and a paged, pull-to-refresh ranking of
 * members with how many approvals each started and completed. initialize creates
 * GetApproverStatisticalInfoBiz and MemberLevelBiz and fires both requests. The statistics
 * response fills the counters and appends rank rows to mApproverList, which the adapter renders
 * directly. The loading listener and the response callback share the refresh flag and mPage:
 * refresh picks which XRecyclerView completion to signal, and mPage is the next page to request.
 * department_leader and mLevel, set by the level response, decide in onClick whether the counter
 * taps and search go through.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.oa.activity.OAApproveLeaderActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OACompletedApprovalActivity;
import com.app.xmmj.oa.activity.SearchNewRosterActivity;
import com.app.xmmj.oa.bean.ConfidentialLevelBean;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;
import com.app.xmmj.oa.biz.GetApproverStatisticalInfoBiz;
import com.app.xmmj.oa.biz.MemberLevelBiz;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 审批统计Fragment
 */
public class OAApproverStatisticalFragment extends BaseFragment implements View.OnClickListener {
  private View view;
  /**
   * Next page index to request. It is reset to 0 on refresh and raised only when a response
   * carries rows, so after an empty page the next load-more asks for that same page again.
   */
  private int mPage = 0;
  /**
   * Set by the loading listener before each request, so the shared success callback knows whether
   * to end the refresh spinner or the load-more spinner.
   */
  private boolean refresh;
  private GetApproverStatisticalInfoBiz mGetApproverStatisticalInfoBiz;
  private CommonRecyclerViewAdapter mAdapter;
  /**
   * Backing list handed to the adapter. Responses change it in place and then notify the adapter,
   * so it must not be reassigned.
   */
  private List<OAApproverStatisticalBean.RankListBean> mApproverList = new ArrayList<OAApproverStatisticalBean.RankListBean>();
  private XRecyclerView mXRecyclerView;
  private int limit = 30; //默认每页30条纪录
  private int status;
  private TextView mEmptyView;
  private TextView tvSearch;
  private TextView tvOnGoing;
  private TextView tvTotal;
  private TextView tvFinish;
  /**
   * Stays 0 until the level response arrives. A nonzero value lets the counter taps through even
   * when mLevel is above 4.
   */
  private int department_leader;
  /**
   * Lower means more access: isLevelThanD accepts 0 to 4. It stays 0 until MemberLevelBiz answers,
   * so the checks pass before then.
   */
  private int mLevel;
  private MemberLevelBiz mMemberLevelBiz;
  private int finishNum;
  private int ongoingNum;
  /**
   * 点击次数，作为 extra:approve_level 传递
   **/
  public int clickCount = 0;

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
    view = inflater.inflate(R.layout.fragment_approver_statistical, container, false);

    return view;
  }

  @Override
  protected void findView() {

    view.findViewById(R.id.left_img_btn).setOnClickListener(this);
    tvSearch = (TextView) view.findViewById(R.id.tvSearch);
    tvSearch.setOnClickListener(this);
    tvSearch.getBackground().setAlpha(178);
    mXRecyclerView = (XRecyclerView) view.findViewById(R.id.mXRecyclerView);
    mXRecyclerView.setLoadingMoreEnabled(true);
    mXRecyclerView.setPullRefreshEnabled(true);
    mXRecyclerView.setRefreshProgressStyle(-1);
    mXRecyclerView.setLoadingMoreProgressStyle(-1);
    mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mXRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    mEmptyView = (TextView) view.findViewById(R.id.mEmptyView);
    tvOnGoing = (TextView) view.findViewById(R.id.tvOnGoing);
    tvTotal = (TextView) view.findViewById(R.id.tvTotal);
    tvFinish = (TextView) view.findViewById(R.id.tvFinish);
    tvOnGoing.setOnClickListener(this);
    tvFinish.setOnClickListener(this);

    /** 列表适配器 */
    mAdapter = new CommonRecyclerViewAdapter<OAApproverStatisticalBean.RankListBean>(getActivity(), R.layout.item_oa_approve_leader, mApproverList) {

      @Override
      protected void convert(ViewHolder holder, OAApproverStatisticalBean.RankListBean bean, int position) {
        holder.setText(R.id.userName, bean.getMember_name() + "（" + bean.getDepartment_name() + "）");
        // position is zero-based, so the first row reads NO.1.
        holder.setText(R.id.leaderboard_total_tv, "NO." + (position + 1) + "      发起审批" + bean.getCount() + "个，完成审批" + bean.getSucess_num() + "个");
        holder.setImageByUrl(R.id.userImg, bean.getMember_avatar());

      }

    };
    mXRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only originators may open a member's approvals. The clicked position is one past the
        // data index, so one is subtracted before reading mAdapter.getDatas().
        if (OAApproverStatisticalIndexActivity.isOriginator()) {
          Intent i = new Intent(getActivity(), OAApproveLeaderActivity.class);
          i.putExtra("extra:type_id", OAApproverStatisticalIndexActivity.institutiontype);
          i.putExtra("extra:id", ((OAApproverStatisticalBean.RankListBean) mAdapter.getDatas().get(position - 1)).getMember_id());
          i.putExtra("extra:info", ((OAApproverStatisticalBean.RankListBean) mAdapter.getDatas().get(position - 1)).getMember_name());
          startActivity(i);
        } else {
          ToastUtil.show(getContext(), "权限不足");
        }

      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });


    mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Restarting at page 0 makes the success callback clear the old rows before adding the new
        // first page.
        mPage = 0;
        refresh = true;
        mXRecyclerView.setLoadingMoreEnabled(true);
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
      }

      @Override
      public void onLoadMore() {
        // Load-more requests mPage as it stands, which the previous non-empty response has already
        // advanced.
        refresh = false;
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
      }
    });
  }




  @Override
  protected void initialize() {
    mGetApproverStatisticalInfoBiz = new GetApproverStatisticalInfoBiz(new GetApproverStatisticalInfoBiz.OnListener() {
      @Override
      public void onSuccess(OAApproverStatisticalBean mOApprovalStatistics) {
        if (refresh) {
          mXRecyclerView.refreshComplete();
        } else {
          mXRecyclerView.loadMoreComplete();
        }

        tvTotal.setText(mOApprovalStatistics.getAll_total() + "（个）");
        tvFinish.setText(mOApprovalStatistics.getDone_total() + "\n已完成");
        // The counters are rewritten from every response, later pages included. Integer.valueOf
        // throws if the total is not numeric.
        finishNum = Integer.valueOf(mOApprovalStatistics.getDone_total());
        ongoingNum = Integer.valueOf(mOApprovalStatistics.getDo_total());
        tvOnGoing.setText(ongoingNum + "\n进行中");
        // mPage still holds the requested page here, so page 0 (first load or refresh) replaces
        // the list instead of appending to it.
        if (mPage == 0 && mApproverList != null && mApproverList.size() > 0) {
          mApproverList.clear();
        }
        List<OAApproverStatisticalBean.RankListBean> rankList = mOApprovalStatistics.getRank_list();
        // Load-more is switched back on after every response; an empty page turns it off below.
        mXRecyclerView.setLoadingMoreEnabled(true);
        if (rankList != null && rankList.size() > 0) {
          mPage++;
          mEmptyView.setVisibility(View.GONE);
          mApproverList.addAll(rankList);
        } else {
          // An empty first page hides the list and shows the empty view. An empty later page turns
          // load-more off and shows a toast image.
          if (mPage == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mXRecyclerView.setVisibility(View.GONE);
          } else {
            mXRecyclerView.setLoadingMoreEnabled(false);
            ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
          }

        }


        mAdapter.notifyDataSetChanged();
        // A non-empty page has already raised mPage, so mPage is still 0 here only when the first
        // page came back empty. In that case load-more is disabled.
        if (mPage == 0 && rankList != null && (((LinearLayoutManager) mXRecyclerView.getLayoutManager()).findLastVisibleItemPosition() <= rankList.size())) {
          mXRecyclerView.setLoadingMoreEnabled(false);
        }

      }

      @Override
      public void onFail(String tip, int code) {
        // Only the refresh indicator is ended, whichever kind of request failed.
        mXRecyclerView.refreshComplete();
      }

    });
    mGetApproverStatisticalInfoBiz.request(limit, mPage);
    mMemberLevelBiz = new MemberLevelBiz(new MemberLevelBiz.OnListener() {
      @Override
      public void onSuccess(ConfidentialLevelBean mConfidentialLevelBean) {
        department_leader = mConfidentialLevelBean.getDepartment_leader();
        // Originators get level 1 without the level list being read.
        if (OAApproverStatisticalIndexActivity.isOriginator()) {
          mLevel = 1;
          return;
        }
        // An empty level string gives level 5, which isLevelThanD rejects.
        if (mConfidentialLevelBean.getLevels().equals("")) {
          mLevel = 5;
          return;
        }
        String Levels[] = mConfidentialLevelBean.getLevels().split(",");
        if (Levels.length == 0) {
          mLevel = 5;
          return;
        }
        // mLevel starts above every listed level and only ever lowers here, so the smallest listed
        // level wins. A non-numeric entry throws NumberFormatException.
        mLevel = Integer.MAX_VALUE;
        // Example: levels "3,1,4" lower mLevel to 3, then to 1, and 4 leaves it at 1.
        for (int i = 0; i < Levels.length; i++) {
          Integer getInt = Integer.valueOf(Levels[i]);
          if (getInt < mLevel) {
            mLevel = getInt;
          }
        }
      }

      @Override
      public void onFail(String tip, int code) {
        // Without the level list only originators keep their access.
        mLevel = OAApproverStatisticalIndexActivity.isOriginator() ? 1 : 5;
      }
    });
    mMemberLevelBiz.request();
  }

  @Override
  public void onClick(View v) {
    // The intent is used only by the two counter cases.
    Intent intent = new Intent(getActivity(), OACompletedApprovalActivity.class);
    // clickCount counts every click on any handled view, including back and search, and the
    // ongoing screen receives that running count as approve_level.
    clickCount++;
    switch (v.getId()) {
      case R.id.left_img_btn:
        getActivity().finish();
        break;
      case R.id.tvFinish:
        // Being a department leader or having level 4 or lower opens the completed list. Because
        // of short-circuiting, the isLevelThanD toast appears only when department_leader is 0.
        if (department_leader == 0 && !isLevelThanD()) {
          return;
        }
        // status 1 is sent as from_where for the completed list, and 0 for the ongoing list.
        status = 1;
        intent.putExtra("extra:title", "已完成（" + finishNum + "）");
        intent.putExtra("extra:from_where", status);
        startActivity(intent);
        break;
      case R.id.tvOnGoing:
        if (department_leader == 0 && !isLevelThanD()) {
          return;
        }
        status = 0;
        intent.putExtra("extra:title", "进行中（" + ongoingNum + "）");
        intent.putExtra("extra:from_where", status);
        intent.putExtra("extra:approve_level", clickCount);
        startActivity(intent);
        break;

      case R.id.tvSearch:
        // Search ignores department_leader and depends only on the level check.
        if (!isLevelThanD()) {
          return;
        }
        Intent i = new Intent(getActivity(), SearchNewRosterActivity.class);
        i.putExtra("extra:status", 3);
        i.putExtra("extra:from_where", "approve");
        startActivity(i);
        break;
    }
  }

  /**
   * Returns true for mLevel up to 4. Above that it shows a toast through the application context
   * and returns false. For example, the level 5 set for an empty level string is refused.
   */
  private boolean isLevelThanD() {
    if (mLevel > 4) {
      ToastUtil.show(getContext().getApplicationContext(), "您的权限不足");
      return false;
    } else {
      return true;
    }
  }

  public void setrefresh() {
  }
}
