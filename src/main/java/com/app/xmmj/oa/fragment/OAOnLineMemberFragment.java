/*
 * Lists members for one tab of OAArchivesHRActivity, loaded page by page through
 * GetJobStatusListBiz. Each request carries the tab number, a search keyword, a page size of 30
 * and a zero-based page index. findView builds the recycler view and its adapter over
 * mJobStatusList, then calls initData, which creates the biz with its callback and sends the first
 * request. Pull-to-refresh and searchData reset page to 0, so the next result replaces the list;
 * load-more sends the current page while loadMore is true. Each success reports a count to the
 * host's title and advances page only when rows come back.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;
import com.app.xmmj.oa.activity.OAArchivesHRActivity;
import com.app.xmmj.oa.activity.OAArchivesHRDetailActivity;
import com.app.xmmj.oa.bean.GetJobStatusListBean;
import com.app.xmmj.oa.biz.GetJobStatusListBiz;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAOnLineMemberFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    private XRecyclerView rv;

    private CommonRecyclerViewAdapter adapter;
    private GetJobStatusListBiz mGetJobStatusListBiz;
    private List<GetJobStatusListBean.ListBean> mJobStatusList = new ArrayList<>();
    /**
     * Zero-based index of the next page to fetch. It moves on only after a non-empty result.
     */
    private int page = 0;
    /**
     * Set to false when a page comes back empty, which makes onLoadMore send nothing until a later
     * non-empty result sets it again.
     */
    private boolean loadMore = true;
    /**
     * Tab number from the arguments, 0 when none were given. It is sent as the request's first
     * value and also chooses which count goes to the title.
     */
    private int tab;
    private OAArchivesHRActivity activity;
    private String keyword = "";

    /**
     * 提供静态方法，方便外界快速构建
     * @param tab
     */
    public static OAOnLineMemberFragment newInstance(int tab) {
        OAOnLineMemberFragment f = new OAOnLineMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB", tab);
        f.setArguments(bundle);
        return f;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        if (getArguments() != null) {
            tab = getArguments().getInt("TAB");
        }
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {
        // The host must be OAArchivesHRActivity or this cast throws. The reference is kept for
        // title updates.
        activity = (OAArchivesHRActivity) getActivity();
        View emptyView = findViewById(R.id.empty_view);

        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<GetJobStatusListBean.ListBean>(getActivity(), R.layout.item_rv_archives_hr, mJobStatusList) {
            @Override
            protected void convert(ViewHolder holder, GetJobStatusListBean.ListBean listBean, final int position) {
                GlideLoadUtils.showRoundImageView(mContext.getApplicationContext(), listBean.getAvatar(), (ImageView) holder.getView(R.id.iv), 2);
                holder.setText(R.id.tv_name, listBean.getName());
            }

        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 第一个位置是刷新头，所以减一
                OAArchivesHRDetailActivity.startAct(getActivity(), mJobStatusList.get(position - 1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // initData runs here, after rv and adapter exist, because its callback and first request
        // use them.
        initData();
    }

    @Override
    protected void initialize() {

    }

    private void initData() {

        mGetJobStatusListBiz = new GetJobStatusListBiz(new GetJobStatusListBiz.OnListener() {
            @Override
            public void onSuccess(GetJobStatusListBean data) {
                // Tab 1 sends getIn_job_num to the title; any other tab sends getLeave_job_num.
                activity.updateTitle(tab, tab == 1 ? data.getIn_job_num() : data.getLeave_job_num());
                rv.refreshComplete();
                if (data.getList().size() > 0) {
                    // Page 0 is cleared in both branches, so a refresh or search that finds
                    // nothing empties the list instead of keeping old rows.
                    if (page == 0) {
                        mJobStatusList.clear();
                    }
                    loadMore = true;
                    page++;
                } else {
                    if (page == 0) {
                        mJobStatusList.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                // Rows are appended after any clear, so page 0 fully replaces the list and later
                // pages extend it.
                mJobStatusList.addAll(data.getList());
                adapter.notifyDataSetChanged();
                // Rows already shown plus an empty page means the end was reached, and the image
                // toast marks it.
                if (mJobStatusList.size() > 0 && data.getList().size() == 0) {
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), "" + error);
                rv.refreshComplete();
            }
        });

        request();
    }

    public void searchData(String keyword) {
        page = 0;
        this.keyword = keyword;
        request();
    }

    private void request() {
        // limit is a field initializer, so it already holds 30 when this runs even though it is
        // declared below.
        mGetJobStatusListBiz.request(tab + "", keyword, limit, page);
    }

    private int limit = 30;



    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        request();
        // Turns load-more back on in the view after an empty page switched it off. The loadMore
        // field is reset only when the refresh returns rows.
        rv.setLoadingMoreEnabled(true);
    }
}
