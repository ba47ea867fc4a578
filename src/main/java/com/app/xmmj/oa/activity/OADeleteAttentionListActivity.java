/*
 * Lets the user pick people to remove from a list passed in by the caller, then hands the trimmed
 * list back as the activity result. The extra "extra:from_where" picks the route: "1" deletes
 * through the task delete request, and "2" skips the network and returns the list at once. Any
 * other value, including none, deletes through the log delete request, whose callbacks are this
 * class's onSuccess and onFailure. Each route that succeeds copies the adapter's getFixlist into
 * mDataList, puts it under a route-specific key and finishes with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OALogDeleteAttentionAdapter;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.biz.OALogAttentionDeleteBiz;
import com.app.xmmj.oa.biz.OATaskAttentionDeleteBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 删除某个查看人的界面
 */
public class OADeleteAttentionListActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,OALogAttentionDeleteBiz.OnCallbackListener {

    private OALogAttentionDeleteBiz mDeleteBiz;
    /**
     * Replaced in initialize by the caller's list, so the empty list created here is only the
     * value held before that point.
     */
    private ArrayList<OALogIndexBean> mDataList = new ArrayList<>();
    private OALogDeleteAttentionAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    private OATaskAttentionDeleteBiz mTaskDeleteBiz;
    private String fromwhere;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_attention_delete_list_activity);
    }

    @Override
    protected void findView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_people_list);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("删除查看人")
                .setRightText(R.string.confirm)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void initialize() {
        mDeleteBiz = new OALogAttentionDeleteBiz(this);
        fromwhere=getIntent().getStringExtra("extra:from_where");
        mDataList =getIntent().getParcelableArrayListExtra("extra:log_add_people_list");

        mAdapter = new OALogDeleteAttentionAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDataList);
        mRefreshListView.setOnItemClickListener(this);
        // On task route success the reply goes under "extra:task_attention_change_people". On
        // failure the message is shown and the progress dialog is closed so the user can confirm
        // again.
        mTaskDeleteBiz=new OATaskAttentionDeleteBiz(new OATaskAttentionDeleteBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mDataList.clear();
                mDataList.addAll(mAdapter.getFixlist());
                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra:task_attention_change_people", mDataList);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OADeleteAttentionListActivity.this,msg);
                dismissProgressDialog();
            }
        });
    }
        @Override
        public void onItemClick (AdapterView < ? > parent, View view,int position, long id){
            // The tapped list position is shifted down by one before it reaches the adapter, so
            // position 1 selects adapter item 0.
            mAdapter.setState(position - 1);
        }

        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.left_tv:
                    finish();
                    break;
                case R.id.right_tv:
                    // An empty id string from the adapter means nothing is selected, so the
                    // confirm tap ends here with a toast before any dialog is shown.
                    String record_check_id = mAdapter.getIdState();
                    if (record_check_id.isEmpty()) {
                        ToastUtil.show(this, "您还未选择要删除的查看人信息");
                        return;
                    }
                    showLoadingProgressDialog();
                    // The progress dialog is already showing at this point. On route "2" it is not
                    // dismissed, because the screen finishes straight away with the list under
                    // "extra:permission_office".
                    if(!TextUtils.isEmpty(fromwhere)&&fromwhere.equals("1")) {
                        mTaskDeleteBiz.request(record_check_id);
                    }
                    else if(!TextUtils.isEmpty(fromwhere)&&fromwhere.equals("2")) {
                        mDataList.clear();
                        mDataList.addAll(mAdapter.getFixlist());
                        Intent data = new Intent();
                        data.putParcelableArrayListExtra("extra:permission_office", mDataList);
                        setResult(RESULT_OK, data);
                        finish();

                    }
                    else {
                        mDeleteBiz.request(record_check_id);
                    }
                    break;
            }
        }

        /**
         * On log route success the reply key is "extra_oa_attention_change_people", written with
         * underscores unlike the other two keys, so the caller must read this exact name.
         */
        @Override
        public void onSuccess () {
            mDataList.clear();
            mDataList.addAll(mAdapter.getFixlist());
            Intent data = new Intent();
            data.putParcelableArrayListExtra("extra_oa_attention_change_people", mDataList);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onFailure (String msg,int code){
            ToastUtil.show(OADeleteAttentionListActivity.this, msg);
            dismissProgressDialog();
        }
    }
