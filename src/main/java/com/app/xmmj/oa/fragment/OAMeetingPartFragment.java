/*
 * Shows a pull-to-refresh list of meetings fetched with OAMeetingListBiz.requestPart in pages of
 * 20, appending each page to mDatas and handing it to the adapter. mPage is the page last
 * requested. Refresh and a confirmed result from the details screen reset it to 1, while reaching
 * the last row raises it only when the list looks full. onSuccess clears the list only for page 1,
 * so a reload replaces rows and later pages extend them.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.adapter.OAMeetingListAdapter;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingPartFragment extends BaseFragment implements AdapterView.OnItemClickListener,OAMeetingListBiz.OnCallbackListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener  {
    private OAMeetingListBiz mMeetingListBiz;
    private View mView;
    private PullToRefreshListView mListView;
    private ArrayList<OAMeetingListBean> mDatas;
    private OAMeetingListAdapter mAdapter;
    private int mPage=1;

    public static OAMeetingPartFragment newInstance() {
        OAMeetingPartFragment fragment = new OAMeetingPartFragment();
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is kept in mView and returned again if the fragment's view is
        // recreated, so it is inflated once per instance.
        if(mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_list, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        // Transparent dividers 10dp high leave background-coloured gaps between rows.
        mListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setBackgroundColor(getActivity() .getResources().getColor(R.color.app_background));
        mListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mMeetingListBiz = new OAMeetingListBiz(this);
        mDatas = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        setRequest(mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // A fixed position value of 1 is passed, not the index of the tapped row.
        extras.putInt("extra:position",1);
        extras.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        startActivityForResult(OAMeetingDetailsActivity.class, extras, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    /**
     * The parameter shadows the field. Page size "20" and the page number are sent as strings, and
     * the end check in onLastItemVisible relies on the same 20.
     */
    public void setRequest(int mPage) {
        mMeetingListBiz.requestPart("20",String.valueOf(mPage));
    }

    @Override
    public void onSuccess(String msg, List<OAMeetingListBean> data) {
        mListView.onRefreshComplete();
        if (mPage == 1) {
            if (null != mDatas && mDatas.size() > 0) {
                mDatas.clear();
            }
        }

        // Null or empty data leaves the list unchanged, and no empty-state view is shown here.
        if (null != data && data.size() > 0) {
            mDatas.addAll(data);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + msg);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH: {// 刷新
                mPage = 1;
                // This is the same request setRequest(1) would make after the reset.
                mMeetingListBiz.requestPart("20","1");
                break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // The list counts as full only if every requested page held 20 rows. With mPage 1, 20 rows
        // go on to page 2, while 15 rows show the no-more toast and leave mPage unchanged.
        if (mDatas.size() < 20 * mPage) {
            ToastUtil.show(getActivity(), "没有更多数据");
        } else {
            mPage++;
            setRequest(mPage);
        }
    }
}
