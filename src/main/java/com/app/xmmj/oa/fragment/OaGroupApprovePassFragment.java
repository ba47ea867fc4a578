/*
 * Shows a pull-to-refresh, paged list of approvals loaded through ApproveListBiz with tab type "2"
 * and status "1", and lets the user open an item's details or call or text the person on it. Every
 * request path (first load, pull down, pull up, setRefresh and the empty-view retry) checks the
 * isrequest flag. That flag is set when a request starts and cleared in onSuccess or onFailure, so
 * only one request runs at a time. onSuccess clears the list when mPage is 1, appends the returned
 * page, advances mPage and publishes unread state on Event streams. A row's button stores the
 * chosen bean and shows a popup whose buttons are handled in onClick.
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
import android.widget.ListView;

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

/**
 * 审批界面已审批列表
 */

public class OaGroupApprovePassFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveGroupListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    /*默认访问第一页*/
    private int mPage = 1;
    /*列表数据源*/
    private ArrayList<ApproveListBean> mList;
    private ApproveGroupListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    /*空页面*/
    private OAEmptyView mEmptyView;
    /*tab类型*/
    private String type = "2";
    /*请求审批状态*/
    private String status = "1";
    /**
     * True while a request is in flight; each caller checks it before calling request and sets it
     * right after, and only onSuccess and onFailure clear it, so a pull made during a request is
     * dropped rather than queued.
     */
    private boolean isrequest = false;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static OaGroupApprovePassFragment newInstance() {
        OaGroupApprovePassFragment fragment = new OaGroupApprovePassFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // 设置PullRefreshListView下拉刷新模式(上拉和下啦都开启)
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新文本
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        // Both listeners are this fragment: pulls go to onPullDownToRefresh and onPullUpToRefresh,
        // and taps go to onItemClick.
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Order matters: the list and adapter exist before any request, so onSuccess always has
        // mList and mAdapter to fill, and the empty view wraps getView(), so this must run after
        // the layout is inflated.
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        // Builds the phone and SMS popup before any row's button can reach onClock, which uses
        // mPopupView.
        setPopupView();
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_woyishenpide_img01);
        /*请求网络*/
        mApproveListBiz = new ApproveListBiz(this);
        // The flag keeps a second initialize pass from sending another first-page request while
        // one is still pending.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        // The bean comes from the adapter through the parent view, and its id goes to the detail
        // screen as an extra; the title extra is added only when approve_type is not empty.
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        data.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            data.putString("extra:title", bean.approve_type);
        }
        data.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveGroupDetailsActivity.class, data, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes onSuccess clear the list before adding. If a request is
        // already running, neither the reset nor a new request happens.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests mPage as it stands: after a first page of items mPage is already 2, so this
        // fetches page 2; if that comes back empty, mPage stays 2 and the next pull-up asks for
        // page 2 again.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public reload from page 1; it does nothing before initialize has created mApproveListBiz, or
     * while a request is running.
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
    public void onSuccess(int un_read, List<ApproveListBean> approveListBeanList, int count) {
        // Ends the pull indicator and clears the in-flight flag before anything else, so any later
        // pull or retry can send a new request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The red-dot state comes from the first item only: is_new or new_read equal to 1
        // publishes true, otherwise false. An empty or null page publishes nothing on
        // UNREADREDDOT2, while UNREADCOUNT always gets un_read.
        if (approveListBeanList != null && approveListBeanList.size() != 0) {
            if (approveListBeanList.get(0).is_new == 1 || approveListBeanList.get(0).new_read == 1) {
                Event.UNREADREDDOT2.onNext(true);
            } else {
                Event.UNREADREDDOT2.onNext(false);
            }
        }
        Event.UNREADCOUNT.onNext(un_read);
        // On page 1 the old rows are dropped before the new ones are added, which makes a refresh
        // replace the list rather than extend it.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        // There are three cases. A non-empty page is appended and advances mPage. An empty page
        // with rows already shown, as at the end of data on pull-up, changes nothing. An empty
        // page with no rows shows the empty view with a tap-to-retry from page 1.
        if (approveListBeanList != null && approveListBeanList.size() > 0) {
            mList.addAll(approveListBeanList);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList != null && mList.size() > 0) {

        } else {
            mEmptyView.setVisible(true).setFirstText(R.string.empty_pass_approve_info).setOnClickListener(new View.OnClickListener() {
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
        // Passed again after every response so the adapter picks up the changed contents.
        mAdapter.setDataSource(mList);

    }

    @Override
    public void onFailure(String error, int errorCode) {
        // Any failure shows the error empty view with the same retry-from-page-1 handler and
        // toasts the error text, regardless of how many rows are already listed.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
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
        ToastUtil.show(getContext(), error);
    }

    /*电话-短信弹窗*/
    private PopupView mPopupView;
    /**
     * Row whose button opened the popup; onClock sets it before showing the popup anchored on the
     * list, and the phone and SMS handlers read it.
     */
    private ApproveListBean mApproveListBean;

    @Override
    public void onClock(ApproveListBean data) {
        mApproveListBean = data;
        mPopupView.showView(mPullToRefreshListView);
    }

    @Override
    public void onClick(View v) {
        // Handles the popup's three buttons registered in setPopupView, and each branch closes the
        // popup before acting.
        switch (v.getId()) {
            case R.id.phone_tv:/*拨打电话*/
                mPopupView.dismissView();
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
                // ACTION_CALL places the call straight to the row's phone rather than opening the
                // dialer.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.sms_tv:/*发送短信*/
                mPopupView.dismissView();
                if (mApproveListBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (mApproveListBean.phone)));
                // This local status shadows the request field and holds the row's own state. An
                // empty value maps to -1, so the default case leaves the message empty, and a
                // non-numeric value makes Integer.valueOf throw NumberFormatException. For
                // example, "1" prefills the title followed by the approved text.
                int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                String message = "";
                switch (status) {
                    case 0:/*重新审批*/
                        message = mApproveListBean.title + "待审批";
                        break;
                    case 1:/*审批通过*/
                        message = mApproveListBean.title + "审批已通过";
                        break;
                    case 2:/*审批拒绝*/
                        message = mApproveListBean.title + "审批已拒绝";
                        break;
                    case 3:/*审批转交*/
                        message = mApproveListBean.title + "审批已转交";
                        break;
                    default:
                        break;
                }
                // The sms_body extra prefills the composed message, which may be empty.
                intent2.putExtra("sms_body", message);
                startActivity(intent2);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the popup layout with no parent and routes its three buttons to onClick.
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
                //返回false表示不截断事件,点击布局的其他区域可达到同样的关闭效果
                return false;
            }
        });
    }

    private void showdialog(CallPhoneBean data) {
        new CustomDialog.Builder(getContext())
                .setTitle(data.title)
                .setMessage(data.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (data.type.equals("1") || data.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (data.type.equals("3")) {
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
                }).create().show();
    }
}
