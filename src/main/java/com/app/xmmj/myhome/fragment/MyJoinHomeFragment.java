/*
 * Lists the homes the user joined in a pull-to-refresh list loaded page by page. initialize binds
 * the empty row list to the adapter, creates a GetMyJoinListBiz and loads page 0 behind a progress
 * dialog. Pull-down and setRefresh reload from page 0, and pull-up sends the current page counter.
 * Successful pages replace or extend mList before it goes back to the adapter, and failures toast
 * the message.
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
import com.app.xmmj.myhome.adapter.MyJoinHomeAdapter;
import com.app.xmmj.myhome.bean.MyCreateHomeBean;
import com.app.xmmj.myhome.biz.GetMyJoinListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.app.xmmj.myhome.fragment
 * @ClassName: MyJoinHomeFragment
 * @Description: 我加入的家庭
 */
public class MyJoinHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;

    private MyJoinHomeAdapter mAdapter;

    private List<MyCreateHomeBean> mList;

    private GetMyJoinListBiz mGetMyJoinListBiz;
    /**
     * Next page to request. It goes up by one only when a page returns rows. For example, after
     * loading pages 0 and 1 it holds 2.
     */
    private int mCurrentPage = 0;
    private OAEmptyView mEmptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.camera_of_private_fragment, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.private_pull_lv);
        // Both pull directions are enabled: down for a reload, up for the following page.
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
        mAdapter = new MyJoinHomeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is bound to the empty list before the first request, so the view has a data
        // source while loading.
        mAdapter.setDataSource(mList);
        mGetMyJoinListBiz = new GetMyJoinListBiz(new GetMyJoinListBiz.Callback() {
            @Override
            public void onSuccess(List<MyCreateHomeBean> homes) {
                dismissProgressDialog();
                mPullToRefreshListView.onRefreshComplete();
                // A result for page 0 clears the old rows first, so a reload shows only fresh
                // data.
                if (mCurrentPage == 0 && mList != null) {
                    mList.clear();
                }

                // Rows from a non-empty page are appended and the counter advances. For example,
                // 10 rows on page 1 make the list 20 long and the counter 2.
                if (homes != null && homes.size() > 0) {
                    mList.addAll(homes);
                    mCurrentPage++;
                    mEmptyView.setVisible(false);
                } else if (mList == null || mList.size() <= 0) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the empty view hides it and reloads from page 0.
                            mEmptyView.setVisible(false);
                            mCurrentPage = 0;
                            mGetMyJoinListBiz.request(mCurrentPage);
                        }
                    });
                    // The repeated setVisible call also hides the empty view's image.
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
                // The adapter receives mList after each success, so additions and clears both
                // reach the screen.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String msg, int status) {
                mPullToRefreshListView.onRefreshComplete();
                dismissProgressDialog();
                // A failure shows the error view when nothing is listed, and a tap reloads from
                // page 0.
                mEmptyView.setVisible(mList.size() <= 0).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mCurrentPage = 0;
                        mGetMyJoinListBiz.request(mCurrentPage);
                    }
                });
                // Each failure toasts the server message, whether or not rows are listed.
                ToastUtil.show(getContext(), msg);
            }
        });
        // Page 0 is requested first, and the progress dialog shown next is closed by whichever
        // callback answers.
        mGetMyJoinListBiz.request(mCurrentPage);
        showLoadingProgressDialog();
    }

    /**
     * Public reload from page 0 for other screens. It is ignored before initialize has built the
     * request object.
     */
    public void setRefresh() {
        if (mGetMyJoinListBiz != null) {
            mCurrentPage = 0;
            mGetMyJoinListBiz.request(mCurrentPage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        mGetMyJoinListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The current counter is the page after the last one that returned rows. An earlier empty
        // page makes this repeat the same page number.
        mGetMyJoinListBiz.request(mCurrentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
