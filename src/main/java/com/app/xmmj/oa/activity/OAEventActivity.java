/*
 * Shows a paged, pull-to-refresh list of news items loaded through OAEventsListBiz in pages of
 * "20". mPage holds the next page to request. It is reset to 1 by pull-down refresh, a successful
 * delete, the error-view retry and any RESULT_OK return from a screen this activity started, and
 * it advances only when a page comes back non-empty. Users with permission can publish
 * (OAEventReleaseActivity) or long-press to delete through OAEventDeleteBiz. A tip bar shows the
 * new-item count reported with each list response and opens the new-message list.
 */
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
 * 公告、新闻
 */
public class OAEventActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAEventsListBiz.OnCallbackListener, OAEventDeleteBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private OAEventAdapter mAdapter;
    private ArrayList<OAEventsListBean> mList;

    private OAEventsListBiz mEventListBiz;
    private OAEventDeleteBiz mEventDeleteBiz;

    /**
     * Next page to request; starts at 1 and is only incremented after a non-empty response, so a
     * scroll to the end after an empty page asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Read from "extra:permission"; gates the publish button and long-press delete, and is
     * forwarded to the detail screen.
     */
    private boolean mPermission;

    private OAEmptyView mEmptyView;

    private BelowView mBelowView;

    /**
     * Static, so every instance shares one value; initialize overwrites it from "extra:type_id"
     * (default 3) and it is forwarded as that extra to the release and new-message screens.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; initialize uses mListView and msgtipstv, so findView must
        // run before it.
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新闻").build();

        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            if (mPermission) {
                builder.setRightText("发布新闻")
                        .setRightOnClickListener(this).build();
            }
            // A missing extra falls back to 3.
            institutiontype = intent.getIntExtra("extra:type_id", 3);
        }
        // mList is the activity's own copy of all loaded rows; the adapter is handed it after
        // every list response.
        mList = new ArrayList<>();
        mAdapter = new OAEventAdapter(this);
        mListView.setAdapter(mAdapter);

        setBelowView();

        mEventListBiz = new OAEventsListBiz(this);
        // First load: mPage is still 1 here, so this fetches page 1.
        mEventListBiz.requestEvents("20", mPage, null);
        mEventDeleteBiz = new OAEventDeleteBiz(this);

        // Used both for the "no news" state on an empty first page and for the load-error state
        // with retry.
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_new_img01);
    }

    private TextView msgtipstv;

    /**
     * 设置弹窗
     */
    private void setBelowView() {
        // Builds a full-screen popup whose text view sends its clicks to onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setOnClickListener(this);
        tv.setText("发布新闻");
        // Any touch on the popup root dismisses it; returning false leaves the touch unconsumed so
        // it still reaches the views inside.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Confirmation before delete; the positive button closes the dialog and deletes by data.id,
     * and the result arrives in the no-argument onSuccess or in onFailure.
     */
    private void showDialog(final OAEventsListBean data) {
        new CustomDialog.Builder(this)
                .setTitle("提醒").setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mEventDeleteBiz.request(data.id);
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
        int id = v.getId();
        // right_tv is the publish button that initialize adds only with permission; a RESULT_OK
        // return from the release screen reloads page 1 in onActivityResult.
        if (id == R.id.right_tv) {
            Bundle bundlee = new Bundle();
            bundlee.putInt("extra:type_id", institutiontype);
            startActivityForResult(OAEventReleaseActivity.class, bundlee, ActivityRequestCode.REQUEST_CODE_REFRESH);
        } else if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.announcement_new_tips_tv) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra:type_id", institutiontype);
            bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_NEWS);
            startActivityForResult(OANewMessageListActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAEventsListBean bean = (OAEventsListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        bundle.putBoolean("extra:permission", mPermission);
        // Only items flagged new (is_new == 1) are opened for a result, so returning from them can
        // trigger a reload that refreshes the flags and tip count; other items open without a
        // reload.
        if (bean.is_new == 1) {
            startActivityForResult(OAEventsDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
        } else {
            startIntent(OAEventsDetailsActivity.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OAEventsListBean bean = (OAEventsListBean) parent.getItemAtPosition(position);
        // Returns true even without permission, so the long-press is always consumed.
        if (mPermission) {
            showDialog(bean);
        }
        return true;
    }

    @Override
    public void onLastItemVisible() {
        // mPage already points past the last non-empty page, so this requests the next one.
        mEventListBiz.requestEvents("20", mPage, null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mEventListBiz.requestEvents("20", mPage, null);
    }

    /**
     * List callback: stops the refresh spinner, updates the tip bar, then merges the page into
     * mList.
     */
    @Override
    public void onSuccess(String is_new, List<OAEventsListBean> data) {
        mListView.onRefreshComplete();
        // An empty is_new leaves the tip bar as it was; a count above 0 shows it formatted,
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(is_new)) {
            int num = Integer.valueOf(is_new);
            if (num > 0) {
                String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), num);
                msgtipstv.setText(tips);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // Page 1 replaces the list and later pages append. Example: page 1 returns 20 rows, so
        // there are 20 rows and mPage becomes 2; page 2 returns 5, giving 25 rows and mPage 3; an
        // empty page 3 shows the "no more data" toast and mPage stays 3.
        if (mPage == 1) {
            if (null != mList && mList.size() > 0) {
                mList.clear();
            }
        }
        if (null != data && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无新闻哟~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        // The adapter is refreshed even when nothing was added, so a cleared page-1 result empties
        // the list on screen.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        mPage = 1;
        mEventListBiz.requestEvents("20", mPage, null);
    }

    /**
     * One method serves as the failure callback for both the list request and the delete request.
     */
    @Override
    public void onFailure(String info, int errorId) {
        mListView.onRefreshComplete();
        // mList is not cleared, so rows already loaded stay in the adapter while the error view
        // offers a retry from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        mEventListBiz.requestEvents("20", mPage, null);
                    }
                });
        ToastUtil.show(OAEventActivity.this, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise non-OK return triggers no reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            mPage = 1;
            mEventListBiz.requestEvents("20", mPage, null);
        }
    }
}
