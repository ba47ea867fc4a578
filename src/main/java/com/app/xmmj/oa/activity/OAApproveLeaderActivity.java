/*
 * Shows a paged, pull-to-refresh list of approval items loaded for the user id passed in the
 * launching intent, and lets the user open an item's detail screen or raise its urgency level.
 * ApproveListBiz returns each page to onSuccess or onFailure. The isrequest flag is set when a
 * request starts and cleared in both callbacks, so the guarded entry points do not start a second
 * list request while one is pending. mPage names the next page to fetch: it is reset to 1 before a
 * full reload and advanced only when a page returns rows, and a page-1 response replaces the list
 * instead of being appended to it. A successful urgency change reloads the list from page 1.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveLeaderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 , AdapterView.OnItemClickListener,
        ApproveListBiz.Callback,
        ApproveListAdapter.OnClockListener, View.OnClickListener {

    /**
     * Static, so every instance of this activity shares one value; initialize overwrites it from
     * the "extra:id" intent extra, and every list request passes it.
     */
    public static   String mcheckuserid;

    private OAEmptyView mEmptyView;
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    /**
     * Read by the SMS branch of onClick for the sender name, title and status.
     */
    private ApproveListBean mApproveListBean;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * The next page to request, starting at 1; onSuccess increments it only when a page brings
     * rows, so a pull-up after an empty or failed page asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Static and shared by every instance; initialize replaces the default of 3 with the
     * "extra:type_id" extra when the intent carries one.
     */
    public static int institutiontype = 3;
    /**
     * The same list object is handed to the adapter, and it is re-set on the adapter after each
     * response so the list view shows the changes.
     */
    private ArrayList<ApproveListBean> mList;
    private String type = "1";
    private String status = "";
    /**
     * True from the moment a list request is sent until onSuccess or onFailure runs; the pull,
     * retry, resume and setRefresh paths skip a request while it is true.
     */
    private boolean isrequest = false;
    private PopupView mPopupView;
    /**
     * Read by the phone and SMS popup actions to find the checker to contact; when it is null they
     * only show a toast.
     */
    private OAApproveDetailsBean detailBean;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; view lookup and data setup happen in findView and
        // initialize, which must see this layout.
        setContentView(R.layout.activity_approve_type_from_me);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down (reload from page 1) and pull-up (load mPage) gestures, which
        // reach onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initialize() {
        // "extra:info" becomes the title text, "extra:type_id" defaults to 3 when absent, and
        // "extra:id" is the user id used for every list request.
        String info = getIntent().getStringExtra("extra:info");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mcheckuserid = getIntent().getStringExtra("extra:id");


        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText(info).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        // Built before the list so the popup's buttons are already wired to onClick.
        setPopupView();

        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter gets the still-empty list now; rows appear once onSuccess fills it.
        mAdapter.setDataSource(mList);
        mAdapter.setshownewtis(false);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);


        // The first request sets isrequest, so the onResume that follows on first launch sees a
        // pending request and does not send a duplicate.
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }



        // After an urgency change succeeds, the list is reloaded from page 1 so the item shows its
        // new level.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String m) {
                mPage = 1;
                mApproveListBiz.requestleader(mPage, mcheckuserid);
            }

            @Override
            public void onFail(String m, int typeid) {

            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // The item comes from the adapter view, which accounts for any header rows the
        // pull-to-refresh list adds, rather than indexing mList directly.
        ApproveListBean mDetailBean = (ApproveListBean) parent
                .getItemAtPosition(position);
        bundle.putString("extra:id", mDetailBean.id);
        if (!TextUtils.isEmpty(mDetailBean.approve_type)) {
            bundle.putString("extra:title", mDetailBean.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);

        // Request code 256 identifies the detail screen's result.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down restarts from page 1. If a request is already running, neither the reset nor
        // a new request happens.
        if (!isrequest) {
            // The reset to page 1 is inside the guard, so a pull-down during a pending request
            // leaves mPage untouched.
            mPage = 1;
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            // mPage already points at the next unread page, because onSuccess advanced it after
            // the last page that returned rows.
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    /**
     * Public reload from page 1; the null check covers calls made before initialize has created
     * the biz object.
     */
    public void setRefresh() {

        if (mApproveListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mApproveListBiz.requestleader(mPage, mcheckuserid);
                isrequest = true;
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int code, List<ApproveListBean> object, int total) {
        // Both the refresh indicator and the guard are cleared first, so the user can pull again
        // whatever this response holds.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // A page-1 response replaces the list. Example: after pages 1 and 2 loaded, mPage is 3; a
        // pull-down resets it to 1, and this response clears the old rows before adding the new
        // ones.
        if (mPage == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        // Only a non-empty page advances mPage; an empty page leaves it, so the next pull-up asks
        // for the same page.
        if (object != null && object.size() > 0) {
            mList.addAll(object);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when nothing at all is loaded; an empty later page keeps
            // the rows already shown.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(
                        R.string.empty_from_me_approve_info)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry hides the empty view and restarts from page 1, but
                                // still honours the pending-request guard.
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    mApproveListBiz.requestleader(mPage, mcheckuserid);
                                    isrequest = true;
                                }
                            }
                        });
            }
        }
        mAdapter.setDataSource(mList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(String m, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Unlike an empty page, a failure shows the empty view with an error text even when rows
        // are already listed; mPage is not changed, so a pull-up retries the same page.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mApproveListBiz.requestleader(mPage, mcheckuserid);
                            isrequest = true;
                        }
                    }
                });
        ToastUtil.show(OAApproveLeaderActivity.this, m);
    }

    @Override
    public void onClock(ApproveListBean mDetailBean) {
        // update_time is in seconds, so it is scaled to milliseconds and one day (86,400,000 ms)
        // is added; while that moment is still in the future the item cannot be escalated and the
        // remaining time is shown.
        if (mDetailBean.update_time * 1000L + 86400000L > System.currentTimeMillis()) {
            long time = mDetailBean.update_time * 1000L + 86400000L - System.currentTimeMillis();
            long timeday = 86400000;
            long timehour = 3600000;
            long timeminute = 60000;
            long timesecond = 1000;
            // Whole days are dropped before splitting the rest into hours, minutes and seconds.
            // Example: 5,000,000 ms left gives 1 hour (3,600,000), then 1,400,000 ms gives 23
            // minutes (1,380,000), then 20,000 ms gives 20 seconds.
            long timedaymoule = time - time / timeday * timeday;
            long timehourmoule = timedaymoule / timehour;
            long timeminutemoule = (timedaymoule - timehourmoule * timehour) / timeminute;
            long timesecondmoule = (timedaymoule - timehourmoule * timehour - timeminute * timeminutemoule) / timesecond;


            // Both buttons only dismiss this dialog; nothing is sent.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("无法加急")
                    .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + timehourmoule + "小时" + timeminutemoule + "分" + timesecondmoule + "秒")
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
                    }).create().show();
        } else {

            // Escalation goes one level at a time: level 1 requests level 2 here and level 2
            // requests level 3 below; any other level shows no dialog.
            if (mDetailBean.level_status == 1) { 
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // The request is sent before the dialog closes; its result
                                        // arrives at the OAApproveUrgentBiz listener set up in
                                        // initialize.
                                        mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                        dialog.dismiss();

                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create().show();
            } else if (mDetailBean.level_status == 2) {
                CustomDialog.Builder  builder = new CustomDialog.Builder(this);
                builder.setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // Same flow as level 1, asking for level 3.
                                        mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                                        dialog.dismiss();

                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handles both the title bar's back image and the three popup buttons, since this
            // activity is the click listener for all of them.
            case R.id.left_iv:
                finish();
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.phone_tv:
                mPopupView.dismissView();
                //拨打电话
                if (detailBean == null) {
                    ToastUtil.show(OAApproveLeaderActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                // The checker lookup and dialling below run only when detailBean is set and its
                // checker list can be read.
                if (detailBean.checker != null || detailBean.checker.size() > 0) {
                    String phone = null;
                    OAApproveDetailsCheckerBean oaApproveDetailsCheckerBean = new OAApproveDetailsCheckerBean();
                    // A checker with status 0 is a candidate. The first candidate's position
                    // becomes the reference, and lastposition is not updated afterwards, so a
                    // later candidate wins whenever its position is below that first one's; a
                    // first candidate at position 0 leaves the reference at 0, and the next
                    // candidate is taken as if it were the first.
                    int lastposition = 0;
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                            if (lastposition == 0) {
                                lastposition = detailBean.checker.get(i).position;
                                oaApproveDetailsCheckerBean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            } else {
                                if (lastposition > detailBean.checker.get(i).position) {
                                    oaApproveDetailsCheckerBean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }

                        }
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        Intent phoneintent = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which Android only allows with the CALL_PHONE permission.
                        phoneintent.setAction(Intent.ACTION_CALL);
                        phoneintent.setData(Uri.parse("tel:" + phone));
                        startActivity(phoneintent);
                    } else {
                        ToastUtil.show(OAApproveLeaderActivity.this, "电话号码异常,无法拨打");

                    }

                } else {
                    ToastUtil.show(OAApproveLeaderActivity.this, "电话号码异常,无法拨打");
                }






                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                //发送短信
                if (detailBean == null) {
                    ToastUtil.show(OAApproveLeaderActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker != null || detailBean.checker.size() > 0) {
                    String phone = null;
                    OAApproveDetailsCheckerBean oaApproveDetailsCheckerBean = new OAApproveDetailsCheckerBean();
                    // The same candidate rule as the phone branch picks the checker to text.
                    int lastposition = 0;
                    for (int i = 0; i < detailBean.checker.size(); i++) {
                        if (detailBean.checker.get(i).status == 0) {
                            if (lastposition == 0) {
                                lastposition = detailBean.checker.get(i).position;
                                oaApproveDetailsCheckerBean = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            } else {
                                if (lastposition > detailBean.checker.get(i).position) {
                                    oaApproveDetailsCheckerBean = detailBean.checker.get(i);
                                    phone = detailBean.checker.get(i).phone;
                                }
                            }

                        }
                    }

                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // chosen number, and the "sms_body" extra fills in the message text.
                    Intent contentintent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + phone));
                    int sendtype = -1;
                    sendtype = TextUtils.isEmpty(mApproveListBean.status) ? -1 : Integer
                            .valueOf(mApproveListBean.status);

                    String content = "";
                    // The message is built from mApproveListBean's member name and title.
                    content = "【示例单位】" + mApproveListBean.member_name + "催您审批他的"
                            + mApproveListBean.title + ",请去示例单位查看全部";
                    contentintent.putExtra("sms_body", content);
                    startActivity(contentintent);
                } else {
                    ToastUtil.show(OAApproveLeaderActivity.this, "电话号码异常,无法拨打");
                }



                break;


            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        // The page is reset to 1 even while a request is pending, so that request's response is
        // then handled as page 1 and replaces the list.
        mPage = 1;
        if (!isrequest) {
            // onResume can run before initialize has created the biz object, hence the null check.
            if (mApproveListBiz != null) {
                mApproveListBiz.requestleader(mPage, mcheckuserid);
                isrequest = true;
            }
        }
    }

    //初始化popup
    private void setPopupView() {
        // The popup's phone, SMS and cancel buttons all route to this activity's onClick, where
        // their ids are matched.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's root view closes it; returning false leaves the touch
                // unconsumed.
                mPopupView.dismissView();
                return false;
            }
        });

    }

    /**
     * Shows a confirmation dialog built from callPhoneBean's title and content; on confirm its
     * type picks the next screen.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {

        CustomDialog.Builder mCustomDialog = new CustomDialog.Builder(this);
        mCustomDialog.setTitle(callPhoneBean.title).setMessage(callPhoneBean.content).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;

                // Types "1" and "2" open the identity screen and type "3" opens the member screen;
                // any other type starts nothing and the dialog just closes.
                if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                    intent = new Intent(OAApproveLeaderActivity.this, MyPersonIdentifyActivity.class);

                } else if (callPhoneBean.type.equals("3")) {
                    intent = new Intent(OAApproveLeaderActivity.this, MemberOpenActivity.class);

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
