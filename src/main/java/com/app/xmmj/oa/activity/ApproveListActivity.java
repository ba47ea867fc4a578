/*
 * Shows the user's approval items in a pull-to-refresh list loaded page by page through
 * ApproveListBiz. It also offers a drop-down of approval forms that is fetched once at start.
 * mPage is the shared paging state: it is reset to 1 on pull-to-refresh, after an urgent request
 * succeeds, after a child screen returns RESULT_OK, and on retry, and each non-empty page result
 * advances it. Tapping an item opens its details and tapping a form opens the release screen, both
 * with REQUEST_CODE_REFRESH, so a successful return reloads page 1. The adapter's clock callback
 * drives urgent escalation, which is allowed only 24 hours after update_time and raises
 * level_status by one.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CallTempActivity;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.biz.CallPhoneBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.ApproveFormListAdapter;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveFormListBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表页面
 */
public class ApproveListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        ApproveListBiz.Callback, OAApproveFormListBiz.OnCallbackListener, ApproveListAdapter.OnClockListener {

    /**
     * setBelowView and setPopupView inflate their layouts with this, so it must be assigned before
     * either runs.
     */
    private LayoutInflater mInflater;

    private PullToRefreshListView mListView;
    /**
     * The same list object is handed to the adapter; it is cleared whenever a result arrives while
     * mPage is 1, and later pages are appended to it.
     */
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;

    private BelowView mBelowView;
    private ListView mBelowList;
    private ApproveFormListAdapter mFormListAdapter;
    /**
     * Holds only forms whose id is "1", "2" or "3"; it is filled by the form-list callback.
     */
    private ArrayList<OAApproveFormListBean.Data> mFormList;
    /**
     * Number of the next page to request; it starts at 1 and grows by one only when a page comes
     * back non-empty.
     */
    private int mPage = 1;

    private PopupView mPopupView;
    /**
     * The item whose phone and status the call and SMS popup actions use; when it is null, both
     * actions show a toast and stop.
     */
    private ApproveListBean mApproveListBean;
    private OAEmptyView mEmptyView;

    private OAApproveUrgentBiz mOAApproveUrgentBiz;//审批加急

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_approve_list_activity);
        // The title's left text and right icon both send clicks to this activity's onClick, which
        // handles them as left_tv and right_iv.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.approval)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Item clicks go to the inner ListView; onItemClick tells this list apart from the
        // drop-down list by comparing the parent with getRefreshableView().
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mInflater = LayoutInflater.from(this);

        // setBelowView creates mFormList and mFormListAdapter, so it has to run before the
        // form-list request below can deliver results into them.
        setBelowView();
        setPopupView();

        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mListView.setAdapter(mAdapter);
        // The adapter shares mList, so later changes reach the screen when onSuccess calls
        // setDataSource again.
        mAdapter.setDataSource(mList);

        mApproveListBiz = new ApproveListBiz(this);
        mApproveListBiz.request(mPage);

        // Fetches the form list once; the result is handled in onSuccess(OAApproveFormListBean).
        new OAApproveFormListBiz(this).request("20", "1");

        mEmptyView = new OAEmptyView(this);
        // After an urgent level change succeeds, the list is reloaded from page 1 so the new level
        // is shown; a failure leaves the list as it was.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage = 1;
                mApproveListBiz.request(mPage);
            }

            @Override
            public void onFail(String message, int status) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                // Opens the form drop-down anchored below the tapped right icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.phone_tv:
                // The popup is closed first, so it is gone whether or not the number check below
                // passes.
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(ApproveListActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(ApproveListActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL dials right away without a dialer confirmation, which Android allows
                // only with the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(ApproveListActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                String telStr = mApproveListBean.phone;
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telStr));
                // Stays -1 when status is empty; -1, or any value other than 0 to 3, matches no
                // case, so the SMS body is sent empty.
                int status = -1;
                if (!TextUtils.isEmpty(mApproveListBean.status)) {
                    status = Integer.valueOf(mApproveListBean.status);
                }
                String body = "";
                // The status picks the text appended to the title, e.g. status "1" gives title +
                // "审批已通过".
                switch (status) {
                    case 0:
                        body = mApproveListBean.title + "待审批";
                        break;
                    case 1:
                        body = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:
                        body = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:
                        body = mApproveListBean.title + "审批已转交";
                        break;
                }
                sms_intent.putExtra("sms_body", body);
                startActivity(sms_intent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Builds a full-screen translucent dialog with the title row hidden: one choice goes through
     * makeCall, the other dials the number directly, and cancel only closes the dialog.
     */
    private void showChoiceCall(final String phone) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        TextView local_phone = (TextView) view.findViewById(R.id.local_phone);
        local_phone.setText("手机");
        TextView take_phone = (TextView) view.findViewById(R.id.take_phone);
        take_phone.setText("示例免费电话");
        LinearLayout title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);

        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the current token and the number to CallPhoneBiz. A response whose title is "ok" opens
     * CallTempActivity; any other response is shown through showdialog; a null response does
     * nothing; a failure shows its message as a toast.
     */
    public void makeCall(final String phone) {
        String tokenCode = DaoSharedPreferences.getInstance().getCurrentTokenCode();
        new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean response) {
                if (response != null) {
                    if (response.title.equals("ok")) {
                        Intent intent = new Intent(ApproveListActivity.this, CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(response);
                    }

                }
            }

            @Override
            public void onCallFail(String message, int responseFailStatus) {
                ToastUtil.show(ApproveListActivity.this, message);
            }
        }).request(tokenCode, phone);

    }

    /**
     * Shows the server's title and content. Confirming routes by type: "1" or "2" opens
     * MyPersonIdentifyActivity, "3" opens MemberOpenActivity, and any other type only closes the
     * dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this)
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent mIntent = null;
                                if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                                    mIntent = new Intent(ApproveListActivity.this,
                                            MyPersonIdentifyActivity.class);
                                } else if (callPhoneBean.type.equals("3")) {
                                    mIntent = new Intent(ApproveListActivity.this,
                                            MemberOpenActivity.class);
                                }

                                if (mIntent != null) {
                                    startActivity(mIntent);
                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create()
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both lists; the parent's identity decides which bean type the
        // clicked row holds and which screen receives it under "extra:bean".
        Bundle bundle = new Bundle();
        if (parent == mListView.getRefreshableView()) {
            ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
            bundle.putParcelable("extra:bean", bean);
            startActivityForResult(ApproveDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
        }
        if (parent == mBelowList) {
            // The drop-down is closed before the release screen is started, so it is not still
            // open on return.
            mBelowView.dismissBelowView();
            OAApproveFormListBean.Data bean = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
            bundle.putParcelable("extra:bean", bean);
            startActivityForResult(ApproveReleaseActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh always restarts from page 1, and the result handler then clears the old
        // items.
        mPage = 1;
        mApproveListBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Loads more only if every earlier page came back full at 20 items. Example: after two
        // pages, mPage is 3 and the threshold is 40; with 40 items page 3 is requested, but with
        // 35 (a short second page) the method returns.
        if (mList.size() < ((mPage - 1) * 20)) {
            return;
        }
        mApproveListBiz.request(mPage);
    }

    @Override
    public void onSuccess(int page, List<ApproveListBean> beanList, int code) {
        // Ends the pull-to-refresh spinner for both refresh and load-more results.
        mListView.onRefreshComplete();

        // The clear depends on the field mPage, not on the page argument, so any result that
        // arrives while mPage is 1 replaces the list.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        if (beanList != null && beanList.size() > 0) {
            mList.addAll(beanList);
            mEmptyView.setVisible(false);
            // Only a non-empty result moves paging forward, so an empty page is requested again
            // the next time the last item shows.
            mPage++;
        } else {
            // The empty view shows the "no content" hint with its image hidden.
            mEmptyView.setVisible(true).setFirstText("暂无内容");
            mEmptyView.setVisible(true).setSecondText("请点击右上角发起审批");
            mEmptyView.setVisible(true).setImageVisible(false);
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess(OAApproveFormListBean response) {
        // A null response or an empty data list leaves the drop-down as it was.
        if (response == null) {
            return;
        }
        ArrayList<OAApproveFormListBean.Data> list = response.data;
        if (list == null || list.size() < 1) {
            return;
        }
        // Matching forms are appended without clearing mFormList first.
        for (OAApproveFormListBean.Data bean : list) {//只保留id为1、2、3的表单
            if ("1".equals(bean.id) || "2".equals(bean.id) || "3".equals(bean.id)) {
                mFormList.add(bean);
            }
        }
        mFormListAdapter.setDataSource(mFormList);
    }

    @Override
    public void onFailure(String message, int status) {
        mListView.onRefreshComplete();
        // The empty view turns into a retry control that reloads from page 1; the failure message
        // is also shown as a toast.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                mApproveListBiz.request(mPage);
            }
        });
        ToastUtil.show(ApproveListActivity.this, message);
    }


    /**
     * Builds the full-screen form drop-down. A touch on its root closes it, and returning false
     * leaves the event unconsumed.
     */
    private void setBelowView() {
        View contentView = mInflater.inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, contentView);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mBelowList = (ListView) contentView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);

        mFormList = new ArrayList<OAApproveFormListBean.Data>();
        mFormListAdapter = new ApproveFormListAdapter(this);
        mBelowList.setAdapter(mFormListAdapter);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Builds the call/SMS/cancel popup; its three buttons route to onClick, and touching the root
     * closes it without consuming the event.
     */
    private void setPopupView() {
        View view = mInflater.inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);

        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a child screen reloads the list; a cancelled child leaves it
        // unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                mApproveListBiz.request(mPage);
                break;
        }
    }

    /**
     * Called by the adapter for an item's urgent control. update_time is in seconds, so it is
     * multiplied by 1000 before adding 86400000 ms (24 hours) to get the earliest time the item
     * can be made urgent.
     */
    @Override
    public void onClock(final ApproveListBean bean) {
        if ((bean.update_time * 1000L + 86400000L) > System.currentTimeMillis()) {//在时间在24小时以内
            // Remaining milliseconds until escalation; since they are below one day, days is
            // always 0 and the text shows only hours, minutes and seconds. Example: 3,723,000 ms
            // gives 1 hour, 2 minutes, 3 seconds.
            long timeMills = (bean.update_time * 1000L + 86400000L) - System.currentTimeMillis();
            long days = timeMills / (1000 * 60 * 60 * 24);
            long hours = (timeMills - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (timeMills - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (60 * 1000);
            long seconds = (timeMills - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (60 * 1000)) / 1000;
            String content = "该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hours + "小时" + minutes + "分" + seconds + "秒";
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("无法加急").setMessage(content)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).create().show();

            return;
        }

        // Level 1 can go to 2 and level 2 to 3; for any other level_status, no dialog is shown and
        // nothing is sent.
        if (bean.level_status == 1) {//加急期间，往下加一级
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the next level with the item id; the listener set in
                                    // initialize reloads the list on success.
                                    mOAApproveUrgentBiz.request(bean.level_status + 1, bean.id);
                                    dialog.dismiss();
                                }
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).create().show();
        } else if (bean.level_status == 2) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mOAApproveUrgentBiz.request(bean.level_status + 1, bean.id);
                                    dialog.dismiss();
                                }
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).create().show();
        }
    }
}
