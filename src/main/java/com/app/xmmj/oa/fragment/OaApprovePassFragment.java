/*
 * Shows a paged, pull-to-refresh list of approval items loaded by ApproveListBiz, always with type
 * "2" and status "1". Each load runs in three steps: set mPage, call request, and set isrequest.
 * The results come back through onSuccess or onFailure, which stop the refresh spinner and clear
 * isrequest. onSuccess also publishes counters on Event streams, fills mList for the adapter and
 * moves mPage forward. Tapping a row opens ApproveDetailsActivity. The adapter's onClock callback
 * can escalate an item's urgency through OAApproveUrgentBiz, and a successful escalation reloads
 * from page 1. A popup offers calling or texting the phone number of mApproveListBean.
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

public class OaApprovePassFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListBiz mApproveListBiz;
    private OAEmptyView mEmptyView;
    /*页面数*/
    private int mPage=1;
    private ArrayList<ApproveListBean> mList;
    /*类型*/
    private String type="2";
    /*状态*/
    private String status="1";
    private ApproveListAdapter mAdapter;
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * Set to true right after each mApproveListBiz.request call in this class, and set back to
     * false in both onSuccess and onFailure.
     */
    private  boolean isrequest=false;
    /*弹窗*/
    private PopupView mPopupView;
    /*联系人信息*/
    private ApproveListBean mApproveListBean;
    /*从归档进入*/
    private boolean gone;



    /**
     * Attaches an empty Bundle so getArguments() is non-null in initialize; gone stays false
     * unless a caller adds the archive flag.
     */
    public static OaApprovePassFragment  newInstance(){
        OaApprovePassFragment fragment=new OaApprovePassFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment,container,false);
    }

    @Override
    protected void findView() {
        // initialize uses this list view, so findView must run before it.
        mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down (reload page 1) and pull-up (load mPage) gestures.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null,null,null);
        mPullToRefreshListView.setUpLoadLabel(null,null,null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }


    @Override
    protected void initialize() {
        if (getArguments() != null) {
            gone = getArguments().getBoolean("extra:from_archive", false);
        }
        mList=new ArrayList<>();
        // The adapter receives gone at construction, so the archive flag must be read before this
        // line.
        mAdapter=new ApproveListAdapter(getContext(),gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView=new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_woyishenpide_img01);
        mApproveListBiz=new ApproveListBiz(getActivity(),this);
        // First load of page 1; isrequest is false here because the field initializer sets it so.
        if (!isrequest){
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }

        // On success, mPage is reset to 1 and page 1 is requested so the new urgency level shows
        // in the list; failures are ignored.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mPage=1;
                mApproveListBiz.request(mPage,type,status);
            }

            @Override
            public void onFail(String msg, int errorType) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Bundle bundle = new Bundle();
        // The row's bean comes from the parent by position, and its id and approve_type are handed
        // to the details screen.
        final ApproveListBean item = (ApproveListBean)parent.getItemAtPosition(position);
        bundle.putString("extra:id", item.id);
        if (!android.text.TextUtils.isEmpty(item.approve_type)){
            bundle.putString("extra:title", item.approve_type);
        }
        // The type id comes from a static field on OAApproveNewListActivity, so it reflects
        // whatever that class last stored.
        bundle.putInt("extra:type_id",OAApproveNewListActivity.institutiontype);
        bundle.putBoolean("extra:from_archive", gone);
        // Opened for a result with request code 0x100.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // isrequest blocks overlapping loads; it is cleared only in onSuccess or onFailure. A pull
        // while a load is running neither resets mPage nor starts a request.
        if (!isrequest){
            mPage=1;
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike pull-down, this keeps mPage, which already points one past the last page that
        // returned data.
        if (!isrequest){
            mApproveListBiz.request(mPage,type,status);
            isrequest=true;
        }

    }
    /**
     * Public reload entry point; the null check makes calls made before initialize do nothing.
     */
    public void setRefresh(){
        if (mApproveListBiz!=null){
            if (!isrequest){
                mPage=1;
                mApproveListBiz.request(mPage,type,status);
                isrequest=true;
            }
        }
    }

    @Override
    public void onSuccess(int unread_nub, List<ApproveListBean> data, int pass_nub) {
        // The spinner stops first, so it ends even when the page is empty.
        mPullToRefreshListView.onRefreshComplete();
        isrequest=false;
        //根据第一条数据的新消息标记更新红点
        if (data!=null&&data.size()!=0){
            if (data.get(0).is_new==1|| data.get(0).new_read==1){
                Event.UNREADREDDOT2.onNext(true);
            }else {
                Event.UNREADREDDOT2.onNext(false);
            }
        }

        // Both counters are published on every success, whatever the page.
        Event.UNREADCOUNT.onNext(unread_nub);
        Event.PASS_ME_COUNT.onNext(pass_nub);
        // A page-1 response replaces the list instead of appending to it.
        if (mPage==1){
            if (mList!=null){
                mList.clear();
            }
        }
        // Example: page 1 returns 10 items and mPage becomes 2; pull-up asks for page 2, and if
        // that is empty mPage stays 2, the 10 items stay and no empty view appears.
        if (data!=null&&data.size()>0){
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        }else if (mList==null||mList.size()<=0){
            mEmptyView.setVisible(true).setFirstText(R.string.empty_pass_approve_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    mPage=1;
                    if (!isrequest){
                        mApproveListBiz.request(mPage,type,status);
                        isrequest=true;
                    }
                }
            });
        }
        // Handing the same list back to the adapter makes it show the cleared or appended
        // contents.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int errorType) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest=false;
        // The error view is shown even when earlier items are in the list, and tapping it retries
        // page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage=1;
                if (!isrequest){
                    mApproveListBiz.request(mPage,type,status);
                    isrequest=true;
                }
            }
        });
        ToastUtil.show(getContext(),message);
    }

    @Override
    public void onClock(ApproveListBean mDetailBean) {
        // update_time is in seconds and is scaled to milliseconds, so escalation is blocked until
        // 24 hours after update_time.
        if (mDetailBean.update_time*1000L+24*60*60*1000>System.currentTimeMillis()){
            long tipTime=mDetailBean.update_time*1000L+24*60*60*1000-System.currentTimeMillis();
            // Example: tipTime = 5,430,000 ms gives day 0, hour 1, min 30 and s 30, and the dialog
            // shows "1 hour 30 min 30 s"; day is not displayed.
            long day=tipTime/(1000 * 60 * 60 * 24);
            long hour = (tipTime - day * (1000 * 60 * 60 * 24)) / (1000* 60 * 60);
            long min = (tipTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60))/ (1000 * 60);
            long s = (tipTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60))/ (1000);
            CustomDialog customDialog=new CustomDialog.Builder(getActivity()).
                    setTitle("无法加急").
                    setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n"+
                            hour+"小时"+min+"分"+s+"秒").
                    setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    create();
            customDialog.show();
        }else {
        // Level 1 goes to 2 and level 2 goes to 3; any other level_status shows nothing.
        if (mDetailBean.level_status==1) {
            CustomDialog customDialog=new CustomDialog.Builder(getActivity()).
                    setTitle("确认加急").
                    setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次").
                    setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The next level is sent with the item id; the list reload happens in
                            // the urgent-biz success callback.
                            mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
                            dialog.dismiss();
                        }
                    }).
                    setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    create();
            customDialog.show();
        } else if (mDetailBean.level_status==2) {
            CustomDialog customDialog=new CustomDialog.Builder(getActivity()).
                    setTitle("确认加急").
                    setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次").
                    setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
                            dialog.dismiss();
                        }
                    }).
                    setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    create();
            customDialog.show();
        }

        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                // The popup is dismissed before validation, so it closes even when the number is
                // rejected.
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }

                final String mobile = mApproveListBean.phone;
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL dials immediately instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + mobile);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                String number = mApproveListBean.phone;
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                String smsString = "";
                // An empty status becomes -1 and the SMS body stays empty; non-numeric text makes
                // Integer.valueOf throw NumberFormatException.
                int  approveStatus=Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)?"-1":mApproveListBean.status);
                // Statuses 0 to 3 prepend the item title to a status phrase, and any other value
                // leaves the body empty.
                switch (approveStatus){
                    case -1:
                        break;
                    /*0.待审批，1.审批通过，2.审批拒绝，3.审批转交'*/
                    case 0:
                        smsString=mApproveListBean.title+"待审批";
                        break;
                    case 1:
                        smsString=mApproveListBean.title+"审批已通过";
                        break;
                    case 2:
                        smsString=mApproveListBean.title+"审批已拒绝";
                        break;
                    case 3:
                        smsString=mApproveListBean.title+"审批已转交";
                        break;
                }
                mIntent.putExtra("sms_body", smsString);
                startActivity(mIntent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Builds the contact popup and routes its three buttons to this fragment's onClick.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        this.mPopupView = new PopupView(getContext(), view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Any touch on the popup root dismisses it; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Shows a dialog whose title and message come from the bean; confirming may open a follow-up
     * screen, depending on its type.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Types 1 and 2 open identity verification and type 3 opens membership;
                        // any other type only closes the dialog.
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            //实名认证
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
