/*
 * Shows the announcement list 20 items per page, with pull-to-refresh, load-more at the list end,
 * a tip bar with the unread count, and long-press delete. initialize reads the intent extras, sets
 * up the adapter and the two biz objects, and asks for page 1. The list biz reports back through
 * onSuccess(bean) or onFailure, while the delete biz reports through the no-argument onSuccess(),
 * which reloads page 1. mPage is the page to request next: it is reset to 1 on refresh, after a
 * delete, on retry and on an OK result from a launched screen, and it only advances when a page
 * brings data.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.app.xmmj.oa.adapter.AnnouncementAdapter;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.biz.OAAnnouncementDeleteBiz;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;

/**
 * 公告
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OAAnnouncementListBiz.OnCallbackListener, OAAnnouncementDeleteBiz.OnCallbackListener
{
    private ArrayList<OAAnnouncementListBean.Data> mList;
    private OAAnnouncementListBiz mListBiz;
    private OAAnnouncementDeleteBiz mDeleteBiz;
    private PullToRefreshListView mListView;
    private AnnouncementAdapter mAdapter;
    /**
     * Next page to ask for; after page N returns items this becomes N + 1, so it also tells
     * onLastItemVisible how many items should be loaded.
     */
    private int mPage = 1;
    private BelowView mBelowView;
    /**
     * Taken from the "extra:permission" extra; it alone decides whether the publish button appears
     * and whether long-press opens the delete dialog.
     */
    private boolean mPermission = false;
    private OAEmptyView mEmptyView;
    private TextView msgtipstv;
    /**
     * Defaults to 3 when the extra is absent and is passed on unchanged to the release screen.
     */
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        mListView = findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.announcement).build();
        Intent data = getIntent();
        if (data != null) {
            mPermission = data.getBooleanExtra("extra:permission", false);
            if (mPermission)
                builder.setRightText("发布公告").setRightOnClickListener(this).build();
            institutiontype = data.getIntExtra("extra:type_id", 3);
        }

        mList = new ArrayList<>();
        mAdapter = new AnnouncementAdapter(this);
        mListView.setAdapter(mAdapter);
        mListBiz = new OAAnnouncementListBiz(this);
        mDeleteBiz = new OAAnnouncementDeleteBiz(this);

        // Both list callbacks use mEmptyView, which is only created a few lines below, so a result
        // must not arrive before this method finishes.
        setRequest(this.mPage);
        setBelowView();
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // 编写公告
                Bundle send = new Bundle();
                send.putInt("extra:type_id", institutiontype);
                // Launched with REQUEST_CODE_REFRESH so that a RESULT_OK from the release screen
                // makes onActivityResult reload page 1.
                startActivityForResult(AnnouncementReleaseActivity.class, send, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            case R.id.announcement_new_tips_tv:
                // 点击通知
                Bundle data = new Bundle();
                data.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                data.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, data, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        // getItemAtPosition goes through the wrapped ListView, so the cast to the bean type
        // depends on the adapter serving these beans.
        data.putString("extra:id", ((OAAnnouncementListBean.Data) parent.getItemAtPosition(position)).id);
        startActivityForResult(OAAnnouncementDetailsActivity.class, data, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        if (mPermission)
            showDialog(data);
        // Returning true consumes the long press, so onItemClick does not fire as well, even when
        // the user has no permission and nothing happens.
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging once the last page came back short: page 1 returns 20 (mPage 2), page 2
        // returns 15 (mPage 3); size 35 < (3 - 1) * 20 = 40, so no request. Had page 2 returned
        // 20, size 40 is not below 40 and page 3 is asked for.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    public void setRequest(int page) {
        // The page size "20" here has to match the 20 used in the guard in onLastItemVisible.
        mListBiz.request("20", String.valueOf(page));
    }

    @Override
    public void onSuccess(OAAnnouncementListBean bean) {
        // Stops the pull-to-refresh spinner before anything else, so it ends even when the page is
        // empty.
        mListView.onRefreshComplete();
        if (bean!=null){
            if (bean.notice_unread_count > 0) {
               // 有消息
                String format = String.format(getResources().getString(R.string.oa_message_tips_tv),
                        bean.notice_unread_count);
                msgtipstv.setText(format);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                // 无消息
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // Only a page-1 load replaces the list; later pages are appended to what is already held.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        // The page counter moves on only when items came back, so an empty later page leaves mPage
        // as it was and the next scroll to the end asks for the same page again.
        if (bean.data != null && bean.data.size() > 0) {
            mEmptyView.setVisible(false);
            this.mList.addAll(bean.data);
            mPage++;
        } else if (mPage == 1) {
            mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
        } else {
            ToastUtil.show(this, "暂无更多数据");
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        // Called by the delete biz; the list is rebuilt from page 1 so the removed item
        // disappears.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // The empty view becomes a retry button that restarts from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(this, message);
    }

    /**
     * Builds the popup layout and wires its text item to onClick.
     */
    private void setBelowView() {
        // 弹出界面
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = view.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("文本公告");
        // Any touch on the popup closes it; returning false lets the touch carry on to the views
        // beneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog closes first, then the delete is sent by the item's id;
                        // success leads to the page-1 reload in onSuccess().
                        mDeleteBiz.request(data.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results return early, so only RESULT_OK reaches the request-code
        // check.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                setRequest(mPage);
                break;
            default:
                break;
        }
    }
}
