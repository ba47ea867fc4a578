/*
 * Lists companies with cameras in a two-way pull-to-refresh list, loaded page by page through
 * GetOfficeCameraListBiz, starting as soon as initialize runs. mCurrentPage counts the pages
 * already appended and is the index the next pull-up requests, while pull-down and setRefresh
 * restart from page 0. There is no in-flight flag and no cache, so overlapping pulls each send
 * their own request. Tapping a row opens MineOfficeCameraListActivity for that company.
 */
package com.app.xmmj.mine.fragment;

import android.content.Intent;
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
import com.app.xmmj.mine.activity.MineOfficeCameraListActivity;
import com.app.xmmj.mine.adapter.MineCameraOfficeAdapter;
import com.app.xmmj.mine.bean.MineCameraOfficeBean;
import com.app.xmmj.mine.biz.GetOfficeCameraListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class CameraOfOfficeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private MineCameraOfficeAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private List<MineCameraOfficeBean> mList;
    private GetOfficeCameraListBiz mGetOfficeCameraListBiz;
    //判断权限
    private boolean mPermission;
    /**
     * Pages appended so far; after pages 0 and 1 succeed with data it is 2. An empty or failed
     * page leaves it unchanged.
     */
    private int mCurrentPage = 0;

    /*
    * 获取new的实例
    * */
    public static CameraOfOfficeFragment newInstance() {
        CameraOfOfficeFragment fragment = new CameraOfOfficeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.camera_of_office_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.office_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.scan_img01);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new MineCameraOfficeAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mGetOfficeCameraListBiz = new GetOfficeCameraListBiz(new GetOfficeCameraListBiz.Callback() {
            @Override
            public void onSuccess(List<MineCameraOfficeBean> list) {
                mPullToRefreshListView.onRefreshComplete();
                //判断当前是第几页数
                if (mCurrentPage == 0 && mList != null) {
                    mList.clear();
                }
                // Any data hides the empty view; an empty page shows it only when nothing is
                // loaded, with a retry tap that reloads page 0.
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    mCurrentPage++;
                    mEmptyView.setVisible(false);
                } else {
                    if (mList == null || mList.size() <= 0) {
                        mEmptyView.setVisible(true)
                                .setFirstText(R.string.empty_scan_info)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mEmptyView.setVisible(false);
                                        mCurrentPage = 0;
                                        mGetOfficeCameraListBiz.request(mCurrentPage);
                                    }
                                });
                        mEmptyView.setVisible(true);
                    }
                }
                // The adapter is handed mList itself, with no expansion, after every success.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                // The empty view is shown only when nothing is loaded, yet its text and retry
                // listener are set either way; mCurrentPage is kept, so the next pull-up retries
                // the same page.
                mEmptyView.setVisible(mList == null || mList.size() <= 0)
                        .setFirstText(R.string.empty_scan_info)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEmptyView.setVisible(false);
                                mCurrentPage = 0;
                                mGetOfficeCameraListBiz.request(mCurrentPage);
                            }
                        });
                // Failure messages containing "10011" are not toasted; every other message is.
                if (!message.contains("10011")) {
                    ToastUtil.show(getContext(), message);
                }
            }
        });
        // The first page is requested as soon as the views are set up, since nothing is read from
        // a cache.
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    /*
    * 刷新当前的界面
    * */
    public void setRefresh() {
        mCurrentPage = 0;
        // Unlike the attention grid, this sends a request even while another is still running.
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for page mCurrentPage without resetting it, so a successful page is appended.
        mGetOfficeCameraListBiz.request(mCurrentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one to get the adapter index, unlike the
        // attention grid, which uses it as is.
        MineCameraOfficeBean item = mAdapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), MineOfficeCameraListActivity.class);
        intent.putExtra("companyname", item.getName());
        intent.putExtra("companyid", item.getCompany_id());
        intent.putExtra("extra:from_where", item.getFrom());
        startActivity(intent);
    }
}
