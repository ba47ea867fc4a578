/*
 * Searches work logs by keyword for the members passed in the "member_ids" extra and shows the
 * results in a pull-to-refresh list that can grow a page at a time. The search button, pull-down
 * and pull-up all go through setRefresh, which sends limit, the current page, the fixed type, the
 * member ids and the keyword to OALogDetailRequestBiz; results come back in onSuccess or
 * onFailure. mCurrentpage and mList are the shared state: a new search or a pull-down resets them
 * to page 1 and an empty list, a pull-up moves to the next page, and onSuccess appends into mList,
 * which the adapter displays.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.adapter.OALogDetailDailyAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.app.xmmj.oa.biz.OALogDetailRequestBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志搜索
 */
public class OALogSearchListActivity extends BaseActivity implements OALogDetailRequestBiz.OnCallbackListener,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ApproveListAdapter.OnClockListener {
    public static final String MEMBER_IDS_EXTRA = "member_ids";
    private PullToRefreshListView mRefreshListView;
    private EditText mSearchet;
    private ImageView mDeleteiv;
    private TextView button;
    /**
     * Page index sent with each request, starting at 1; page 1 means a fresh result set.
     */
    private int mCurrentpage = 1;
    private OALogDetailDailyAdapter mAdapter;
    /**
     * Holds every loaded page; the same list instance is given to the adapter after each response.
     */
    private ArrayList<OALogDetailListBean> mList = new ArrayList<>();
    private OAEmptyView mEmptyView;
    /**
     * Page size, sent as the string "50".
     */
    private int limit = 50;
    private String member_ids;
    /**
     * Sent unchanged with every search request.
     */
    private String type = "0";
    private OALogDetailRequestBiz oaLogDetailRequestBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_search_log_list);
    }


    @Override
    protected void findView() {

        //        搜索条件
        member_ids = getIntent().getStringExtra(MEMBER_IDS_EXTRA);

        mSearchet = (EditText) findViewById(R.id.txtfind);
        button = (TextView) findViewById(R.id.iv_search);
        mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
        // BOTH enables pull-down for a fresh search and pull-up for the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setRefreshLabel(null, null, null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnRefreshListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);
        // Built once here and shown only when a first page comes back empty.
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_diary_search_img01);
    }

    @Override
    protected void initialize() {
        // The popup is prepared here, before any row can call onClock to show it.
        setPopupView();
        oaLogDetailRequestBiz = new OALogDetailRequestBiz(this);
        mAdapter = new OALogDetailDailyAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        // The adapter starts on the empty shared list; onSuccess passes the same list again after
        // each response.
        mAdapter.setDataSource(mList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_search:

                AppUtil.hideSoftInput(this);

                // A new search drops earlier pages before asking for page 1, so results for an
                // older keyword are not mixed in.
                mCurrentpage = 1;
                mList.clear();
                setRefresh();
                break;

            case R.id.iv_delete:
                // Only clears the keyword; the results already shown stay until the next search.
                mSearchet.setText(null);
                break;
        }
    }

    public void setRefresh() {
        // An empty keyword sends nothing and only shows a toast. The text is not trimmed, so a
        // keyword made of spaces is sent as typed.
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            ToastUtil.show(OALogSearchListActivity.this, "请输入您要搜索的日志");
        } else {
            // Numbers go out as strings: limit 50 and page 2 become "50" and "2".
            oaLogDetailRequestBiz.requestLogSearch("" + limit, "" + mCurrentpage, type, member_ids, mSearchet.getText().toString());
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentpage = 1;
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page counter moves forward before the request and is not rolled back if the request
        // fails; an empty later page steps it back.
        mCurrentpage++;
        setRefresh();
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> list) {
        // The refresh indicator is stopped first, whatever the response holds.
        mRefreshListView.onRefreshComplete();
        if (list != null && list.size() > 0) {
            // Page 1 clears again so that a fresh search replaces the list rather than adding to
            // it; 50 rows on page 1 and then 20 on page 2 leave 70 rows.
            if (mCurrentpage == 1) {
                mList.clear();
            }
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mRefreshListView.setVisibility(View.VISIBLE);
        } else if (mCurrentpage > 1) {
            // Paging past the last page keeps the rows already loaded.
            mCurrentpage--;
        } else {
            // An empty first page hides the list and shows the empty view.
            mEmptyView.setVisible(true)
                    .setFirstText("未找到该日志，请核对后再试哟~");
            mRefreshListView.setVisibility(View.GONE);
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int error_type) {
        // Only stops the indicator and shows the message; mList and mCurrentpage stay as they
        // were.
        mRefreshListView.onRefreshComplete();
        ToastUtil.show(OALogSearchListActivity.this, message);
    }

    private PopupView mPopupView;
    private ApproveListBean approveListBean;

    /**
     * Remembers which approval item was tapped and shows the popup anchored on the list.
     */
    @Override
    public void onClock(ApproveListBean bean) {
        approveListBean = bean;
        mPopupView.showView(mRefreshListView);
    }

    private void setPopupView() {
        // The popup's three buttons report their clicks to this activity's onClick.
        final View view = LayoutInflater.from(OALogSearchListActivity.this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(OALogSearchListActivity.this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Any touch on the popup's root view dismisses it; returning false leaves the event
        // unconsumed, so the views still get it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });

    }

    /**
     * Shows a confirmation built from the bean's title and content; the screen opened by the
     * positive button depends on bean.type.
     */
    private void showdialog(final CallPhoneBean bean) {
        new CustomDialog.Builder(OALogSearchListActivity.this)
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Types 1 and 2 both open the identity screen and type 3 opens the member
                        // screen; any other type only closes the dialog.
                        if (bean.type.equals("1")) {
                            intent = new Intent(OALogSearchListActivity.this, MyPersonIdentifyActivity.class);

                        } else if (bean.type.equals("2")) {
                            intent = new Intent(OALogSearchListActivity.this, MyPersonIdentifyActivity.class);

                        } else if (bean.type.equals("3")) {
                            intent = new Intent(OALogSearchListActivity.this, MemberOpenActivity.class);

                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
