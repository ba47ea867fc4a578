/*
 * Lists treasure records loaded through GetMySendTreasureRecordListBiz in a paged pull-to-refresh
 * list and opens the detail screen for a tapped row. initialize builds the adapter, the refresh
 * listener and the biz callback, then requests page 0. Pull gestures, setRefresh and the callbacks
 * coordinate through mPage and isrequest: setRequest sets the flag, either callback clears it, and
 * only non-empty pages move mPage forward. Rows come from the treasure_out list of the returned
 * bean.
 */
package com.app.xmmj.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.app.xmmj.activity.DiscoverTreasureRecordDetailAcitivity;
import com.app.xmmj.adapter.MySendTreasureRecordAdapter;
import com.app.xmmj.bean.DiscoverTreasureRecordBean;
import com.app.xmmj.biz.GetMySendTreasureRecordListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;

public class DiscoverMySendTreasureRecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private OAEmptyView mEmptyView;
    private PullToRefreshListView mListView;
    private ArrayList<DiscoverTreasureRecordBean.TreasureOutBean> mList;
    private MySendTreasureRecordAdapter mAdapter;
    /**
     * Index of the next page to fetch; it stays put after an empty or failed response and is reset
     * to 0 by pull-down or setRefresh.
     */
    private int mPage = 0;
    private int mpagesize = 10;
    /**
     * Set while a request is outstanding so that repeated pulls do not send duplicate requests.
     */
    private boolean isrequest = false;

    private GetMySendTreasureRecordListBiz getMySendTreasureRecordListBiz;   //宝藏消息列表

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.discover_treasure_send_record_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.send_list);
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new MySendTreasureRecordAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down during a pending request keeps the current page, and setRequest then
                // ignores it.
                if (!isrequest) {
                    mPage = 0;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });
        //获取宝藏消息列表
        getMySendTreasureRecordListBiz = new GetMySendTreasureRecordListBiz(new GetMySendTreasureRecordListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(DiscoverTreasureRecordBean bean) {
                mListView.onRefreshComplete();
                isrequest=false;
                // Clearing only for page 0 lets pull-up pages append while a refresh starts over.
                if (mPage == 0 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                // Example: a bean holding 10 treasure_out entries adds them and moves mPage from 0
                // to 1; a null bean falls to the empty branch.
                if (bean != null && bean.getTreasure_out().size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(bean.getTreasure_out());
                    mListView.setVisibility(View.VISIBLE);
                    mPage++;
                } else {
                    // On later pages an empty result is treated as the end of the list and the
                    // shown rows stay.
                    if (mPage == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setFirstText("您尚未埋宝藏~").setVisible(true);
                        mEmptyView.setImageVisible(false);
                    }
                }
                // The adapter is handed the full accumulated list after every success, including
                // an empty first page.
                mAdapter.setDataSource(mList);

            }

            @Override
            public void onFailure(String Msg, int Code) {
                mListView.onRefreshComplete();
                isrequest=false;
                // A failure only shows the message; the rows and mPage are untouched, so the same
                // page is requested next time.
                ToastUtil.show(getActivity(), Msg);
            }
        });
        setRequest(mPage);
        mEmptyView = new OAEmptyView(getView());

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), DiscoverTreasureRecordDetailAcitivity.class);
        // Position minus one indexes the adapter, so position 1 opens item 0; its id goes to the
        // detail screen under extra:id.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
        startActivity(intent);
    }

    /**
     * The page number sent is read from mPage, with a fixed size of 10; a call while isrequest is
     * set does nothing.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest=true;
        getMySendTreasureRecordListBiz.request(mPage, mpagesize);
    }

    /**
     * Reloads from the first page, but only after initialize has built the biz and when no request
     * is pending.
     */
    public void setRefresh() {
        if (getMySendTreasureRecordListBiz != null && !isrequest) {
            mPage = 0;
            setRequest(mPage);
        }
    }
}
