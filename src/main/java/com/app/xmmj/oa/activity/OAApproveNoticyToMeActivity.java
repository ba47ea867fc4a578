/*
 * Shows a paged, pull-to-refresh list of approvals fetched through ApproveListBiz with type "3".
 * Tapping a row opens ApproveDetailsActivity, and each row's adapter callback opens a popup to
 * call or text that item's phone number. Requests come from initialize, both pull directions,
 * onResume, setRefresh and the empty view's retry, and all of them go through the isrequest flag
 * so that only one request is pending at a time. onSuccess and onFailure clear the flag and merge
 * or replace rows depending on mPage. A second call path sends the number through CallPhoneBiz,
 * then either opens CallTempActivity or shows a server-provided dialog.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知会我的
 */
public class OAApproveNoticyToMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,//
        AdapterView.OnItemClickListener,//
        ApproveListBiz.Callback,//
        ApproveListAdapter.OnClockListener,//
        View.OnClickListener{
    /**
     * Set to pull in both directions in findView; its adapter and onSuccess share the mList
     * instance.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * The page number the next request asks for. Value 1 means a fresh load, and onSuccess clears
     * mList before adding the rows.
     */
    private int mPage = 1;
    private ArrayList<ApproveListBean> mList;
    private ApproveListBiz mApproveListBiz;
    /**
     * Both values are sent unchanged with every request, so the list is always filtered by type
     * "3" and an empty status.
     */
    private String type = "3";
    private String status = "";
    /**
     * True from the moment a request is sent until onSuccess or onFailure runs. While it is true,
     * every other request path does nothing.
     */
    private boolean isrequest = false;
    private PopupView mPopupView;
    /**
     * The row whose popup was last opened through onClock. The SMS and phone handlers read it, and
     * it is kept after the popup is dismissed.
     */
    private ApproveListBean mApproveListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_approve_noticy);
        new  TitleBuilder(this).setTitleText("知会我的").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView)this.findViewById(R.id.approve_pull_lv);
        // BOTH lets a pull-down fire onPullDownToRefresh and a pull-up fire onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter holds the same list object that onSuccess clears and fills.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        mEmptyView.setOnClickListener(this);
        setPopupView();
        mApproveListBiz = new ApproveListBiz(this);
        // The flag is false on first setup, so page 1 is requested here. The flag then stops
        // onResume from sending a second request before this one answers.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle =  new Bundle();
        ApproveListBean approveListBean = (ApproveListBean)parent.getItemAtPosition(position);
        // The detail screen receives the item's id, and it receives a title only when approve_type
        // is non-empty.
        bundle.putString("extra:id", approveListBean.id);
        if (!TextUtils.isEmpty(approveListBean.approve_type)) {
            bundle.putString("extra:title", approveListBean.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While a request is pending, neither the reset to page 1 nor a new request happens.
        if (!isrequest) {
            mPage=1;
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage has already been advanced by the last non-empty response. For example, once pages
        // 1 and 2 are loaded, a pull-up asks for page 3.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
        }
    }

    /**
     * Reload from page 1 for outside callers. The null check covers calls made before initialize
     * has created the request object.
     */
    public void setRefresh(){
        if (mApproveListBiz!=null){
            if (!isrequest) {
                mPage=1;
                mApproveListBiz.request(mPage, type, status);
                isrequest=true;
            }
        }
    }

    @Override
    public void onSuccess(int code, List<ApproveListBean> list, int total) {
        // The pull indicator is stopped first, so it ends whether the response has rows or not.
        mPullToRefreshListView.onRefreshComplete();
        isrequest=false;
        // A page-1 response replaces the current rows, and later pages are appended.
        if (mPage == 1){
            if (mList != null){
                mList.clear();
            }
        }
        if (list != null && list.size() > 0){
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // The page only advances on a non-empty response. If page 4 comes back empty, mPage
            // stays 4, and the next pull-up asks for page 4 again.
            mPage = mPage+1;
        }else{
            // The empty view appears only when there are no rows at all. An empty later page keeps
            // the rows already shown.
            if (mList == null || mList.size()<=0){
                // This replaces the click listener set in initialize, so tapping the empty view
                // hides it and retries from page 1.
                mEmptyView.setVisible(true).setFirstText(R.string.empty_notice_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mPage=1;
                        if (!isrequest) {
                            mApproveListBiz.request(mPage, type, status);
                            isrequest=true;
                        }
                    }
                });
            }
        }
        // The same list is re-set on every response so the adapter redraws with the current
        // contents.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The retry view is shown even when rows from earlier pages are on screen, and a retry
        // restarts from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.setVisible(false);
                mPage=1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage, type, status);
                    isrequest=true;
                }
            }
        });
        ToastUtil.show(this, errorMessage);
    }

    @Override
    public void onClock(ApproveListBean data) {
        // Remembers the tapped row so the popup buttons know which phone number to use.
        mApproveListBean = data;
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv://返回
                finish();
                break;
            case R.id.sms_tv:
                //短信
                mPopupView.dismissView();
                // This is null only if no row's popup has been opened yet.
                if (mApproveListBean == null){
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                String sms = mApproveListBean.phone;

                Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+sms));
                // An empty status becomes -1. That matches no case below, so the SMS body stays an
                // empty string.
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)?"-1":mApproveListBean.status);
                String sms_body="";
                // Statuses 0 to 3 add a pending, approved, rejected or transferred suffix to the
                // title. For example, title "Leave" with status "2" gives "Leave" followed by the
                // rejected text.
                switch (status) {
                    case 0:
                        sms_body = mApproveListBean.title+"待审批";
                        break;
                    case 1:
                        sms_body = mApproveListBean.title+"审批已通过";
                        break;
                    case 2:
                        sms_body = mApproveListBean.title+"审批已拒绝";
                        break;
                    case 3:
                        sms_body = mApproveListBean.title+"审批已转交";
                        break;
                }
                intent.putExtra("sms_body",sms_body);
                startActivity(intent);
                break;
            case R.id.phone_tv:
                //电话
                mPopupView.dismissView();
                if (mApproveListBean == null){
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                String phone = mApproveListBean.phone;
                // A call is only started when a number exists. The SMS branch above has no such
                // check.
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                Intent intentphone = new Intent();
                // ACTION_CALL dials at once without showing the dialer, which needs the CALL_PHONE
                // permission.
                intentphone.setAction(Intent.ACTION_CALL);
                intentphone.setData(Uri.parse("tel:"+phone));
                startActivity(intentphone);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, for example back from the detail screen, reloads page 1
        // unless a request is still pending.
        if (!isrequest) {
            if (mApproveListBiz!=null){
                mPage=1;
                mApproveListBiz.request(mPage, type, status);
                isrequest=true;
            }
        }
    }

    /**
     * Builds a full-screen translucent dialog that offers a direct call, a CallPhoneBiz call and
     * cancel. All three buttons dismiss the dialog.
     */
    private void showChoiceCall(final String phone){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.person_photo_dialog, null);
        ((TextView)view.findViewById(R.id.local_phone)).setText("手机");
        TextView takePhoneView=((TextView)view.findViewById(R.id.take_phone));
        takePhoneView.setText("示例机构免费电话");
        // The CallPhoneBiz option and the title row are set to GONE, so only the direct-call and
        // cancel buttons show.
        takePhoneView.setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                makeCall(phone);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the current token and the number to CallPhoneBiz. A title of "ok" opens
     * CallTempActivity in a new task; any other title shows the server's message through
     * showdialog. A null bean is ignored, and a failure shows the error as a toast.
     */
    public void makeCall(String phone) {
        new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {
                if (bean != null) {
                    if (bean.title.equals("ok")) {
                        Intent intent = new Intent(OAApproveNoticyToMeActivity.this, CallTempActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String errorMessage, int errorCode) {
                ToastUtil.show(OAApproveNoticyToMeActivity.this, errorMessage);
            }
        }).request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), phone);
    }

    /**
     * The three popup buttons share the activity's onClick. A touch that reaches the content view
     * dismisses the popup, and returning false leaves that touch unconsumed.
     */
    private void setPopupView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, contentView);
        contentView.findViewById(R.id.phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.sms_tv).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Shows the server's title and message. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity, type "3" opens MemberOpenActivity, and any other type only closes
     * the dialog.
     */
    private void showdialog(final CallPhoneBean bean2) {
        //弹出提示提示窗口
        new CustomDialog.Builder(this).setTitle(bean2.title).setMessage(bean2.content).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = null;

                if (bean2.type.equals("1") || bean2.type.equals("2")) {
                    intent = new Intent(OAApproveNoticyToMeActivity.this, MyPersonIdentifyActivity.class);
                } else if (bean2.type.equals("3")) {
                    //开通
                    intent = new Intent(OAApproveNoticyToMeActivity.this, MemberOpenActivity.class);
                }

                if (intent != null) {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
