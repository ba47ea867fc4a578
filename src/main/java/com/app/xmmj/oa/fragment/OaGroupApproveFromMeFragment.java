/*
 * Shows a paged, pull-to-refresh list of approvals fetched through ApproveListBiz, and lets the
 * user remind an approver about one of them. Every list request goes through the isrequest guard,
 * and the onSuccess or onFailure callback clears it. mPage decides whether a response replaces the
 * list or is appended to it. Tapping a row opens its detail screen. An adapter button instead
 * loads that item's details and shows a popup, whose call and SMS buttons pick a pending checker's
 * phone number from those details.
 */
package com.app.xmmj.oa.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.oa.activity.ApproveGroupDetailsActivity;
import com.app.xmmj.oa.activity.OAApproveNewListActivity;
import com.app.xmmj.oa.adapter.ApproveGroupListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveDetailsBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.PermissionUtils;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OaGroupApproveFromMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback
        , ApproveGroupListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<ApproveListBean> mList;
    private ApproveGroupListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Next page to request. It is reset to 1 for a refresh and advanced by one only after a page
     * comes back non-empty, so a pull-up asks for the page after the last one loaded.
     */
    private int mPage = 1;
    /**
     * Sent unchanged with every list request, together with status; nothing in this class changes
     * either value.
     */
    private String type = "1";
    private String status = "";
    private PopupView mPopupView;
    /**
     * True while a list request is outstanding. Each request path checks it first and both
     * callbacks clear it, so repeated pulls or taps cannot start overlapping requests that would
     * append the same page twice.
     */
    private boolean isrequest = false;
    /**
     * Item whose popup is open, kept so the SMS text can still use its member name and title after
     * the details arrive.
     */
    private ApproveListBean mApproveListBean;
    /**
     * Details of that item; its checker list supplies the phone number for both the call and SMS
     * buttons.
     */
    private OAApproveDetailsBean detailBean;

    public static OaGroupApproveFromMeFragment newInstance() {
        OaGroupApproveFromMeFragment fragment = new OaGroupApproveFromMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page), with null
        // passed for every label.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        // OAEmptyView is built on the inflated root, so this must run after the view exists.
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // The first request is made here; isrequest then blocks pulls until the response returns.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Reads the bean through the list view rather than mList, so the position is resolved by
        // the list's own adapter.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type))
            bundle.putString("extra:title", bean.approve_type);
        // The type id comes from a static field on the list activity, not from the bean.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // The detail screen is opened for a result under request code 256.
        startActivityForResult(ApproveGroupDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, and onSuccess then replaces the list instead of
        // appending.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Leaves mPage alone: it already points one past the last non-empty page, so this fetches
        // the following page.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Entry point for callers outside the fragment. The null check skips the call when initialize
     * has not yet created the biz.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int count, List<ApproveListBean> list, int all_num) {
        // The spinner is stopped and the guard cleared first, so a later pull can start a new
        // request whatever this response holds.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        if (list != null && list.size() != 0) {
            // Only the first returned item decides the red dot: true if is_new or new_read is 1.
            // An empty or null page leaves the dot as it was.
            if (list.get(0).is_new == 1 || list.get(0).new_read == 1 ) {
                Event.UNREADREDDOT3.onNext(true);
            } else {
                Event.UNREADREDDOT3.onNext(false);
            }
        }
        // The total count is published on every successful response, even when the page is empty.
        Event.UNREADCOUNT.onNext(count);
        // A page-1 response replaces the rows rather than appending, which is how a refresh drops
        // stale ones.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        // Example: page 1 returns 10 rows, so they are added and mPage becomes 2. If page 2 then
        // returns none, mPage stays 2 and the 10 rows stay shown.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty placeholder with its retry tap appears only when nothing at all is loaded,
            // not when a later page comes back empty.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true)
                        .setFirstText(R.string.empty_from_me_approve_info)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry hides the placeholder and reloads from page 1, unless a
                                // request is already running.
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    mApproveListBiz.request(mPage, type, status);
                                    isrequest = true;
                                }
                            }
                        });
            }
        }

        // The list is handed to the adapter again after each change so the rows are redrawn.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The error placeholder is shown whatever is already listed; tapping it reloads from page
        // 1 when no request is running.
        mEmptyView.setVisible(true)
                .setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, status);
                            isrequest = true;
                        }
                    }
                });

        // The error text from the biz is also shown as a toast.
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onClock(ApproveListBean approveListBean) {
        this.mApproveListBean = approveListBean;
        // Replacing the old details at once keeps the previous item's checkers from being used for
        // this one.
        detailBean = new OAApproveDetailsBean();
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean mApproveDetailsBean) {
                detailBean = mApproveDetailsBean;
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String error, int errorCode) {

            }
        }).request(this.mApproveListBean.id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv: {
                // The popup is closed first, so it goes away on every outcome, including the error
                // toasts below.
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker != null && detailBean.checker.size() > 0) {
                    OAApproveDetailsCheckerBean bean = new OAApproveDetailsCheckerBean();
                    int position = 0;
                    String phone = null;

                    // Scans the checkers with status 0. The first one found sets the reference
                    // position and supplies the phone; any later one whose position is smaller
                    // than that reference replaces the phone.
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                             if (position == 0) {
                                 position = detailBean.checker.get(i).position;
                                 bean = detailBean.checker.get(i);
                                 phone = detailBean.checker.get(i).phone;
                             } else {
                                 if (position > detailBean.checker.get(i).position) {
                                     bean = detailBean.checker.get(i);
                                     phone = detailBean.checker.get(i).phone;
                                 }
                             }
                        }
                    }
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission at runtime;
                    // without it the permission is asked for, and the next tap places the call.
                    if (!TextUtils.isEmpty(phone)) {
                        if (!PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 1))
                            return;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // The tel: URI carries the chosen checker's number to the dialer.
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    }
                } else {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                }
                break;
            }
            case R.id.sms_tv: {
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker != null && detailBean.checker.size() > 0) {
                    OAApproveDetailsCheckerBean bean = new OAApproveDetailsCheckerBean();
                    int position = 0;
                    String phone = null;

                    // Same pending-checker scan as the call button, so both buttons target the
                    // same number.
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                            if (position == 0) {
                                position = detailBean.checker.get(i).position;
                                bean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            } else {
                                if (position > detailBean.checker.get(i).position) {
                                    bean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }
                        }
                    }
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number without sending anything, so no permission check is made here.
                    Uri uri = Uri.parse("smsto:" + phone);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    String ststatus = mApproveListBean.status;
                    if (TextUtils.isEmpty(ststatus)) {
                        ststatus = "-1";
                    }
                    Integer.valueOf(ststatus);
                    // The prefilled text uses the member name and title of the item tapped in
                    // onClock, not fields from the details.
                    intent.putExtra("sms_body", "【示例协会】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去示例协会查看全部");
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                }
                break;
            }
            case R.id.cancel_tv: {
                mPopupView.dismissView();
                break;
            }
        }

    }

    private void setPopupView() {
        // Inflated with no parent because the view is handed to PopupView rather than attached to
        // this layout.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), popupView);
        popupView.findViewById(R.id.phone_tv).setOnClickListener(this);
        popupView.findViewById(R.id.sms_tv).setOnClickListener(this);
        popupView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Touches that reach the popup's root close it. Returning false leaves the event
        // unconsumed, so normal touch handling still runs.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds a confirm dialog from the bean's title and content. On confirm, type "1" or "2" opens
     * the identity screen and "3" the member-open screen; any other type only closes the dialog.
     */
    private void showdialog(final CallPhoneBean phoneBean) {
        new CustomDialog.Builder(getContext()).setTitle(phoneBean.title)
                .setMessage(phoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (phoneBean.type.equals("1") || phoneBean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (phoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        // Dismissed on every path, whether or not a screen was opened.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

}
