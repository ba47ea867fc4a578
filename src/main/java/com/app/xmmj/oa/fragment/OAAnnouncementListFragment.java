/*
 * Shows a paged list of announcements, 20 per page, with pull-to-refresh, load-more when the last
 * row is reached, and a delete dialog on long press for users with permission. setRequest,
 * onSuccess and onFailure share mPage, mRequestPage and isrequest. Only one list request is in
 * flight at a time, and a reply whose page no longer equals mPage is dropped and the current mPage
 * is requested instead. Deletion, a returning detail or message screen, and setrefresh all reload
 * from page 1. A page-1 reply replaces the list, while later pages append to it.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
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

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;
import com.app.xmmj.oa.adapter.AnnouncementAdapter;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.biz.OAAnnouncementDeleteBiz;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;

public class OAAnnouncementListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAAnnouncementListBiz.OnCallbackListener, OAAnnouncementDeleteBiz.OnCallbackListener {

    private BelowView mBelowView;
    private PullToRefreshListView mListView;
    private AnnouncementAdapter mAdapter;
    private OAAnnouncementListBiz mListBiz;
    private OAAnnouncementDeleteBiz mDeleteBiz;
    private ArrayList<OAAnnouncementListBean.Data> mList;
    /**
     * The number of the next page to fetch. It starts at 1 and grows by one after each page that
     * returns items.
     */
    private int mPage = 1;
    //是否有权限
    private boolean mPermission = false;
    private OAEmptyView mEmptyView;

    private int institutiontype = 3;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_oa_announcement, null);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // These values are read from static fields of the index activity, so that activity must
        // set them before this fragment initializes.
        mPermission = OAAnnouncementStatisticalIndexActivity.mPermission;
        institutiontype = OAAnnouncementStatisticalIndexActivity.institutiontype;
        mList = new ArrayList<OAAnnouncementListBean.Data>();
        mAdapter = new AnnouncementAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListBiz = new OAAnnouncementListBiz(this);
        mDeleteBiz = new OAAnnouncementDeleteBiz(this);
        setRequest(mPage);
        setBelowView();

        mEmptyView = new OAEmptyView(getActivity());
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announcement_new_tips_tv://公告新通知

                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                bundle.putBoolean("extra:is_member", mPermission);
                // Uses the same request code as the detail screen, so a RESULT_OK return from
                // either one reloads the list in onActivityResult.
                startActivityForResult(OANewMessageListActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", data.id);
        startActivityForResult(OAAnnouncementDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        // Without permission the long press does nothing. It is still consumed by returning true,
        // so it is not also handled as an item click.
        if (mPermission) {
            showDialog(data);
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // A short last page means the end was reached. For example, with mPage at 3, two full
        // pages should have given 40 items, so a list of 35 stops further requests.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    private boolean isrequest = false;
    private int mRequestPage = 1;

    public void setRequest(int page) {
        // A call made while a request is in flight is dropped, not queued. A refresh during a page
        // load is sent when that load returns, because mPage has already been reset to 1.
        if (!isrequest) {
            isrequest = true;
            mRequestPage = page;
            mListBiz.request("20", String.valueOf(page));
        }

    }

    public void setrefresh() {
        if (mListBiz != null) {
            mPage = 1;
            setRequest(mPage);
        }
    }


    @Override
    public void onSuccess(OAAnnouncementListBean bean) {

        // mPage changed while this page was loading, for example a refresh resetting it to 1. This
        // reply is discarded and the page now wanted is requested, so the refresh indicator stays
        // until that reply arrives.
        if (mRequestPage != mPage) {
            isrequest = false;
            setRequest(mPage);
            return;
        }
        mListView.onRefreshComplete();
        isrequest = false;
        // Old rows are cleared only when page-1 data arrives, so a refresh keeps showing them
        // until then.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        // An empty page does not advance mPage. On page 1 it shows the empty view; on later pages
        // it only shows a toast.
        if (bean.data != null && bean.data.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(bean.data);
            mPage = mPage + 1;
        } else {
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
            } else {
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onFailure(String msg, int status) {
        // Same stale-page check as onSuccess. It also requires isrequest, so a failure while no
        // list request is pending falls through to the error view.
        if (isrequest && mRequestPage != mPage) {
            isrequest = false;
            setRequest(mPage);
            return;
        }
        isrequest = false;
        mListView.onRefreshComplete();
        // Tapping the error view retries from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(getContext(), msg);
    }

    private void setBelowView() {
        // Builds a full-size popup whose content closes it on any touch. The listener returns
        // false, so it does not consume the touch.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(getContext(), contentView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textInfo = (TextView) contentView.findViewById(R.id.text);
        textInfo.setOnClickListener(this);
        textInfo.setText("文本公告");

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(getContext()).setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion is sent only after confirmation, and its success callback
                        // reloads page 1.
                        mDeleteBiz.request(data.id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with the refresh code reloads the list; other results keep the
        // current rows.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                setRequest(mPage);
                break;
        }
    }
}
