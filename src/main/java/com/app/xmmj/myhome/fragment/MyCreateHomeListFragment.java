/*
 * Lists the homes the user created in a pull-to-refresh list loaded page by page. findView sets up
 * the list and the empty view. initialize creates the row list, the adapter and a
 * GetMyCreateHomeListBiz, then asks for page 0 behind a progress dialog. Pull-down and setRefresh
 * reset mCurrentPage to 0, while pull-up asks for mCurrentPage as it stands. The success callback
 * replaces or extends mList, then gives it to the adapter.
 */
package com.app.xmmj.myhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.myhome.adapter.MyCreateHomeAdapter;
import com.app.xmmj.myhome.bean.MyCreateHomeBean;
import com.app.xmmj.myhome.biz.GetMyCreateHomeListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.app.xmmj.myhome.fragment
 * @ClassName: MyCreateHomeListFragment
 * @Description: 我创建的家庭列表
 */
public class MyCreateHomeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;

    private MyCreateHomeAdapter mAdapter;
    private OAEmptyView mEmptyView;

    /**
     * Holds the next page to ask for. It advances only after a non-empty page arrives. For
     * example, after pages 0 and 1 load it is 2, and an empty page 2 leaves it at 2.
     */
    private int mCurrentPage = 0;

    /**
     * Rows built up across pages. The adapter is handed this same list after each success.
     */
    private List<MyCreateHomeBean> mList;

    private GetMyCreateHomeListBiz mGetMyCreateHomeListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.camera_of_private_fragment, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.private_pull_lv);
        // Mode.BOTH turns on both gestures: pulling down reloads from page 0, and pulling up loads
        // the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new MyCreateHomeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mGetMyCreateHomeListBiz = new GetMyCreateHomeListBiz(new GetMyCreateHomeListBiz.Callback() {
            @Override
            public void onSuccess(List<MyCreateHomeBean> homes) {
                // The refresh indicator and dialog are closed first, so they stop whether or not
                // the page has rows.
                mPullToRefreshListView.onRefreshComplete();
                dismissProgressDialog();
                // A page-0 result replaces the rows instead of adding to them. For example, 25
                // rows shown and a pull-down returning 10 leaves 10.
                if (mCurrentPage == 0 && mList != null) {
                    mList.clear();
                }

                // A non-empty page is appended and the page counter moves on. For example, with
                // mCurrentPage 1 and 10 homes arriving, the list grows from 10 to 20 and the
                // counter becomes 2.
                if (homes != null && homes.size() > 0) {
                    mList.addAll(homes);
                    mCurrentPage++;
                    mEmptyView.setVisible(false);
                } else if (mList == null || mList.size() <= 0) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the empty view hides it and restarts the load from page 0.
                            mEmptyView.setVisible(false);
                            mCurrentPage = 0;
                            mGetMyCreateHomeListBiz.request(mCurrentPage);
                        }
                    });
                    // The second call keeps the view visible and also hides its image, so only the
                    // text shows.
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
                // The adapter gets mList after every success, including the case where nothing
                // changed.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String msg, int status) {
                mPullToRefreshListView.onRefreshComplete();
                dismissProgressDialog();
                // The error view shows only when no rows are loaded. Tapping it restarts from
                // page 0.
                mEmptyView.setVisible(mList.size() <= 0).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mCurrentPage = 0;
                        mGetMyCreateHomeListBiz.request(mCurrentPage);
                    }
                });
                // The server message is toasted on every failure, even when earlier rows stay on
                // screen.
                ToastUtil.show(getContext(), msg);
            }
        });
        // The first load asks for page 0. Whichever callback runs closes the dialog shown right
        // after.
        mGetMyCreateHomeListBiz.request(mCurrentPage);
        showLoadingProgressDialog();
    }

    /**
     * Lets other code force a reload from page 0. It does nothing until initialize has created the
     * request object.
     */
    public void setRefresh() {
        if (mGetMyCreateHomeListBiz != null) {
            mCurrentPage = 0;
            mGetMyCreateHomeListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        mGetMyCreateHomeListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the page after the last non-empty one. If the previous page was empty,
        // the same page number is sent again.
        mGetMyCreateHomeListBiz.request(mCurrentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCreateHomeBean info = mAdapter.getItem(position - 1);
    }
}
