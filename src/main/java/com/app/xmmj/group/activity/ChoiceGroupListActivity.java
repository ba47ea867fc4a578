/*
 * Shows a list of group types fetched once through GetGroupTypeBiz and returns the one the user
 * taps to the activity that started it. onCreate sets the layout and title bar. findView attaches
 * an adapter over an initially empty list. initialize then sends the request, and its success
 * callback fills that adapter, so initialize relies on findView having created the adapter first.
 * Tapping a row puts that GroupTypeBean in the result under "extra:choice_group_type", sets
 * RESULT_OK and finishes.
 */
package com.app.xmmj.group.activity;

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
import com.app.xmmj.group.biz.GetGroupTypeBiz;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * CreateGroupActivity starts this screen with request code 294 and reads the chosen type back from
 * the result extra.
 */
public class ChoiceGroupListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GroupTypeAdapter mGroupTypeAdapter;
    /**
     * Backing list handed to the adapter in findView; it starts empty, so the screen shows no rows
     * until the request answers.
     */
    private List<GroupTypeBean> mDataList;
    List<GroupTypeBean> newlist = new ArrayList<>();
    private GetGroupTypeBiz mGetGroupTypeBiz;
    private int mPage = 0;
    private int mPageSize = 50;
    private boolean mRefreshType = true;


    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.choice_group_type_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("类别").build();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_type_rv);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));

        mDataList = new ArrayList<>();
        int[] layoutIds = {R.layout.choice_group_type_item};
        // The click listener is passed as null; row taps are handled in onBindData instead.
        mGroupTypeAdapter = new GroupTypeAdapter(this, mDataList, null, layoutIds
        );
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mGroupTypeAdapter);


    }

    @Override
    protected void initialize() {
        mGetGroupTypeBiz = new GetGroupTypeBiz(new GetGroupTypeBiz.Callback() {
            @Override
            public void onSuccess(List<GroupTypeBean> data) {
                // Success replaces the adapter contents rather than appending, so a repeated
                // request would not duplicate rows.
                mGroupTypeAdapter.setData(data, true);
            }

            @Override
            public void onFailure(String msg, int errCode) {
                // On failure the list keeps whatever it showed before and only the message is
                // displayed.
                ToastUtil.show(ChoiceGroupListActivity.this, msg);
            }
        });
        mGetGroupTypeBiz.request();
    }

    @Override
    public void onClick(View view) {
        // Only the left title item is handled; it finishes without setting a result, so the caller
        // gets RESULT_CANCELED and keeps its current type.
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    private class GroupTypeAdapter extends EasyRVAdapter<GroupTypeBean> {
        private OnRvItemClickListener itemClickListener;


        public GroupTypeAdapter(Context context, List<GroupTypeBean> data, OnRvItemClickListener itemClickListener, int... layoutIds) {
            super(context, data, layoutIds);
            this.itemClickListener = itemClickListener;
        }


        /**
         * With refresh true the adapter is cleared before the new rows are added, otherwise the
         * rows are appended; it works on the activity's mGroupTypeAdapter, which is this same
         * instance once findView has run.
         */
        public void setData(List<GroupTypeBean> data, boolean refresh) {
            if (refresh) {
                mGroupTypeAdapter.clear();
                mGroupTypeAdapter.addAll(data);
            } else {
                mGroupTypeAdapter.addAll(data);
            }
        }

        @Override
        protected void onBindData(EasyRVHolder holder, int position, final GroupTypeBean item) {
            // Null items are given no text and no click handler.
            if (item != null) {
                holder.setText(R.id.group_type_name_tv,item.getName());
                holder.setOnItemViewClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        Intent data = new Intent();
                        // The bean travels as an intent extra; CreateGroupActivity reads it with
                        // getParcelableExtra, so GroupTypeBean must stay Parcelable.
                        data.putExtra("extra:choice_group_type",item);
                        setResult(RESULT_OK,data);
                        finish();
                    }
                });
            }
        }

    }



}
