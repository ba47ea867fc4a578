/*
 * Shows a paged, pull-to-refresh list of treasure records loaded through
 * GetMyGetTreasureRecordListBiz, and opens a detail screen when a row is tapped. initialize wires
 * up the list, the refresh gestures and the biz callback, then asks for the first page. The pull
 * gestures, setRefresh and both callbacks share mPage and the isrequest flag. setRequest raises
 * the flag before sending, and either callback lowers it, so only one request is outstanding at a
 * time.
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
import com.app.xmmj.adapter.MyGetTreasureRecordAdapter;
import com.app.xmmj.bean.DiscoverMyGetTreasureRecordBean;
import com.app.xmmj.biz.GetMyGetTreasureRecordListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverMyGetTreasureRecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private OAEmptyView mEmptyView;
    private PullToRefreshListView mListView;
    private MyGetTreasureRecordAdapter mAdapter;
    private ArrayList<DiscoverMyGetTreasureRecordBean> mList;
    /**
     * Next page to request. It starts at 0 and advances only after a page comes back with rows, so
     * an empty or failed load leaves the next pull up asking for the same page.
     */
    private int mPage = 0;
    private int mpagesize = 10;
    /**
     * True from the moment a request is sent until onSuccess or onFailure runs; setRequest ignores
     * calls while it is set.
     */
    private boolean isrequest = false;

    private GetMyGetTreasureRecordListBiz myGetTreasureRecordListBiz;   //宝藏消息列表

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
        mAdapter = new MyGetTreasureRecordAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight the page is not reset and setRequest drops this
                // pull, so a refresh only restarts from page 0 when the list is idle.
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
        myGetTreasureRecordListBiz = new GetMyGetTreasureRecordListBiz(new GetMyGetTreasureRecordListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<DiscoverMyGetTreasureRecordBean> list) {
                mListView.onRefreshComplete();
                isrequest=false;
                // A page-0 result replaces what is shown, so a pull-down refresh does not stack a
                // second copy of the rows.
                if (mPage == 0 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                // Example: page 0 returns 10 rows, they are appended and mPage becomes 1, so the
                // next pull up requests page 1.
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    mListView.setVisibility(View.VISIBLE);
                    mPage++;
                } else {
                    // An empty later page keeps the rows already shown; only an empty first page
                    // hides the list and shows the empty view with its message.
                    if (mPage == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setFirstText("您尚未挖到宝藏~").setVisible(true);
                        mEmptyView.setImageVisible(false);
                    }
                }
                // The adapter receives the whole accumulated list each time, not just the newest
                // page.
                mAdapter.setDataSource(mList);

            }

            @Override
            public void onFailure(String Msg, int Code) {
                mListView.onRefreshComplete();
                isrequest=false;
                // mPage is left unchanged, so the next attempt asks for the same page again.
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
        // The tapped position is lowered by one before indexing the adapter, so position 1 maps to
        // item 0; that record's rp_id is passed under the key extra:id.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getRp_id());
        startActivity(intent);
    }

    /**
     * The request takes its page from the field mPage, always with a page size of 10, and is
     * skipped while another is pending.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest=true;
        myGetTreasureRecordListBiz.request(mPage, mpagesize);
    }

    /**
     * Restarts loading from page 0; it does nothing before initialize has created the biz or while
     * a request is pending.
     */
    public void setRefresh() {
        if (myGetTreasureRecordListBiz != null && !isrequest) {
            mPage = 0;
            setRequest(mPage);
        }
    }
}
