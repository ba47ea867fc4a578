/*
 * Shows a paged CRM customer list with pull-down refresh and pull-up loading of further pages.
 * Long-press asks to remove or delete a customer, and tapping opens the detail screen. Only one
 * list request is in flight at a time: isrequest gates setRequest, and mRequestPage records the
 * page being fetched for the callbacks. A page-1 refresh that arrives during a request is queued
 * in mPendingRefresh and sent once the callback clears isrequest. The permission extras read in
 * initialize decide the request scope, the add button and whether delete is offered. initialize
 * must therefore finish before any request or listener in findView fires.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OACrmIndexAdapter;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.DeleteCrmCustomerBiz;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.biz.RemoveCrmCustomerList;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OACrmIndexListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private ArrayList<CrmIndexListBean> mList;
    private OACrmIndexAdapter mAdapter;
    private Dialog mCustomDialog;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    /**
     * The next page to ask for. It is reset to 1 for refreshes and advanced only when a page
     * returns rows.
     */
    private int mPage = 1;
    /**
     * True from setRequest until onSuccess or onFail, and while true other setRequest calls are
     * dropped or queued.
     */
    private boolean isrequest = false;
    /**
     * Page of the request currently in flight, and whether a page-1 refresh arrived meanwhile.
     */
    private int mRequestPage = 1;
    private boolean mPendingRefresh = false;
    /**
     * Also shows the add button, enables the delete dialog for status-1 customers, and selects the
     * all-customers scope.
     */
    private boolean mPermission = false;     //删除客户
    /**
     * Only widens the request scope to all customers and is forwarded to the screens opened from
     * here.
     */
    private boolean mReadPermission = false;
    private TextView msgtipstv;
    private TitleBuilder mTitleBuilder;

    /**
     * Set in onPause so that the next onResume reloads page 1. It stays false before the first
     * pause, so the first resume does not repeat the initial request.
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {

        setContentView(R.layout.activity_crm_index_list);

    }

    @Override
    protected void findView() {
        findViewById(R.id.logsearchLay).setOnClickListener(this);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A pull-down restarts at page 1, so onSuccess clears the list. A pull-up asks for mPage,
        // which after a successful load is the last loaded page plus one.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                setRequest(mPage);
            }
        });
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions from the refreshable list are one ahead of adapter indices: position 3
                // maps to item 2.
                int index = position - 1;
                final String customerId = mAdapter.getItem(index).getId();
                // Status 0 offers removing the record to anyone, and status 1 offers deleting only
                // with mPermission. Any other case shows nothing but still consumes the long
                // press.
                if (mAdapter.getItem(index).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmIndexListActivity.this).setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mRemoveCrmCustomerList.request(customerId);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(index).getStatus() == 1 && mPermission) {
                    mCustomDialog = new CustomDialog.Builder(OACrmIndexListActivity.this).setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteCrmCustomerBiz.request(customerId);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                }
                // Returning true consumes the long press, so onItemClick does not also fire for
                // the same touch.
                return true;
            }
        });
    }

    public void setRequest(int page) {
        // Drops the call while a request is running; a page-1 refresh made during a load-more is
        // queued and sent once the running request finishes.
        if (isrequest) {
            if (page == 1) mPendingRefresh = true;
            return;
        }
        isrequest = true;
        // The callbacks read mRequestPage rather than mPage, since mPage can be reset while a
        // request runs. For example, during a page-3 load a pull-down sets mPage to 1, but the
        // reply is still handled as page 3.
        mRequestPage = page;
        String ismine = "";
        if (mPermission || mReadPermission) {     //有读写权限或者只是有读取权限
            ismine = "1";    //全部客户
        } else {
            ismine = "0";  //我的客户
        }
        // ismine is "1" for all customers when either permission is set and "0" for only the
        // user's own customers.
        mGetCrmIndexListBiz.request(ismine, "", page);
    }

    /**
     * Sends the page-1 refresh that arrived while the last request was running.
     */
    private void sendPendingRefresh() {
        // Must run after isrequest is cleared, otherwise the queued page-1 request would be
        // dropped by setRequest again.
        if (mPendingRefresh) {
            mPendingRefresh = false;
            mPage = 1;
            setRequest(mPage);
        }
    }


    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        // Read before the first setRequest below, because the request scope depends on these
        // flags.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("客户管理").build();
        // Builds the title a second time to add the add-customer button only when mPermission is
        // set.
        if (mPermission) {
            mTitleBuilder.setRightImage(R.drawable.oa_icon_newphoto).setRightOnClickListener(this)
                    .build();
        }
        mList = new ArrayList<CrmIndexListBean>();
        mAdapter = new OACrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
                                                         @Override
                                                         public void onSuccess(List<CrmIndexListBean> list, int msgcount) {
                                                             mListView.onRefreshComplete();
                                                             // Cleared first so that any setRequest made from
                                                             // this callback, including sendPendingRefresh, is
                                                             // not dropped.
                                                             isrequest = false;
                                                             // Page 1 replaces the list while later pages append
                                                             // to it.
                                                             if (mRequestPage == 1 && mList != null && mList.size() > 0) {
                                                                 mList.clear();
                                                             }
                                                             // When a page comes back empty, mPage does not
                                                             // advance, so the next pull-up asks for the same
                                                             // page. If page 2 returns no rows, a toast appears
                                                             // and mPage stays 2. An empty page 1 leaves the list
                                                             // cleared and shows the empty view.
                                                             if (list != null && list.size() > 0) {
                                                                 mEmptyView.setVisible(false);
                                                                 mList.addAll(list);
                                                                 mPage = mRequestPage + 1;
                                                             } else {
                                                                 if (mRequestPage == 1) {
                                                                     mEmptyView.setVisible(true).setFirstText("暂无内容");
                                                                     mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                                                                 } else {
                                                                     ToastUtil.show(OACrmIndexListActivity.this, "暂无更多数据");
                                                                 }
                                                             }
                                                             // A positive count is formatted into the tips text,
                                                             // for example 3 in the oa_message_tips_tv pattern,
                                                             // and the text is shown. A count of zero or less
                                                             // hides it.
                                                             if (msgcount > 0) {
                                                                 String tipsformat = getResources().getString(R.string.oa_message_tips_tv);
                                                                 String tipstext = String.format(tipsformat, msgcount);
                                                                 msgtipstv.setText(tipstext);
                                                                 msgtipstv.setVisibility(View.VISIBLE);
                                                             } else {
                                                                 msgtipstv.setVisibility(View.GONE);
                                                             }
                                                             // The whole accumulated list is passed to the
                                                             // adapter after every page.
                                                             mAdapter.setDataSource(mList);
                                                             // Called last, so a refresh queued during this
                                                             // request starts only after this page is applied.
                                                             // For example, page 3 is appended, mPage becomes 4,
                                                             // and then the queued refresh resets mPage to 1 and
                                                             // requests page 1.
                                                             sendPendingRefresh();
                                                         }

                                                         @Override
                                                         public void onFail(String err, int errcode) {
                                                             mListView.onRefreshComplete();
                                                             isrequest = false;
                                                             // The list is left unchanged on failure, and tapping
                                                             // the empty view restarts from page 1 through the
                                                             // same gate.
                                                             mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     mPage = 1;
                                                                     setRequest(mPage);
                                                                 }
                                                             });
                                                             // A refresh queued during the failed request is
                                                             // still sent.
                                                             sendPendingRefresh();
                                                         }
                                                     }

        );
        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // After a delete, page 1 is reloaded. If a request is running, the reload is
                // queued rather than lost.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OACrmIndexListActivity.this, error);
            }
        });
        mRemoveCrmCustomerList = new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OACrmIndexListActivity.this, error);
            }
        });
        // The initial load of page 1, sent once the listeners and permission flags are set.
        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                startIntent(OACRMAddCustomerActivity.class);
                break;
            case R.id.logsearchLay:
                //跳转到搜索
                Intent search_intent = new Intent(this, OACRMSearchListActivity.class);
                search_intent.putExtra("extra:permission", mPermission);
                search_intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(search_intent);
                break;
            case R.id.crm_index_new_tips_tv:
                //跳转到最新消息列表中
                Intent new_intent = new Intent(this, OACRMNewMessageListActivity.class);
                new_intent.putExtra("extra:permission", mPermission);
                new_intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(new_intent);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmIndexListBean> mlistdata = mAdapter.getDataSource();
        // Uses the same one-off position offset as the long press. Only status-1 customers open
        // the detail screen, and other statuses get a toast.
        if (mlistdata.get(position - 1).getStatus() == 1) {
            //正常用户跳到详情
            Intent intent = new Intent(this, OACRMDetailAcitivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", mPermission);      //删除客户
            intent.putExtra("extra:read_permission", mReadPermission);      //看全部客户
            startActivity(intent);
        } else {
            ToastUtil.show(OACrmIndexListActivity.this, "您已不再负责该客户资料");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 when returning to this screen, for example after adding a customer, so
        // new or changed records appear.
        if (ispause) {
            mPage = 1;
            setRequest(mPage);
            ispause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
