/*
 * Shows a paged list of task history statistics loaded through OATaskHistoryListBiz, one page
 * number at a time. The callback replaces or appends rows in mList and hands the whole list to the
 * adapter, advancing mPage only when a page returns rows. Pull-to-refresh, reaching the last item,
 * a retry tap on the empty text, setRefresh and an OK result from the attention list start
 * requests guarded by the isrequest flag. A row tap opens a member list screen chosen by the row's
 * type string. With extra:permission, a "添加查看人" title action opens the attention list.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OATaskHistroyAdapter;
import com.app.xmmj.oa.bean.OATaskHistoryBean;
import com.app.xmmj.oa.biz.OATaskHistoryListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史统计
 */
public class TaskHistoryCountActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private OATaskHistroyAdapter mAdapter;
    private ArrayList<OATaskHistoryBean> mList;
    private OATaskHistoryListBiz mBiz;
    /**
     * Next page to request. It starts at 1, is reset to 1 for a full reload, and is incremented
     * after each page that returns rows.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight; set by the refresh, last-item, retry and setRefresh paths
     * and cleared in both callbacks, so those paths skip new requests meanwhile.
     */
    private boolean isrequest = false;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_task_history_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("历史统计").build();
        Intent intent = getIntent();
        if (intent != null) {
            isPermission = intent.getBooleanExtra("extra:permission",false);
            if(isPermission){
                builder.setRightText("添加查看人").setRightOnClickListener(this).build();
            }
        }
        mList = new ArrayList<OATaskHistoryBean>();
        mAdapter = new OATaskHistroyAdapter(ContextUtil.getContext());
        mAdapter.setmListener(new OATaskHistroyAdapter.OnItemTypClickListener() {
            @Override
            public void onSendClick(OATaskHistoryBean oaTaskHistoryBean, String type) {
                // An empty or null type opens the type-B list, while "1", "5" and "6" open the
                // type-A list; any other value does nothing. TextUtils.isEmpty catches null before
                // the equals calls below. Each branch passes the type, the member id as a string
                // and the member name.
                if(TextUtils.isEmpty(type)){
                    Intent intent = new Intent(ContextUtil.getContext(), OATaskMemberTypeBListActivity.class);
                    intent.putExtra("extra:task_member_attention_request_type", type);
                    intent.putExtra("extra:task_member_user_id", String.valueOf(oaTaskHistoryBean.getMember_id()));
                    intent.putExtra("extra:task_member_user_name", oaTaskHistoryBean.getMember_name());
                    startActivity(intent);
                }else if(type.equals("1")){
                    Intent intent = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                    intent.putExtra("extra:task_member_attention_request_type", type);
                    intent.putExtra("extra:task_member_user_id", String.valueOf(oaTaskHistoryBean.getMember_id()));
                    intent.putExtra("extra:task_member_user_name", oaTaskHistoryBean.getMember_name());
                    startActivity(intent);
                }else if(type.equals("5")){
                    Intent intent = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                    intent.putExtra("extra:task_member_attention_request_type", type);
                    intent.putExtra("extra:task_member_user_id", String.valueOf(oaTaskHistoryBean.getMember_id()));
                    intent.putExtra("extra:task_member_user_name", oaTaskHistoryBean.getMember_name());
                    startActivity(intent);
                }else if(type.equals("6")){
                    Intent intent = new Intent(ContextUtil.getContext(), OATaskMemberTypeAListActivity.class);
                    intent.putExtra("extra:task_member_attention_request_type", type);
                    intent.putExtra("extra:task_member_user_id", String.valueOf(oaTaskHistoryBean.getMember_id()));
                    intent.putExtra("extra:task_member_user_name", oaTaskHistoryBean.getMember_name());
                    startActivity(intent);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mBiz = new OATaskHistoryListBiz(new OATaskHistoryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskHistoryBean> list) {
                isrequest = false;
                mListView.onRefreshComplete();
                // On page 1 the old rows are dropped, so a reload replaces the list instead of
                // appending to it.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                // Rows are appended and the page advances: page 1 with rows makes the next
                // last-item request ask for page 2. An empty page leaves mPage unchanged, so a
                // later scroll asks for the same page again.
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    mEmptyTv.setVisibility(View.GONE);
                    mEmptysecondTv.setVisibility(View.GONE);
                    mPage++;
                } else {
                    mEmptyTv.setText("暂无发布的任务");
                    mEmptysecondTv.setText("请点击右上角添加被查看人");
                }
                // The full accumulated list is always pushed. After an empty page-1 reply the list
                // was just cleared, so the view becomes empty.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String error, int errorNo) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Only the exact message "暂无数据" counts as no data; any other error shows the
                // reload prompt. Each failure installs a new tap listener that retries from page 1
                // when no request is in flight.
                mEmptyTv.setText(error.equals("暂无数据") ? "暂无发布的任务" : "加载异常,请重新加载");
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest) {
                            mPage = 1;
                            mBiz.request(mPage);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(ContextUtil.getContext(),error);
            }
        });
        // First load of page 1, started once the adapter and callbacks are in place.
        mBiz.request(mPage);

    }

    /**
     * Full reload from page 1. It checks mBiz for null so a call made before initialize does
     * nothing.
     */
    public void setRefresh() {
        if (mBiz != null && !isrequest) {
            mPage = 1;
            mBiz.request(mPage);
            isrequest = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this,OATaskAttentionListActivity.class);
                intent.putExtra("extra:permission", isPermission);
                // Request code 0x108 is matched in onActivityResult, where only RESULT_OK triggers
                // a reload.
                startActivityForResult(intent,0x108);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page without resetting mPage, so rows are added to the end of the list.
        if (!isrequest) {
            mBiz.request(mPage);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh always reloads from page 1; if a request is already running, the gesture
        // starts nothing new and the spinner ends when that request's callback runs.
        if (!isrequest) {
            mPage = 1;
            mBiz.request(mPage);
            isrequest = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 0x108://任务关系人列表
                    setRefresh();
                    break;
            }
        }
    }
}
