/*
 * Shows a paged, pull-to-refresh list of approval items loaded through ApproveListBiz, always with
 * the same type and status filters. Every request path goes through one in-flight guard
 * (isrequest); a refresh asked for while a request is running is remembered in mRefreshPending and
 * replayed when onSuccess arrives. Successful pages are appended to the shared mList, advance
 * mPage and publish the unread count and red-dot flag on Event streams, while onFailure shows a
 * retry view. Tapping a row opens the detail screen, and the adapter's clock callback opens a
 * popup that calls or texts the item's phone number.
 */
package com.app.xmmj.oa.fragment;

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
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OaGroupApproveNeedMyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    private ApproveGroupListAdapter mAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 for a refresh and is incremented only after
     * a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Both filters are passed unchanged on every request this fragment makes.
     */
    private String type = "2";
    private String status = "0";
    private OAEmptyView mEmptyView;
    /**
     * True from each request call until onSuccess or onFailure clears it, so at most one request
     * is outstanding at a time.
     */
    private boolean isrequest = false;
    /**
     * Set when a refresh is asked for while busy; onSuccess consumes it by discarding its result
     * and restarting from page 1, while onFailure clears it without retrying.
     */
    private boolean mRefreshPending = false;
    private PopupView mPopupView;
    /**
     * Item whose popup is currently open; onClick reads its phone, title and status.
     */
    private ApproveListBean mApproveListBean;

    public static OaGroupApproveNeedMyFragment newInstance() {
        OaGroupApproveNeedMyFragment fragment = new OaGroupApproveNeedMyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is given the same list instance that onSuccess clears, fills and hands back.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_kaoqing_img01);
        this.mApproveListBiz = new ApproveListBiz(this);
        // Initial load of page 1; the flag blocks the pull gestures until the callback arrives.
        if (!isrequest) {
            this.mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The item is read through the list view rather than from mList, so the list view's own
        // adapter resolves the position.
        ApproveListBean listBean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", listBean.id);
        if (!TextUtils.isEmpty(listBean.approve_type)) {
            bundle.putString("extra:title", listBean.approve_type);
        }
        // The type id is read from a static field of OAApproveNewListActivity at click time.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveGroupDetailsActivity.class, bundle, 0X100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Unlike pull-up, a refresh while busy is not dropped but deferred through
        // mRefreshPending.
        if (!isrequest) {
            mPage = 1;
            this.mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        } else {
            mRefreshPending = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage already points at the next page because onSuccess increments it; if a request is
        // running the gesture is ignored.
        if (!isrequest) {
            this.mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public refresh entry point for other screens; it does nothing before initialize has created
     * mApproveListBiz.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                this.mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            } else {
                mRefreshPending = true;
            }
        }
    }

    @Override
    public void onSuccess(int unreadcount, List<ApproveListBean> list, int total) {
        // Stops the spinner first so it also stops when a deferred refresh is replayed below.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // A refresh arrived during this request, so this result is dropped. Example: pulling down
        // while page 2 loads discards page 2 and requests page 1.
        if (mRefreshPending) {
            mRefreshPending = false;
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
            return;
        }
        if (list != null && list.size() != 0) {
            // The red dot follows only the first item of the returned page; an empty or null page
            // leaves it unchanged.
            if (list.get(0).is_new == 1 || list.get(0).new_read == 1) {
                Event.UNREADREDDOT1.onNext(true);
            } else {
                Event.UNREADREDDOT1.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(unreadcount);
        // Page 1 replaces the list. Example: mPage 1 with 10 items clears and refills mList and
        // sets mPage to 2, and a later empty page keeps the items and leaves mPage where it was.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when nothing at all is loaded, not when a later page
            // comes back empty.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_nead_approve_info).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEmptyView.setVisible(false);
                                // Retry always restarts from page 1, and only if no request is
                                // already running.
                                mPage = 1;
                                if (!isrequest) {
                                    mApproveListBiz.request(mPage, type, status);
                                    isrequest = true;
                                }
                            }
                        });
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Clears both flags so the next gesture can request again; mPage is untouched, so a
        // pull-up retries the same page.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        mRefreshPending = false;
        // The retry view is shown whatever mList holds, with the same page-1 retry as the empty
        // case.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, status);
                            isrequest = true;
                        }
                    }
                });
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onClock(ApproveListBean listBean) {
        this.mApproveListBean = listBean;
        if (mPopupView == null) {
            setPopupView();
        }
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                mPopupView.dismissView();
                // Both guards toast and return after the popup is already dismissed.
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String phoneNum = mApproveListBean.phone;
                Intent intent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
                // This local status shadows the filter field; an empty status becomes -1, which
                // matches no case and leaves the message body empty.
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)?"-1":mApproveListBean.status);
                String value = "";
                switch (status) {
                    case 0:
                        value = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        value = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        value = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        value = mApproveListBean.title + "审批已转交";
                        break;
                }
                intent1.putExtra("sms_body", value);
                startActivity(intent1);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    private void setPopupView() {
        // Inflated without a parent, since the popup, not a view group, hosts this layout.
        View locationView = (View) LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), locationView);
        // All three buttons route to this fragment's onClick, which switches on the view id.
        locationView.findViewById(R.id.phone_tv).setOnClickListener(this);
        locationView.findViewById(R.id.sms_tv).setOnClickListener(this);
        locationView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // A touch on the popup's root dismisses it; returning false leaves the event unconsumed.
        locationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds a confirm dialog from the bean's title and content; on confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity, "3" opens MemberOpenActivity, and any other type only closes the
     * dialog.
     */
    private void showdialog(final CallPhoneBean CallPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(CallPhoneBean.title)
                .setMessage(CallPhoneBean.content)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = null;
                                if (CallPhoneBean.type.equals("1") || CallPhoneBean.type.equals("2")) {
                                    intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                                } else if (CallPhoneBean.type.equals("3")) {
                                    intent = new Intent(getContext(), MemberOpenActivity.class);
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
