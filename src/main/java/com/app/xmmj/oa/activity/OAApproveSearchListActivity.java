/*
 * Runs a keyword search over approval records and shows the results in a pull-to-refresh list, one
 * page at a time. Searching, pulling down and pulling up all go through setRefresh, which asks
 * ApproveListBiz for page mCurrentpage; onSuccess or onFailure then updates the shared mList, the
 * page counter and the empty view. Tapping a row opens its details. The adapter's urgent button
 * calls onClock, which enforces a 24-hour wait before the urgency level can be raised; a
 * successful raise reloads page 1. A popup offers call and SMS actions for mApproveListBean.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.oa.adapter.ApproveListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives the list results, view clicks, both pull directions, row taps and the
 * adapter's urgent-button events.
 */
public class OAApproveSearchListActivity extends BaseActivity implements ApproveListBiz.Callback, View.OnClickListener, 
PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListAdapter.OnClockListener{
	private ApproveListAdapter mAdapter;
	private ArrayList<ApproveListBean> mList;
	private ApproveListBiz mApproveListBiz;
	//发短信等
	private ApproveListBean mApproveListBean;
	private PopupView mPopupView;
	private OAApproveUrgentBiz mOAApproveUrgentBiz;
	
	private ImageView button;// 搜索
	private ImageView mDeleteiv;
	private EditText mSearchet;
	/**
	 * Keyword of the last search that returned rows; setRefresh compares it with the box text to
	 * decide whether to restart at page 1.
	 */
	private String moldsearchkey;
	/**
	 * Next page to request. It starts at 1, is reset to 1 by pull-down, a changed keyword or a
	 * successful raise, and grows only after a non-empty page arrives.
	 */
	private int mCurrentpage = 1;

	private PullToRefreshListView mRefreshListView;
	private OAEmptyView mEmptyView;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_search_approve_list);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
    	.setTitleText("搜索审批信息").build();
	}

	@Override
	protected void findView() {
		mSearchet = (EditText) findViewById(R.id.txtfind);
		button = (ImageView) findViewById(R.id.iv_search);
		mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setRefreshLabel(null, null, null);
		mRefreshListView.setUpLoadLabel(null, null, null);
		mRefreshListView.setOnRefreshListener(this);		
		mRefreshListView.setOnItemClickListener(this);
		mDeleteiv.setOnClickListener(this);	
		button.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mEmptyView=new OAEmptyView(this);
		setPopupView();
		mList = new ArrayList<ApproveListBean>();
		mApproveListBiz = new ApproveListBiz(this);
		mAdapter = new ApproveListAdapter(this);
		mAdapter.setOnClockListener(this);
		mRefreshListView.setAdapter(mAdapter);
		// The adapter keeps this list object; later results change mList in place and then pass it
		// in again.
		mAdapter.setDataSource(mList);
		mOAApproveUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {			
			@Override
			public void onSuccess(String message) {
				// Going back to page 1 makes onSuccess clear the list, so the new urgency level
				// replaces the old rows. This request skips setRefresh, so no empty-keyword check
				// runs here.
				OAApproveSearchListActivity.this.mCurrentpage = 1;
				mApproveListBiz.request(mCurrentpage, "", "", mSearchet.getText().toString());
			}			
			@Override
			public void onFail(String message, int code) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    	case R.id.left_tv:
    		finish();
    		break;
    	case R.id.iv_delete:
    		// Only the text is cleared; the current results and page counter stay as they are.
    		this.mSearchet.setText(null);
    		break;
    	case R.id.iv_search://搜索
			String keywords=mSearchet.getText().toString();
			//验证关键词是否为空
			 if(TextUtils.isEmpty(keywords)){
				 ToastUtil.show(this, "请输入您要搜索的关键字");
			     return;
			 }
			 // The keyboard is hidden only after the empty check passes, so an empty search leaves
			 // it open.
			 AppUtil.hideSoftInput(this);//隐藏键盘
		     setRefresh();
    		break;
    	case R.id.phone_tv:
    		mPopupView.dismissView();
    		ApproveListBean mApproveListBean2=mApproveListBean;
    		if(mApproveListBean2==null){
        		ToastUtil.show(this, "电话号码异常,无法拨打");
    			return;
    		}
    		String phone=mApproveListBean2.phone;
    		if(TextUtils.isEmpty(phone)){
        		ToastUtil.show(this, "电话号码异常,无法拨打");
    			return;
    		}
    		Intent intent = new Intent();
    		// The CALL action dials at once instead of opening the dialer, and needs the
    		// CALL_PHONE permission.
    		intent.setAction("android.intent.action.CALL");
    		intent.setData(Uri.parse("tel:"+phone));
    		startActivity(intent);
    		break;
    	case R.id.sms_tv:
    		mPopupView.dismissView();
    		ApproveListBean mApproveListBean3=mApproveListBean;
    		if(mApproveListBean3==null){
        		ToastUtil.show(this, "电话号码异常,无法拨打");
    			return;
    		}
    		String phone2=mApproveListBean3.phone;
    		//发送短信
    		Intent smsint=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phone2));
    		// An empty or null status becomes -1 and falls to default, which leaves the SMS body
    		// empty; a non-numeric status makes Integer.valueOf throw NumberFormatException.
    		int status=Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status)?"-1":mApproveListBean.status);
    		String content="";
    		// Statuses 0 to 3 add "pending approval", "approved", "rejected" or "transferred"
    		// after the title.
    		switch (status) {
			case 0:
				content=mApproveListBean.title+"待审批";
				break;
			case 1:
				content=mApproveListBean.title+"审批已通过";
				break;
			case 2:
				content=mApproveListBean.title+"审批已拒绝";
				break;
			case 3:
				content=mApproveListBean.title+"审批已转交";
				break;
			default:
				break;
			}
    		smsint.putExtra("sms_body", content); 
    		startActivity(smsint);
    		break;
    	default:
    		break;
		}
    }
	/**
	 * Shared by search, pull-down and pull-up. With an empty box it must still call
	 * onRefreshComplete, or the pull indicator keeps spinning.
	 */
	public void setRefresh(){
	     if (TextUtils.isEmpty(mSearchet.getText().toString())) {
				ToastUtil.show(this, "请输入您要搜索的地址");
				mRefreshListView.onRefreshComplete();
				return;
		  } 
		  // Example: "a" loads pages 1 and 2, so mCurrentpage is 3; the user changes the box to
		  // "b" and searches again; "a" differs from "b", so page 1 is requested. On the first
		  // search moldsearchkey is still empty, and mCurrentpage keeps its value.
		  if(!TextUtils.isEmpty(moldsearchkey)&&!moldsearchkey.equals(mSearchet.getText().toString())){
				mCurrentpage=1;
		  }
		// Sends the live box text, not moldsearchkey, so text edited since the last search is
		// used.
		mApproveListBiz.request(mCurrentpage, "", "", mSearchet.getText().toString());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle=new Bundle();
		// The detail screen receives only the row's id, under the key "extra:id".
		bundle.putString("extra:id", ((ApproveListBean)parent.getItemAtPosition(position)).id);
		startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting first means setRefresh asks for page 1 and onSuccess clears the old rows.
		mCurrentpage = 1;
		setRefresh();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// mCurrentpage is not reset, so the page after the last loaded one is requested.
		setRefresh();
	}
	@Override
	public void onSuccess(int current_page, List<ApproveListBean> list, int count) {
		// Stops the pull indicator before any other step, whatever the result.
		mRefreshListView.onRefreshComplete();
		// Checks the activity's own page counter, not current_page, to decide that this is a fresh
		// result set.
		if(mCurrentpage==1&&mList!=null){
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			mEmptyView.setVisible(false);
			this.mRefreshListView.setVisibility(View.VISIBLE);
			mList.addAll(list);
			// The keyword is saved only when rows arrive, so a search that finds nothing keeps the
			// earlier keyword.
			moldsearchkey=mSearchet.getText().toString();//备份上一页的值
			// Example: page 1 returns 10 rows, so mCurrentpage becomes 2 and the next pull-up asks
			// for page 2.
			mCurrentpage++;
		}else if(mList==null||mList.size()<=0){	
			mEmptyView.setVisible(true).setFirstText("暂无数据").setImageVisible(false);
			this.mRefreshListView.setVisibility(View.GONE);
		}
		mAdapter.setDataSource(mList);
	}
	@Override
	public void onFailure(String message, int code) {
		mRefreshListView.onRefreshComplete();
		// Any failure hides the list, even when earlier pages had loaded.
		mEmptyView.setVisible(true).setFirstText("暂无数据").setImageVisible(false);
		this.mRefreshListView.setVisibility(View.GONE);
		ToastUtil.show(this, message);
	}
	
	@Override
	public void onClock(final ApproveListBean mDetailBean) {
		// 更新后需满24小时才能加急，否则提示剩余时间
		if(mDetailBean.update_time*1000L+86400000L>System.currentTimeMillis()){
			long dur=mDetailBean.update_time*1000L+86400000L-System.currentTimeMillis();
			// Drops whole days from the remaining time, then splits the rest into hours, minutes
			// and seconds. Example: 5,025,000 ms left gives 1 hour, then 1,425,000 ms gives 23
			// minutes, then 45,000 ms gives 45 seconds.
			dur=dur-(dur/86400000L)*86400000L;
			long hours=dur/3600000L;
			dur-=hours*3600000L;
			
			long minutes=dur/60000L;
			dur-=minutes*60000L;
			long seconds=dur/1000;
			new CustomDialog.Builder(this).setTitle("无法加急").setMessage("该审批件需24小时后才能加急成紧急状态，距离加急时间还剩：\n"+hours+"小时"+minutes+"分"+seconds+"秒")
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();											
						}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();												
						}
			}).create().show();	
			return;
		}		
		// Level 1 asks for level 2 and level 2 asks for level 3; any other level shows no dialog
		// and sends nothing.
		if(mDetailBean.level_status==1){//加急
			new CustomDialog.Builder(this).setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“紧急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每四个小时提醒一次")
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Sends the next level with the record id; the success listener from
							// initialize then reloads the list.
							mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
							dialog.dismiss();											
						}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();												
						}
			}).create().show();
		}else if(mDetailBean.level_status==2){//加急
			new CustomDialog.Builder(this).setTitle("确认加急").setMessage("加急后，该审批件的状态将变成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每一个小时提醒一次")
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							mOAApproveUrgentBiz.request(mDetailBean.level_status+1,mDetailBean.id);
							dialog.dismiss();											
						}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();												
						}
			}).create().show();
			
		}
	
	}
	
	private void setPopupView(){//设置联系人信息的popupwindow
		// Built once in initialize; the phone and SMS buttons route to onClick in this class.
		View mView=LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
		// 设置PopupWindow的View
		mPopupView = new PopupView(this, mView);
		mView.findViewById(R.id.phone_tv).setOnClickListener(this);
		mView.findViewById(R.id.sms_tv).setOnClickListener(this);
		mView.findViewById(R.id.cancel_tv).setOnClickListener(this);
		// 点击其他地方消失
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupView.dismissView();		
				// Returning false lets the touch still reach the popup's views after the dismiss
				// call.
				return false;
			}
		});
	}
	private void showdialog(final CallPhoneBean callPhoneBean){
		new CustomDialog.Builder(this).setTitle(callPhoneBean.title).setMessage(callPhoneBean.content)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = null;
				// Types "1" and "2" open identity verification and "3" opens membership; any other
				// type only closes the dialog.
				if(callPhoneBean.type.equals("1")||callPhoneBean.type.equals("2")){
					intent=new Intent(OAApproveSearchListActivity.this,MyPersonIdentifyActivity.class);
				}else if(callPhoneBean.type.equals("3")){
					intent=new Intent(OAApproveSearchListActivity.this,MemberOpenActivity.class);
				}
				if (intent != null) {
					startActivity(intent);
				}
				dialog.dismiss();											
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();												
			}
		}).create().show();	
	}
}
