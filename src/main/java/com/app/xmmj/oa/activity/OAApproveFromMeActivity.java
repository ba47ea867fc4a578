/*
 * Shows a paged, pull-to-refresh list of approvals fetched through ApproveListBiz with type "1"
 * and an empty status, and the results come back through onSuccess and onFailure. Each entry point
 * that requests a page (first load, pull down, pull up, setRefresh, resume, empty-view taps,
 * returning from details) first checks the isrequest flag. The flag is raised after each request
 * and cleared in both callbacks. mPage is set back to 1 for refreshes and moves forward only when
 * a page arrives with rows, so a pull-up asks for the next page. Tapping a row opens its details
 * for a result. The adapter's onClock callback loads that approval's details, then shows a popup
 * whose phone and SMS buttons reach the pending checker with the lowest position.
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
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveDetailsBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveFromMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener,
        View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Page number sent with the next request. While it is 1, a successful response replaces the
     * list instead of appending to it.
     */
    private int mPage = 1;
    /**
     * type and status go unchanged into every list request this screen makes.
     */
    private String type = "1";
    private String status = "";
    private ApproveListBiz mApproveListBiz;
    private PopupView mPopupView;
    /**
     * True from the moment a list request is sent until onSuccess or onFailure runs.
     */
    private boolean isrequest = false;
    /**
     * Details of the row last picked through onClock. The popup's phone and SMS handlers read its
     * checker list.
     */
    private OAApproveDetailsBean detailBean;
    /**
     * Row last picked through onClock. Its id is used to fetch details, and its member_name and
     * title go into the SMS text.
     */
    private ApproveListBean mApproveListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_approve_type_from_me);

    }

    @Override
    protected void findView() {
        mPullToRefreshListView = findViewById(R.id.approve_pull_lv);
        // BOTH turns on pull-down refresh and pull-up loading of further pages.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("我发起的").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is given the same list instance that onSuccess later clears and fills.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);

        mApproveListBiz = new ApproveListBiz(this);
        // The flag is still false on this first call, so page 1 is requested at once. onResume
        // checks the same flag, so it does not send a second request while this one runs.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row is read through the list view instead of mList, so the list view resolves the
        // position.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type))
            bundle.putString("extra:title", bean.approve_type);
        // The type id comes from a static field of OAApproveNewListActivity, not from this
        // screen's state.
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // REQUEST_CODE_REFRESH lets onActivityResult reload page 1 when the details screen returns
        // RESULT_OK.
        startActivityForResult(ApproveDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While a request is running, neither the reset to page 1 nor a new request happens.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is not reset here. onSuccess has already moved it past the last page that held
        // rows, so after pages 1 and 2 came back with rows, this asks for page 3.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Reloads from page 1 for callers outside this class. It does nothing before initialize has
     * created the biz, or while a request is running.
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
    public void onSuccess(int requestTag, List<ApproveListBean> list, int totalPage) {
        // The refresh indicator is stopped first, whether the response has rows or not.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // A response that arrives while mPage is 1 replaces the list; responses for later pages
        // append to it.
        if (mPage == 1 && mList != null) mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // The page number only moves forward when rows came back. With mPage at 3, an empty
            // page 3 leaves it at 3, so the next pull-up asks for page 3 again.
            mPage++;
        } else {
            // The empty view appears only when no rows are loaded at all. An empty later page
            // keeps the rows already shown.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                // Retrying from the empty view always starts again at page 1.
                                mPage = 1;
                                if (!isrequest) {
                                    mApproveListBiz.request(mPage, type, status);
                                    isrequest = true;
                                }
                            }
                        });
            }
        }
        // The list is handed to the adapter again so the adapter picks up the rows just added or
        // cleared.
        mAdapter.setDataSource(mList);

    }


    @Override
    public void onFailure(String error, int requestTag) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The error empty view is shown on any failure, whatever rows are already loaded. Tapping
        // it retries from page 1.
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
        ToastUtil.show(this, error);

    }

    @Override
    public void onClock(ApproveListBean bean) {
        this.mApproveListBean = bean;
        // Until this fetch succeeds, detailBean holds an empty bean rather than the previous row's
        // details.
        detailBean = new OAApproveDetailsBean();
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean listBean) {
                detailBean = listBean;
                // The popup is anchored to the list and shown only once the details arrive. A
                // failed fetch shows nothing.
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String error, int requestTag) {

            }
        }).request(mApproveListBean.id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv://返回
                finish();
                break;
            case R.id.phone_tv://打电话
                // Both contact buttons close the popup before checking the data.
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    break;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    break;
                }
                // The loop picks the pending checker (status 0) with the smallest position, and 0
                // marks that none is picked yet. For checkers (status 1, position 1), (0, 3), (0,
                // 2), the first pending one sets 3 and the next replaces it with 2, so the
                // position-2 phone is used. A pending checker at position 0 is replaced by the
                // next pending one.
                int minPosition = 0;
                String checkerPhone = null;
                OAApproveDetailsCheckerBean checkerBean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {//找出还没有审批的排序最小的
                        if (minPosition == 0) {
                            minPosition = detailBean.checker.get(i).position;
                            checkerBean = detailBean.checker.get(i);
                            checkerPhone = detailBean.checker.get(i).phone;
                        } else {
                            if (minPosition > detailBean.checker.get(i).position) {
                                minPosition = detailBean.checker.get(i).position;
                                checkerBean = detailBean.checker.get(i);
                                checkerPhone = detailBean.checker.get(i).phone;
                            }
                        }

                    }
                }
                // Covers both the case where no checker is still pending and a pending checker
                // with a blank phone.
                if (TextUtils.isEmpty(checkerPhone)) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    break;
                }
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + checkerPhone));
                startActivity(intent);
                break;
            case R.id.sms_tv://发短信
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    break;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    break;
                }
                // Picks the recipient with the same rule as the phone branch: the pending checker
                // with the smallest position.
                int smsMinPosition = 0;
                String smsCheckerPhone = null;
                OAApproveDetailsCheckerBean smsCheckerBean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {//找出还没有审批的排序最小的
                        if (smsMinPosition == 0) {
                            smsMinPosition = detailBean.checker.get(i).position;
                            smsCheckerBean = detailBean.checker.get(i);
                            smsCheckerPhone = detailBean.checker.get(i).phone;
                        } else {
                            if (smsMinPosition > detailBean.checker.get(i).position) {
                                smsMinPosition = detailBean.checker.get(i).position;
                                smsCheckerBean = detailBean.checker.get(i);
                                smsCheckerPhone = detailBean.checker.get(i).phone;
                            }
                        }

                    }
                }
                // An smsto: URI with a sms_body extra opens a messaging app with the text filled
                // in.
                Intent intent1 = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + smsCheckerPhone));
                Integer status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                // The text names the member and title of the row picked in onClock.
                intent1.putExtra("sms_body", "【示例协会】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + "" +
                        ",请去示例协会查看全部");
                startActivity(intent1);
                break;
            case R.id.cancel_tv://取消
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reset on every resume. A new request goes out only if none is running and
        // initialize has already created the biz.
        mPage = 1;
        if (!isrequest && mApproveListBiz != null) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    private void setPopupView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, popupView);
        popupView.findViewById(R.id.phone_tv).setOnClickListener(this);
        popupView.findViewById(R.id.sms_tv).setOnClickListener(this);
        popupView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Touches that reach the popup's root view close it. Returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPopupView.dismissView();
                return false;
            }
        });


    }


    /**
     * Builds a confirm dialog from the bean's title and content. Only the confirm button can
     * navigate, depending on bean.type.
     */
    private void showdialog(final CallPhoneBean bean){
        CustomDialog dialog=new CustomDialog.Builder(this)
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=null;
                                // bean.type must not be null. Any type other than "1", "2" or "3"
                                // only closes the dialog.
                                if(bean.type.equals("1")||bean.type.equals("2")){
                                    intent=new Intent(OAApproveFromMeActivity.this, MyPersonIdentifyActivity.class);
                                }else if(bean.type.equals("3")){
                                    intent=new Intent(OAApproveFromMeActivity.this, MemberOpenActivity.class);
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the screen opened with REQUEST_CODE_REFRESH reloads the
        // list, and only if no request is running.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {

            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }
}
