package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAEventAdapter;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.biz.OAEventDeleteBiz;
import com.app.xmmj.oa.biz.OAEventsListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA----学习列表
 */
public class OAStudyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,
        OAEventsListBiz.OnCallbackListener, OAEventDeleteBiz.OnCallbackListener{

    /**
     * Public static and mutable, so any class can change it for all instances.
     */
    public static int institutiontype = 4;

    private PullToRefreshListView mListView;
    /**集合*/
    private ArrayList<OAEventsListBean> mList;
    /**分页*/
    private int mPage = 1;
    /**适配器*/
    private   OAEventAdapter mAdapter;
    /** 管理权限 */
    private boolean  mPermission;
    /** 无数据界面 */
    private OAEmptyView mEmptyView;
    /**界面逻辑*/
    private OAEventsListBiz mEventListBiz;

    private OAEventDeleteBiz mEventDeleteBiz;

    /** 发布下拉选择框 */
    private BelowView mBelowView;

    /**未读消息tips*/
    private TextView msgtipstv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        /** 滑动到底部监听 */
        mListView.setOnLastItemVisibleListener(this);

        msgtipstv = (TextView)findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        /**
         *  标题栏控件
         */
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("学习")
                .build();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Without the extra, mPermission stays false: no release button and no long-press
            // delete.
            mPermission = mIntent.getBooleanExtra("extra:permission",false);
            if (mPermission){
                mTitleBuilder.setRightText("发布学习")
                        .setRightOnClickListener(this)
                        .build();
            }
        }
        /**
         * 显示数据
         */
        mList = new ArrayList<>();
        mAdapter = new OAEventAdapter(this);
        mListView.setAdapter(mAdapter);
        /**
         * 弹出框
         */
        setBelowView();
        /**
         * 网络请求
         */
        mEventListBiz = new OAEventsListBiz(this);
        // First page request; "20" is passed as the page size string on every call in this class.
        mEventListBiz.requestStudy("20",mPage,null);
        /**
         * 删除
         */
        mEventDeleteBiz = new OAEventDeleteBiz(this);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_new_img01);
    }

    /**
     *  发布下拉选择框
     */
    private void setBelowView(){
        /** 下拉选择框 */
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        /** 发布 */
        TextView mTvRelease = (TextView) popupView.findViewById(R.id.text);
        mTvRelease.setOnClickListener(this);
        mTvRelease.setText("发布学习");
        //点击空白处 关闭pop
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches views inside the popup after it is
                // dismissed.
                mBelowView.dismissBelowView();
                return false;
            }
        });

    }
    /**删除界面*/
    private void showDialog(final OAEventsListBean data){
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mEventDeleteBiz.requestStudy(data.id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Request code 256 is shared by release, detail and new-message screens; any
                // RESULT_OK from them reloads from page 1.
                startActivityForResult(OAStudyReleaseActivity.class, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            /** 跳转到新消息页面 */
            case R.id.announcement_new_tips_tv:
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("extra:is_member",mPermission);
                mBundle.putInt("extra:from_where",OANewMessageListActivity.FROM_STUDY);
                startActivityForResult(OANewMessageListActivity.class,mBundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }
    /**
     * 跳转到详情
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAEventsListBean item = (OAEventsListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", item.id);
        bundle.putBoolean("extra:permission",mPermission);
        // Only unread items are opened for a result, so returning from one triggers a reload that
        // can drop its unread mark; read items open without a result callback.
        if (item.is_new == 1){
            startActivityForResult(OAStudyDetailsActivity.class,bundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
        } else {
            startIntent(OAStudyDetailsActivity.class, bundle);
        }
    }

    /**
     * listView长按事件
     */

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OAEventsListBean item = (OAEventsListBean) parent.getItemAtPosition(position);
        // Long press is consumed (returns true) even without permission, so no click follows it;
        // only permitted users get the delete dialog.
        if (mPermission) {
            showDialog(item);
        }
        return true;
    }

    /**
     * 滑动到底部
     */
    @Override
    public void onLastItemVisible() {
        // Loads the page mPage currently points at, which is the next unread page because
        // onSuccess already incremented it. Nothing here guards against the listener firing again
        // before the previous response arrives.
        mEventListBiz.requestStudy("20", mPage, null);
    }
    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restart from the first page; onSuccess will clear mList because mPage is 1.
        mPage = 1;
        mEventListBiz.requestStudy("20", mPage, null);
    }

    @Override
    public void onSuccess(String num, List<OAEventsListBean> list) {
        /**
         * 把刷新完成
         */
        mListView.onRefreshComplete();

        // num is the unread count as a string; an empty string leaves the tip as it was.
        // Integer.valueOf throws on non-numeric text, so the server must send digits here.
        if (!TextUtils.isEmpty(num)){
            int neworderint = Integer.valueOf(num);
            // For example num "3" shows the tip formatted with 3; "0" hides it.
            if (neworderint > 0){
                String neworder = String.format(getResources().getString(R.string.oa_message_tips_tv), neworderint);
                msgtipstv.setText(neworder);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }

        // Page 1 means a fresh load (first open, pull-to-refresh, after delete or after a returned
        // result), so the old rows are dropped before the new page is appended.
        if (mPage == 1) 	// 刷新
        {
            if (mList != null && mList.size() > 0)
            {
                mList.clear();
            }
        }
        if (list != null && list.size() > 0)
        {
            // 加载成功
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // mPage is advanced only when a page came back non-empty, so scrolling to the bottom
            // again after an empty page asks for the same page number rather than skipping ahead.
            mPage++;

        } else
        {
            // An empty first page shows the empty view; an empty later page only toasts, and the
            // rows already shown stay.
            if (mPage == 1) {
                // 无数据
                mEmptyView.setVisible(true).setFirstText("暂无学习哟~");

            }
            else {
                ToastUtil.show(this,"暂无更多数据");
            }
        }
        mAdapter.setDataSource(mList);
    }
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        // After a delete the list is reloaded from page 1 instead of removing the row locally.
        mPage = 1;
        mEventListBiz.requestStudy("20", mPage, null);
    }
    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();

        // 空布局
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mEventListBiz.requestStudy("20", mPage, null);
            }
        });
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                mEventListBiz.requestStudy("20", mPage, null);
                break;
        }
    }
}
