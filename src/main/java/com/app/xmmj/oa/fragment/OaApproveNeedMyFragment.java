/*
 * Shows a paged, pull-to-refresh list of approval items fetched through ApproveListBiz, and lets
 * the user open an item or escalate its urgency. initialize issues the first request; pull-down
 * and setRefresh reset to page 1, while pull-up asks for the current mPage. Results return through
 * onSuccess or onFailure, which fill the shared mList, toggle the empty view and publish unread
 * counts on Event streams. The isrequest flag is set when a list request goes out and cleared by
 * either callback, so each trigger skips work while a request is pending. A successful urgency
 * change from OAApproveUrgentBiz reloads page 1.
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

/**
 * The fragment is its own listener for list refresh, item clicks, list-loading results, the
 * adapter's urgency button and the popup menu buttons.
 */
public class OaApproveNeedMyFragment extends BaseFragment implements
    PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,
    ApproveListBiz.Callback,
    ApproveListAdapter.OnClockListener, View.OnClickListener {
  private PullToRefreshListView mPullToRefreshListView;
  private ArrayList<ApproveListBean> mList;
  private ApproveListAdapter mAdapter;
  private ApproveListBiz mApproveListBiz;
  private OAEmptyView mEmptyView;
  /**
   * Next page to request. It advances only after a non-empty page arrives, so a pull-up after an
   * empty page asks for the same page again.
   */
  private int mPage = 1;
  /**
   * Read from the "extra:from_archive" argument; passed to the adapter and forwarded to the
   * details screen.
   */
  private boolean gone;
  private PopupView mPopupView;
  /**
   * Supplies the phone number and status used by the call and SMS menu entries; both entries
   * refuse to act while it is null.
   */
  private ApproveListBean mApproveListBean;
  private OAApproveUrgentBiz mOAApproveUrgentBiz;
  /**
   * Sent unchanged, together with status, on every list request this fragment makes.
   */
  private String type = "2";
  private String status = "0";
  /**
   * True from the moment a list request is issued until onSuccess or onFailure runs, so at most
   * one list request from this fragment is pending.
   */
  private boolean isrequest=false;

  /**
   * The bundle is empty, so gone stays false unless the caller adds "extra:from_archive" before
   * the fragment initializes.
   */
  public static OaApproveNeedMyFragment newInstance() {
    Bundle args = new Bundle();
    OaApproveNeedMyFragment fragment = new OaApproveNeedMyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String classTag) {
    return inflater.inflate(R.layout.oa_approve_type_fragment, parent, false);
  }

  @Override
  protected void findView() {
    mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
    // BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
    // onPullUpToRefresh.
    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    mPullToRefreshListView.setRefreshLabel(null, null, null);
    mPullToRefreshListView.setUpLoadLabel(null, null, null);
    mPullToRefreshListView.setOnRefreshListener(this);
    mPullToRefreshListView.setOnItemClickListener(this);
  }

  @Override
  protected void initialize() {
    if (getArguments() != null) {
      gone = getArguments().getBoolean("extra:from_archive", false);
    }
    mList = new ArrayList<>();
    mAdapter = new ApproveListAdapter(getContext(), gone);
    mAdapter.setOnClockListener(this);
    mPullToRefreshListView.setAdapter(mAdapter);
    // The adapter is handed the same list object that onSuccess later clears and appends to.
    mAdapter.setDataSource(mList);
    mEmptyView = new OAEmptyView(getView());
    mEmptyView.setImage(R.drawable.work_kaoqing_img01);
    mApproveListBiz = new ApproveListBiz(getActivity(), this);
    // First load of page 1. The flag stops a refresh trigger from sending a duplicate request
    // before the first response arrives.
    if(!isrequest) {
      mApproveListBiz.request(mPage, type, status);
      isrequest=true;
    }
    // On a successful urgency change, mPage is reset to 1 so the reload in onSuccess clears the
    // list and shows the updated levels.
    mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
      @Override
      public void onSuccess(String msg) {
        mPage = 1;
        mApproveListBiz.request(mPage, type, status);
      }

      @Override
      public void onFail(String msg, int code) {

      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    // Reads the item through the list view's own adapter for the clicked position.
    ApproveListBean item = (ApproveListBean) parent.getItemAtPosition(position);
    bundle.putString("extra:id", item.id);
    if (!TextUtils.isEmpty(item.approve_type)) {
      bundle.putString("extra:title", item.approve_type);
    }
    // The type id comes from a static field of OAApproveNewListActivity, not from the clicked
    // item.
    bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
    bundle.putBoolean("extra:from_archive", gone);
    startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // While a request is in flight, neither the reset to page 1 nor a new request happens.
    if(!isrequest) {
      mPage = 1;
      mApproveListBiz.request(mPage, type, status);
      isrequest=true;
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    // No reset here: mPage already points one past the last page that returned rows.
    if(!isrequest) {
      mApproveListBiz.request(mPage, type, status);
      isrequest=true;
    }
  }

  /**
   * 刷新
   */
  public void setRefresh() {
    // Guards against a call before initialize has created the biz object; the call is then
    // ignored.
    if(mApproveListBiz!=null) {
      if (!isrequest) {
        mPage = 1;
        mApproveListBiz.request(mPage, type, status);
        isrequest = true;
      }
    }
  }

  @Override
  public void onSuccess(int i, List<ApproveListBean> approveList, int unreadapprovecount) {
    // The refresh spinner is stopped and the flag cleared first, so any later trigger can send a
    // new request.
    mPullToRefreshListView.onRefreshComplete();
    isrequest=false;
    // Only the first item decides the red dot. An empty page leaves the dot unchanged.
    if(approveList!=null&&approveList.size()!=0){//是否有新的审批
      if(approveList.get(0).is_new==1||approveList.get(0).new_read==1)
        Event.UNREADREDDOT1.onNext(true);
      else
        Event.UNREADREDDOT1.onNext(false);
    }

    // Both counts are published on every success, even when the page is empty.
    Event.UNREADCOUNT.onNext(i);
    Event.NEED_ME_COUNT.onNext(unreadapprovecount);
    // A page-1 response replaces the list. Example: pull-down sets mPage to 1, 20 rows arrive, the
    // list is cleared and refilled with them, and mPage becomes 2.
    if (mPage == 1 && mList != null) {
      mList.clear();
    }
    if (approveList != null&&approveList.size()>0) {
      mList.addAll(approveList);
      mEmptyView.setVisible(false);
      mPage++;
    }else if(mList==null||mList.size()<=0){
      mEmptyView.setVisible(true).setFirstText(R.string.empty_nead_approve_info).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mEmptyView.setVisible(false);
          mPage = 1;
          if(!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest=true;
          }
        }
      });
    }
    mAdapter.setDataSource(mList);
  }

  @Override
  public void onFailure(String msg, int code) {
    mPullToRefreshListView.onRefreshComplete();
    isrequest=false;
    // Unlike success, a failure shows the empty view even if rows are listed. Tapping it retries
    // from page 1 when no request is pending.
    mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mEmptyView.setVisible(false);
        mPage = 1;
        if(!isrequest) {
          mApproveListBiz.request(mPage, type, status);
          isrequest=true;
        }
      }
    });
    ToastUtil.show(getContext(), msg);
  }


  @Override
  public void onClock(final ApproveListBean mDetailBean) {
    //未过24小时
    if (mDetailBean.update_time * 1000L + 60 * 60 * 24 * 1000
        > System.currentTimeMillis()) {
      // Example: updated 20 h 30 min ago, time is 12,600,000 ms, giving day 0, hour 3, minute 30,
      // second 0. Inside this branch time is under a day, so day is always 0.
      long time = ((mDetailBean.update_time * 1000L + 60 * 60 * 24 * 1000)
          - System.currentTimeMillis());
      long day = time / (1000 * 60 * 60 * 24);
      long hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
      long minute = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
      long second = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
      new CustomDialog.Builder(getActivity())
          .setTitle("无法加急")
          .setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩："
              + "\n" + hour + "小时" + minute + "分" + second+"秒")
          .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          })
          .create().show();

    } else {
      // Escalation is offered only from level 1 or 2, and the request asks for level_status + 1.
      // Any other level shows no dialog.
      if (mDetailBean.level_status == 1) {
        new CustomDialog.Builder(getActivity())
            .setTitle("确认加急")
            .setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
                //请求加急
                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                dialog.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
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
              public void onClick(DialogInterface dialog, int whichButton) {
                //请求加急
                mOAApproveUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                dialog.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
              }
            })
            .create().show();
      }
    }
  }

  //点击菜单的点击事件
  @Override
  public void onClick(View v) {
    // Each button closes the popup before acting.
    switch (v.getId()) {
      case R.id.phone_tv: {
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
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials the number directly rather than opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);

        break;
      }
      case R.id.sms_tv: {
        mPopupView.dismissView();
        if (mApproveListBean == null) {
          ToastUtil.show(getContext(), "电话号码异常,无法拨打");
          return;
        }
        String phone = mApproveListBean.phone;
        Uri uri = Uri.parse("smsto:" + phone);
        // An empty status becomes -1, matching no case below, so the SMS body stays empty.
        int status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        String body = "";
        switch (status) {
          case 0: {
            body = mApproveListBean.title + "待审批";
            break;
          }
          case 1: {
            body = mApproveListBean.title + "审批已通过";
            break;
          }
          case 2: {
            body = mApproveListBean.title + "审批已拒绝";
            break;
          }
          case 3: {
            body = mApproveListBean.title + "审批已转交";
            break;
          }
        }

        // "sms_body" pre-fills the message text in the messaging app opened by ACTION_SENDTO.
        intent.putExtra("sms_body", body);
        startActivity(intent);

        break;
      }
      case R.id.cancel_tv: {
        mPopupView.dismissView();
        break;
      }
    }
  }

  /**
   * 按类型跳转的提示dialog
   */
  private void showdialog(final CallPhoneBean mCallPhoneBean) {
    // Type "1" or "2" opens the identity screen and "3" opens the membership screen on confirm.
    new CustomDialog.Builder(getContext())
        .setTitle(mCallPhoneBean.title)
        .setMessage(mCallPhoneBean.content)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = null ;
            if(mCallPhoneBean.type.equals("1") || mCallPhoneBean.type.equals("2") ){
              intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
            }else if(mCallPhoneBean.type.equals("3")){
              intent = new Intent(getContext(), MemberOpenActivity.class);
            }
            startActivity(intent);
            dialog.dismiss();
          }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  /**
   * Builds the call/SMS/cancel popup and routes its three buttons to onClick.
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
        // Any touch on the popup's root view closes it. Returning false leaves the touch
        // unconsumed.
        mPopupView.dismissView();
        return false;
      }
    });
  }
}
