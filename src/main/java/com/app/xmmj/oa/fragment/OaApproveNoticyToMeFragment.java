/*
 * Shows a paged, pull-to-refresh list of approval items of request type "3", loaded through
 * ApproveListBiz, and handles item taps, urgency requests and contact actions. The guarded load
 * paths check the isrequest flag, which is set when a request starts and cleared in onSuccess or
 * onFailure, so only one of those requests runs at a time. mPage is shared by all loaders:
 * first-page loads reset it to 1, and each non-empty result appends to mList and moves it to the
 * next page. Each result also publishes unread and notice counts on Event streams. The urge button
 * raises an item's urgency level through OAApproveUrgentBiz once 24 hours have passed, and a
 * successful raise reloads the first page.
 */
package com.app.xmmj.oa.fragment;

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
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CallTempActivity;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.biz.CallPhoneBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.ApproveDetailsActivity;
import com.app.xmmj.oa.activity.OAApproveNewListActivity;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 审批 抄送我的界面
 */
public class OaApproveNoticyToMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {


    /**
     * Runs in Mode.BOTH, so pulling down reloads from page 1 and pulling up fetches the page held
     * in mPage.
     */
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Holds the next page to request, not the last one loaded: it starts at 1 and onSuccess moves
     * it up by one after every non-empty page.
     */
    private int mPage = 1;

    /**
     * Sent as the type argument of every list request.
     */
    private String type = "3";

    /**
     * Sent as the status argument of every list request; it is empty here and nothing in this
     * class changes it.
     */
    private String status = "";

    /**
     * Backs the adapter; it is cleared only when a page-1 result arrives and otherwise only grows.
     */
    private ArrayList<ApproveListBean> mList;

    private ApproveListAdapter mAdapter;

    private ApproveListBiz mApproveListBiz;

    private OAEmptyView mEmptyView;

    private PopupView mPopupView;

    /**
     * Supplies the phone number, title and status that the phone and SMS branches of onClick read;
     * each of those branches checks it for null first.
     */
    private ApproveListBean mApproveListBean;

    /**
     * Read from the "extra:from_archive" argument and passed both to the adapter and to the
     * details screen.
     */
    private boolean gone;

    /**
     * The arguments Bundle is empty, so initialize finds non-null arguments and gone stays false
     * unless a caller adds the flag before the fragment is attached.
     */
    public static OaApproveNoticyToMeFragment newInstance() {
        OaApproveNoticyToMeFragment fragment = new OaApproveNoticyToMeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String
            classTag) {
        View recyclerView = inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
        return
                recyclerView;
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        if (null != getArguments())
            gone = getArguments().getBoolean("extra:from_archive", false);

        // The same list instance is handed to the adapter here and again in onSuccess, so the
        // adapter always shows the contents of mList.
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(getContext(),gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        // The empty view wraps the fragment's root view, so this must run after the view has been
        // created.
        mEmptyView = new OAEmptyView(this.getView());
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        mEmptyView.setOnClickListener(this);
        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // The first page is requested only once here; later reloads go through the pull, retry and
        // setRefresh paths.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
        // On a successful urgency change this resets to page 1 and requests the list again. Unlike
        // the other load paths, it neither checks nor sets isrequest.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**
     * Opens the detail screen with request code 256. "extra:title" is added only when approve_type
     * is non-empty, and "extra:type_id" comes from the static institutiontype field of
     * OAApproveNewListActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean item = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", item.id);
        if (!TextUtils.isEmpty(item.approve_type))
            bundle.putString("extra:title", item.approve_type);
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        bundle.putBoolean("extra:from_archive",gone);
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    /**
     * Resetting mPage to 1 makes onSuccess clear mList before refilling it. For example, after
     * pages 1 and 2 have loaded, mPage is 3; a pull-down sets it to 1, and a successful reply
     * clears the list, adds page 1 and leaves mPage at 2.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Requests mPage as it stands, which after earlier loads is already the next unseen page; a
     * pull that arrives while a request is in flight sends nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

    }


    /**
     * Public entry for an outside reload. Before initialize has created mApproveListBiz it does
     * nothing, and while a request is in flight it is skipped.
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
    public void onSuccess(int unreadCount, List<ApproveListBean> list, int noticyCount) {
        // Both the refresh animation and the in-flight flag are cleared first, so a later pull can
        // start a new request whatever this result holds.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        if (list != null && list.size() != 0) {
            // The red-dot event depends only on the first item's is_new and new_read flags. An
            // empty or null list sends no red-dot event at all.
            if (list.get(0).is_new == 1 || list.get(0).new_read == 1) {
                Event.UNREADREDDOT4.onNext(true);
            }else{
                Event.UNREADREDDOT4.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(unreadCount);
        Event.NOTICY_ME_COUNT.onNext(noticyCount);
        // A page-1 result replaces the list instead of adding to it, which is what turns a
        // pull-down into a full reload.
        if (mPage == 1) {
            if (mList != null)
                mList.clear();
        }
        // mPage moves forward only when items arrive. An empty reply on a later page leaves both
        // mList and mPage as they were, so the next pull-up asks for the same page again.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty state appears only when nothing is loaded at all; its click handler hides
            // it and reloads from page 1 under the isrequest guard.
            if (mList == null || mList.size() <= 0)
                mEmptyView
                        .setVisible(true)
                        .setFirstText(R.string.empty_notice_me_approve_info)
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
        }
        mAdapter.setDataSource(mList);
    }

    /**
     * Shows the error state with a reload action and a toast of the message, even when earlier
     * pages are already listed.
     */
    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        mEmptyView
                .setVisible(true)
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
        ToastUtil.show(getContext(), message);
    }

    /**
     * Created in initialize; onClock's confirm buttons send the new level through it.
     */
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * Declared false here, set true just before each guarded request and set false again in
     * onSuccess and onFailure.
     */
    private boolean isrequest = false;

    /**
     * 加急
     *
     * @param mDetailBean
     */
    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        // update_time is in seconds, so it is scaled to milliseconds before being compared with
        // System.currentTimeMillis(). For example, update_time = 1,000,000 gives 1,000,000,000 ms,
        // plus 86,400,000 ms for 24 hours, which is 1,086,400,000. Any earlier current time shows
        // the wait dialog.
        if (mDetailBean.update_time * 1000L + 1000L * 60L * 60L * 24L > System.currentTimeMillis()) {
            long remainingMillis = mDetailBean.update_time * 1000L + 1000L * 60L * 60L * 24L - System.currentTimeMillis();
            // The remaining milliseconds are split into day, hour, minute and second parts.
            // Because the window is exactly 24 hours, remainingMillis is always below one day, so
            // day is 0 and the message can leave it out. For example, remainingMillis =
            // 50,430,000 ms gives 14 hours, 0 minutes and 30 seconds.
            long day = remainingMillis / (1000L * 60L * 60L * 24L);
            long hour = (remainingMillis - day * (1000L * 60L * 60L * 24L)) / (1000L * 60L * 60L);
            long min = (remainingMillis - day * (1000L * 60L * 60L * 24L) - hour * (1000L * 60L * 60L)) / (1000L * 60L);//分
            long second = (remainingMillis - day * (1000L * 60L * 60L * 24L) - hour * (1000L * 60L * 60L) - min * (1000L * 60L)) / 1000L;//秒
            new CustomDialog.Builder(getActivity())
                    .setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + hour + "小时" + min + "分" + second + "秒")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else if (mDetailBean.level_status == 1) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("确认加急")
                    .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For level 1 this sends 2 together with the item id; a successful
                            // reply reloads page 1 through the listener set in initialize.
                            mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else if (mDetailBean.level_status == 2) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("确认加急")
                    .setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For level 2 this sends 3, the level above it.
                            mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }

    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of the popup built in setPopupView; each branch dismisses the popup
        // before acting.
        switch (v.getId()) {
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.phone_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // Both a missing bean and an empty number end in the same toast, so ACTION_CALL is
                // started only with a non-empty number.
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
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
                // An empty status maps to -1, which falls to the default case and leaves the SMS
                // body empty. Statuses 0 to 3 add the matching result text after the item title.
                int state = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                String body = "";
                switch (state) {
                    default:
                        break;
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
                smsIntent.putExtra("sms_body", body);
                startActivity(smsIntent);
                break;

        }
    }

    /**
     * 手机/座机 选择弹框
     * @param phone
     */
    private void showChoiceCall(final String phone) {

        // The free-call entry (take_phone) is hidden along with the title row, so only the direct
        // mobile call and cancel can be tapped. The take_phone listener would send the number
        // through makeCall.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View v = (LayoutInflater.from(getActivity())).inflate(
                R.layout.person_photo_dialog, null);

        TextView tv= (TextView) v.findViewById(R.id.local_phone);
        tv.setText("手机");
        TextView tv1= (TextView) v.findViewById(R.id.take_phone);
        tv1.setText("示例协会免费电话");
        tv1.setVisibility(View.GONE);
        LinearLayout ll= (LinearLayout) v.findViewById(R.id.title_layout);
        ll.setVisibility(View.GONE);


        v.findViewById(R.id.take_phone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeCall(phone);
                        dialog.dismiss();
                    }
                });

        v.findViewById(R.id.local_phone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        v.findViewById(R.id.take_phone_cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 通过免费电话平台拨打电话
     * @param phone
     */
    public void makeCall(String phone) {
        // Requests a call through CallPhoneBiz with the current token code. A reply whose title is
        // "ok" opens CallTempActivity; any other non-null reply is passed to showdialog; a failure
        // shows its message as a toast.
        new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean callPhoneBean) {
                if (null != callPhoneBean) {
                    if (callPhoneBean.title.equals("ok")) {

                        Intent intent = new Intent(getContext(), CallTempActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is added to this activity intent when it is
                        // started from the callback.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        showdialog(callPhoneBean);
                    }
                }
            }

            @Override
            public void onCallFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        }).request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }

    /**
     * The popup's phone, SMS and cancel buttons all route to this fragment's onClick. The touch
     * listener dismisses the popup on any touch of its root view, and returning false leaves the
     * event unconsumed.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), view);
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

    /**
     * Shows the reply's title and content. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity, type "3" opens MemberOpenActivity, and any other type only closes
     * the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {

                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);

                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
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
