/*
 * Shows a pull-to-refresh list of category items loaded by GetCameraTypeBiz. It returns the tapped
 * item to the calling screen as the extra:choice_camera_type result, with RESULT_OK. findView
 * builds the list and its adapter, and initialize starts the request. The success callback then
 * hands the items to the adapter, which replaces what was shown.
 */
package com.app.xmmj.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.app.xmmj.mine.biz.GetCameraTypeBiz;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视野类别
 */

public class ChoiceMineCameraLableActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GroupTypeAdapter mGroupTypeAdapter;
    private List<GroupTypeBean> mDataList;
    private GetCameraTypeBiz mGetCameraTypeBiz;
    List<GroupTypeBean> newlist = new ArrayList<>();
    private int mPage = 0;
    private int mPageSize = 50;
    /**
     * Stays true in this code, so each successful load replaces the list rather than appending to
     * it.
     */
    private boolean mRefreshType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.choice_group_type_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("视野类别").build();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_type_rv);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // 添加分隔线
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager
                .VERTICAL, 2, R.color.app_background));

        mDataList = new ArrayList<>();
        // The adapter wraps mDataList and gets no click listener; row clicks are set per item in
        // onBindData instead.
        mGroupTypeAdapter = new GroupTypeAdapter(this, mDataList, null, R.layout.choice_group_type_item);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mGroupTypeAdapter);
    }


    @Override
    protected void initialize() {
        // The success callback reaches mGroupTypeAdapter, so findView must have run before this
        // request returns.
        mGetCameraTypeBiz = new GetCameraTypeBiz(new GetCameraTypeBiz.Callback() {
            @Override
            public void onSuccess(List<GroupTypeBean> groupList) {
                mGroupTypeAdapter.setData(groupList, mRefreshType);
            }

            @Override
            public void onFailure(String message, int ret) {
                // On failure the message is shown as a toast and the list stays as it was.
                ToastUtil.show(ChoiceMineCameraLableActivity.this, message);
            }
        });

        // Only one request is made; nothing here loads further pages.
        mGetCameraTypeBiz.request();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only clicks on left_tv close the screen, and other ids are ignored. Finishing without
        // setResult leaves the caller with RESULT_CANCELED.
        if (i == R.id.left_tv) {
            finish();
        }
    }

    /**
     * Both pull callbacks are empty and do nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    private class GroupTypeAdapter extends EasyRVAdapter<GroupTypeBean> {
        private OnRvItemClickListener itemClickListener;

        public GroupTypeAdapter(Context mContext, List<GroupTypeBean> mList, OnRvItemClickListener listener, int... layoutIds) {
            super(mContext, mList, layoutIds);
            itemClickListener = listener;
        }

        /**
         * With isRefresh true the adapter is cleared and refilled, so items from an earlier load
         * are not kept; with false the new items are appended. Both branches go through the outer
         * mGroupTypeAdapter, the one adapter created in findView.
         */
        public void setData(List<GroupTypeBean> groupList, boolean isRefresh) {
            if (isRefresh) {
                mGroupTypeAdapter.clear();
                mGroupTypeAdapter.addAll(groupList);
            } else {
                mGroupTypeAdapter.addAll(groupList);
            }
        }

        @Override
        protected void onBindData(EasyRVHolder holder, int position, final GroupTypeBean item) {
            // A null item binds nothing and gets no click handler.
            if (item != null) {
                holder.setText(R.id.group_type_name_tv, item.getName());
                holder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The whole GroupTypeBean is put into the result Intent, so it has to be
                        // Serializable or Parcelable.
                        intent.putExtra("extra:choice_camera_type", item);
                        // setResult and finish act on the enclosing activity, since this adapter
                        // is a non-static inner class.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    }
}
