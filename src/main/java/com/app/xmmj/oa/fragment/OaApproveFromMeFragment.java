/*
 * Shows a paged, pull-to-refresh list of approval items from ApproveListBiz and lets the user open
 * an item, raise its urgency, or call or text its pending checker. Each list request goes through
 * ApproveListBiz.request(mPage, type, status), and results return through onSuccess or onFailure,
 * which merge pages into mList and publish unread and count events. The isrequest flag is set when
 * a request starts and cleared in both callbacks, so each entry point sends at most one request at
 * a time. A successful urgency change from OAApproveUrgentBiz reloads page one, and the popup's
 * buttons route back into onClick.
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
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

//from_me 我发起的
public class OaApproveFromMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * The adapter's backing list, which accumulates every page loaded since the last page-one
     * reload.
     */
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private ApproveListBiz mApproveListBiz;
    /**
     * The next page to request: reset to 1 on any full reload, and advanced by onSuccess only when
     * a page brings items.
     */
    private int mPage = 1;
    /**
     * Sent unchanged with every list request, together with status, as fixed filters.
     */
    private String type = "1";
    private String status = "";
    private OAApproveUrgentBiz mOAApproveUrgentBiz;
    /**
     * True while a list request is in flight; the entry points that check it skip new requests
     * until onSuccess or onFailure clears it.
     */
    private boolean isrequest = false;
    /**
     * Read from the "extra:from_archive" argument, passed to the adapter, and forwarded to the
     * details screen.
     */
    private boolean gone;
    private OAApproveDetailsBean detailBean;
    private ApproveListBean mApproveListBean;
    /**
     * The call, text or cancel sheet built by setPopupView; its button clicks arrive in onClick.
     */
    private PopupView mPopupView;

    /**
     * Arguments start as an empty bundle, so gone stays false unless a caller adds
     * "extra:from_archive" before the fragment initializes.
     */
    public static OaApproveFromMeFragment newInstance() {
        OaApproveFromMeFragment fragment = new OaApproveFromMeFragment();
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
        // BOTH enables pull-down for reloading page one and pull-up for loading the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // With no arguments, gone keeps its default of false.
        if (getArguments() != null) {
            gone = getArguments().getBoolean("extra:from_archive", false);
        }
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(this.getContext(),gone);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);

        mEmptyView = new OAEmptyView(this.getView());
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(getActivity(), this);
        // Starts the first page load and marks it in flight, so a pull made before the reply
        // arrives is ignored.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

        // After the server accepts an urgency change, page one is reloaded so the item shows its
        // new level; a failure leaves the list unchanged.
        mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String mString) {
                mPage = 1;
                mApproveListBiz.request(mPage, type, status);
            }

            @Override
            public void onFail(String mString, int mCode) {

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The item is taken from parent.getItemAtPosition instead of indexing mList, so the
        // clicked position maps through the list's own adapter.
        ApproveListBean mBean = (ApproveListBean) parent.getItemAtPosition(position);
        mBundle.putString("extra:id", mBean.id);
        // The title extra is added only when an approval type is present, so the details screen
        // gets no title key otherwise.
        if (!TextUtils.isEmpty(mBean.approve_type)) {
            mBundle.putString("extra:title", mBean.approve_type);
        }
        mBundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        mBundle.putBoolean("extra:from_archive", gone);
        startActivityForResult(ApproveDetailsActivity.class, mBundle, 256);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage already points past the last loaded page because onSuccess advanced it, so this
        // request fetches the next page.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Reloads page one only after initialize has created the biz, and only if no request is in
     * flight.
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
    public void onSuccess(int unreadnum, List<ApproveListBean> mList,int fromme) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The red-dot event depends only on the first returned item having is_new or new_read
        // equal to 1; an empty page sends no red-dot event.
        if (mList != null && mList.size() != 0) {
            if (mList.get(0).is_new == 1 || mList.get(0).new_read == 1) {
                Event.UNREADREDDOT3.onNext(true);
            } else {
                Event.UNREADREDDOT3.onNext(false);
            }
        }
        // Both counts are published on every success, even when the page is empty.
        Event.UNREADCOUNT.onNext(unreadnum);
        Event.FROM_ME_COUNT.onNext(fromme);
        // A page-one reply replaces the list instead of appending, so a refresh does not duplicate
        // items.
        if (mPage == 1) {
            if (this.mList != null) {
                this.mList.clear();
            }
        }
        // Example: page 1 returns 10 items, so mList holds 10 and mPage becomes 2; if page 2 then
        // returns nothing, mList keeps its 10 items, mPage stays 2, and no empty view shows.
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // The empty view appears only when nothing at all has been loaded, and tapping it
            // retries from page one.
            if (this.mList == null || this.mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {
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
        }
        // The adapter is handed the list again after each change so it redraws.
        mAdapter.setDataSource(this.mList);
    }

    @Override
    public void onFailure(String mString, int mCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Any failure shows the retry empty view over the list, whatever was loaded before, and
        // the retry restarts at page one.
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
        ToastUtil.show(getContext(), mString);
    }


    @Override
    public void onClock(final ApproveListBean mDetailBean) {
        // update_time is in seconds, so it is scaled to milliseconds; urgency is refused until 24
        // hours after that time.
        if ((mDetailBean.update_time * 1000L + 24 * 3600 * 1000) > System.currentTimeMillis()) {
            // cha is the milliseconds left until the 24-hour mark is reached.
            long cha = mDetailBean.update_time * 1000L + 24 * 3600 * 1000 - System.currentTimeMillis();
            // Whole days are removed first, then the rest is split into hours, minutes and
            // seconds. Example: cha = 5,000,000 gives h = 1, then 1,400,000 left gives m = 23,
            // then 20,000 left gives s = 20.
            long h = (cha - cha / (24 * 3600 * 1000) * (24 * 3600 * 1000)) / (3600 * 1000);
            long m = (cha - cha / (24 * 3600 * 1000) * (24 * 3600 * 1000) - h * 3600 * 1000) / (60 * 1000);
            long s = (cha - cha / (24 * 3600 * 1000) * (24 * 3600 * 1000) - h * 3600 * 1000 - m * 60 * 1000) / (1000);
            new CustomDialog.Builder(getActivity()).setTitle("无法加急").setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n" + h + "小时" + m + "分" + s + "秒").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else if (mDetailBean.level_status == 1) {
            new CustomDialog.Builder(getActivity()).setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request asks for one level above the current one, here level 2.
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
            new CustomDialog.Builder(getActivity()).setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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

    @Override
    public void onClick(View v) {
        // Every branch dismisses the popup first, so it closes before a toast, call or message
        // screen appears.
        switch (v.getId()) {
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.phone_tv:
                mPopupView.dismissView();
                // Both a missing detail bean and an empty checker list end with the same toast and
                // no call.
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }

                OAApproveDetailsCheckerBean pendingChecker = new OAApproveDetailsCheckerBean();
                String phone = null;
                int firstPosition = 0;
                // This keeps the phone of the pending checker (status 0) with the lowest position.
                // firstPosition stays at the first match's position, so each later checker is
                // compared against that first one, not against the latest lower one. A position of 0
                // also counts as "nothing found yet".
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (firstPosition == 0) {
                            firstPosition = detailBean.checker.get(i).position;
                            pendingChecker = detailBean.checker.get(i);
                            phone = detailBean.checker.get(i).phone;
                        } else {
                            if (firstPosition > detailBean.checker.get(i).position) {
                                pendingChecker = detailBean.checker.get(i);
                                phone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // Covers the case where no checker has status 0, or the chosen checker has no
                // phone number.
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.show(getContext(),"电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // ACTION_CALL dials the number at once instead of opening the dialer with it.
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }

                OAApproveDetailsCheckerBean smsChecker = new OAApproveDetailsCheckerBean();
                String mphone = null;
                int smsFirstPosition = 0;
                // Picks the checker the same way as the call branch above, so both actions reach
                // the same person.
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (smsFirstPosition == 0) {
                            smsFirstPosition = detailBean.checker.get(i).position;
                            smsChecker = detailBean.checker.get(i);
                            mphone = detailBean.checker.get(i).phone;
                        } else {
                            if (smsFirstPosition > detailBean.checker.get(i).position) {
                                smsChecker = detailBean.checker.get(i);
                                mphone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // The message screen opens with the number filled in and a body built from the
                // selected list item's member name and title.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mphone));
                Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                intent.putExtra("sms_body", "【示例平台】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title+",请去示例平台查看全部");
                startActivity(intent);
                break;
        }
    }

    /**
     * Inflated without a parent because PopupView hosts the view; all three buttons route to this
     * fragment's onClick.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice,null);
        mPopupView=new PopupView(getContext(),view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Any touch on the popup's root dismisses it; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Shows the title and content from callPhoneBean, and its confirm button opens a screen chosen
     * by callPhoneBean.type.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getContext())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // The ids are compared as strings: "1" and "2" open identity verification
                        // and "3" opens membership. Any other type only closes the dialog.
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        // With no matching type the intent stays null, so only the dialog closes.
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
