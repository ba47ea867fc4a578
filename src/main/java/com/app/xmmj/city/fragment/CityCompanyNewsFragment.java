/*
 * Shows a paged, pull-to-refresh list of news entries for one store id and opens a detail screen
 * when an entry is tapped. CityNewsListBiz fetches pages of 20 and reports back through onSuccess
 * or onFailure, which append to mList, advance mPage and hand the list to OAEventAdapter. mPage is
 * shared by the pull, scroll-end and retry paths; pull and retry reset it to 0 so the next success
 * replaces the list instead of extending it.
 */
package com.app.xmmj.city.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityCompanyNewsDetailActivity;
import com.app.xmmj.city.biz.CityNewsListBiz;
import com.app.xmmj.oa.adapter.OAEventAdapter;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class CityCompanyNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, CityNewsListBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private ArrayList<OAEventsListBean> mList;
    /**
     * Next page index to request; it starts at 0 and grows by one only after a non-empty page
     * arrives.
     */
    private int mPage = 0;

    private OAEventAdapter mAdapter;
    private CityNewsListBiz mEventListBiz;
    private OAEmptyView mEmptyView;

    private BelowView mBelowView;

    private boolean mPermission;
    private String mType, mID;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_oa_announcement_activity, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }


    /**
     * Must be called before initialize for the first page to load, because initialize requests
     * only when mID is already set.
     */
    public void setStoreDetail(String id) {
        mID = id;
    }

    /**
     * Needs findView and initialize to have run first, since it uses mListView and the biz created
     * there.
     */
    public void refreshData() {
        onRefresh(mListView);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OAEventAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mEventListBiz = new CityNewsListBiz(this);

        if (!TextUtils.isEmpty(mID)) {
            mEventListBiz.requestEvents("20", mPage, mID);
        }

        mEmptyView = new OAEmptyView(getActivity());
        mEmptyView.setImage(R.drawable.nearby_xinwentai_new_img01);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        OAEventsListBean bean = (OAEventsListBean) adapterView.getItemAtPosition(i);
        bundle.putString("extra:id", bean.id);

        // Entries with is_new equal to 1 open the detail screen with request code 256; all others
        // open it without expecting a result.
        if (bean.is_new == 1) {
            startActivityForResult(CityCompanyNewsDetailActivity.class, bundle, 256);
        } else {
            startIntent(CityCompanyNewsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging once fewer items are held than full earlier pages would give: with mPage 2
        // and only 10 items, 10 < (2 - 1) * 20 so no request is sent.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        mEventListBiz.requestEvents("20", mPage, mID);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        mPage = 0;
        mEventListBiz.requestEvents("20", mPage, mID);
    }

    @Override
    public void onSuccess(List<OAEventsListBean> list) {
        mListView.onRefreshComplete();

        // A success for page 0 comes from a fresh load or refresh, so old rows are dropped before
        // the new ones are added.
        if (mPage == 0) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty message is shown only when the first page is empty; an empty later page
            // just means the end was reached.
            if (mPage == 0) {
                mEmptyView.setVisible(true).setFirstText("好遗憾，暂无新闻");
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry starts again from the first page, so the next success clears and
                        // refills the list.
                        mPage = 0;
                        mEventListBiz.requestEvents("20", mPage, mID);
                    }
                });
        ToastUtil.show(getActivity(), msg);
    }
}
