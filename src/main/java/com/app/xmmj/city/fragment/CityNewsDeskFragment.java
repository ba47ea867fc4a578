/*
 * Shows a paged, pull-to-refresh list of news desks and opens a desk's detail screen on tap.
 * GetNewsDeskListBiz is built once in initialize, and every load goes through request(), which
 * sends the current page number and the three sort flags. The result callbacks append to
 * mNewsList, advance mPageNum and hand the list to the adapter. mIsPullingData allows only one
 * load at a time for refresh, end-of-list and broadcast reloads, while the public sort setters
 * restart from page 0 at once and use mStaleResponses to discard answers to the loads they
 * overtook.
 */
package com.app.xmmj.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.adapter.CityNewsDeskAdapter;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.city.biz.GetNewsDeskListBiz;
import com.app.xmmj.constants.BroadCastCode;

import java.util.ArrayList;
import java.util.List;

/**新闻台
 *
 */
public class CityNewsDeskFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private CityNewsDeskAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private GetNewsDeskListBiz mNewsDeskListBiz;
    /**
     * Starts true because initialize issues the first request, so a pull or end-of-list load
     * before that first answer only shows a toast.
     */
    private boolean mIsPullingData = true;
    /**
     * Number of requests still in flight whose order was replaced by a sort change; their results
     * are dropped when they arrive.
     */
    private int mStaleResponses = 0;

    //分页数据
    private int mPageNum = 0;
    /**
     * Every accepted page accumulates here, and the adapter is always given this same list.
     * mPageNum counts only pages that came back non-empty, so after two such pages the next
     * end-of-list load asks for page 2.
     */
    private ArrayList<NewsDeskBean> mNewsList = new ArrayList<NewsDeskBean>();
    /**
     * After a sort setter runs, exactly one of these three flags is "1" and the other two are
     * empty; before any setter runs, all three are sent empty.
     */
    private String newTimeStatus="";//最新
    private String viewsStatus="";//点击量
    private String goodsStatus="";//好评率

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.city_news_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new CityNewsDeskAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mNewsDeskListBiz = new GetNewsDeskListBiz(new GetNewsDeskListBiz.OnNewsDeskListListener() {

            @Override
            public void onSuccess(List<NewsDeskBean> attaches) {
                // The count is spent in arrival order: with one stale load outstanding, whichever
                // answer arrives first is the one discarded.
                if (mStaleResponses > 0) {
                    mStaleResponses--;
                    return;
                }
                // For a current result the flag is cleared first, so the next refresh or
                // end-of-list load is accepted whatever this result holds.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // There are three outcomes. A non-empty page is appended and turns on end-of-list
                // loading. An empty page with nothing loaded shows the blank text. An empty page
                // after earlier pages marks the end, so a toast appears and the last-item listener
                // is removed, which stops further loads until a refresh brings back a non-empty
                // page.
                if (!CollectionUtil.isEmpty(attaches)) {
                    mNewsList.addAll(attaches);
                    // Incremented only here, so an empty or failed load leaves the page number
                    // unchanged and the next attempt asks for the same page.
                    mPageNum++;
                    mPullToRefreshListView
                            .setOnLastItemVisibleListener(CityNewsDeskFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                } else if (CollectionUtil.isEmpty(mNewsList)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(getActivity(), R.string.no_more);
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                // Runs for every current result, including empty ones, so a refresh or sort change
                // that cleared mNewsList and got nothing back leaves the adapter empty.
                mAdapter.setDataSource(mNewsList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                if (mStaleResponses > 0) {
                    mStaleResponses--;
                    return;
                }
                // A failure leaves mNewsList and mPageNum as they were, so after a failed refresh
                // the cleared list stays empty until another load succeeds.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        request();
    }

    private void request() {
        mNewsDeskListBiz.request(mPageNum,newTimeStatus,viewsStatus,goodsStatus);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The detail screen receives the news id on its own and the whole bean as a parcelable,
        // under two separate keys.
        NewsDeskBean bean = (NewsDeskBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:news_id", bean.news_id);
        bundle.putParcelable("extra:bean", bean);
        startIntent(CityNewsDeskDetailActivity.class, bundle);
    }

    @Override
    public void onLastItemVisible() {
        // While a load is running, a second one is refused with a toast rather than queued.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            request();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            // The page reset and list clear happen only when the refresh is accepted, so a refused
            // refresh keeps the current data on screen.
            mPageNum = 0;
            mNewsList.clear();
            request();
        }
    }

    /**
     * Unlike onRefresh, the sort setters do not wait for a running request; its result is marked
     * to be dropped. They reset to page 0, set only their own flag to "1" and request at once.
     */
    public void setSortByNewTime(){
        // For example, if a load is running when a sort is chosen, the count goes from 0 to 1 and
        // the flag stays true, so the old answer is discarded and only the new one clears the
        // flag.
        if (mIsPullingData) mStaleResponses++;
        mIsPullingData=true;
        mPageNum = 0;
        mNewsList.clear();
        newTimeStatus="1";
        viewsStatus="";
        goodsStatus="";
        request();
    }

    public void setSortByViews(){
        if (mIsPullingData) mStaleResponses++;
        mIsPullingData=true;
        mPageNum = 0;
        mNewsList.clear();
        viewsStatus="1";
        newTimeStatus="";
        goodsStatus="";
        request();
    }

    public void setSortByGoods(){
        if (mIsPullingData) mStaleResponses++;
        mIsPullingData=true;
        mPageNum = 0;
        mNewsList.clear();
        goodsStatus="1";
        newTimeStatus="";
        viewsStatus="";
        request();
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // broadcast action 68 reloads the list
        if (type == BroadCastCode.HAVE_READ) {
            // Goes through onRefresh, so a broadcast that arrives while a load is running only
            // shows the busy toast and does not reload.
            onRefresh(mPullToRefreshListView);
        }
    }


}
