/*
 * Shows a task screen with two tabs, a task list and a statistics view, that share one frame, plus
 * a pop-up menu for starting a task or opening history counts. initialize copies intent extras
 * into static fields, opens the list tab, and builds a list biz whose callback chains the
 * new-message requests "1", "2" and "3" before updating the tip text. Each onResume starts a round
 * from the current step and refreshes the statistics fragment if it is attached. The public
 * setters pass their values to the list fragment, but only while it is added.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.biz.OATaskListBiz;
import com.app.xmmj.oa.fragment.OATaskListFragment;
import com.app.xmmj.oa.fragment.OATaskStatisticalFragment;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class  OATaskStatisticalIndexActivity extends BaseFragmentActivity implements
		View.OnClickListener{

	/**
	 * Tab ids for replaceView; any other value falls to the default branch, which leaves mFragment
	 * and the tab highlights as they were.
	 */
	private static final int TAB_TOTAL = 1;
	private static final int TAB_CUSTOMER = 2;
	/**
	 * Static, so every instance shares it, and each initialize overwrites it from the
	 * "extra:permission" extra; isowner and institutiontype behave the same way.
	 */
	public static boolean mPermission;
	private TitleBuilder mTitleBuilder;
	/**
	 * The fragment now on screen; replaceView hides it before showing the next one.
	 */
	private Fragment mFragment = null;
	private FragmentTransaction transaction;
	private View customerTabLay, totalTabLay;
	private OATaskStatisticalFragment mStatisticalFragment;
	private OATaskListFragment mTaskListFragment;

	private View customerTab, totalTab;
	private ListView mBelowList;
	private BelowView mBelowView;
	public static boolean isowner;
	/**
	 * Replaced in initialize by the "extra:type_id" extra, which falls back to the same 3.
	 */
	public static int institutiontype = 3;//默认登录人身份
	/**
	 * Cycles "1" -> "2" -> "3" over the chained new-message requests; it goes back to "1" once the
	 * third reply has been handled.
	 */
	private String mRequestType = "1";
	private OATaskListBiz mTaskListBiz;
	private TextView msgtipstv;
	/**
	 * Holds the last positive count seen during one round of requests and is reset to 0 once the
	 * third reply has been shown.
	 */
	private int msgnum = 0;
	private boolean auth;



	public boolean isAuth() {
		return auth;
	}


	public void setAuth(boolean auth) {
		this.auth = auth;
	}
	private Shop mshop;


	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_new_task_index);
		
	}

	public boolean ismPermission() {
		return mPermission;
	}

	public static boolean isIsowner() {
		return isowner;
	}

	/**
	 * Fragments are created and added once, then only hidden and shown, so each tab keeps its
	 * state when the user switches tabs. findView must run first, because the tab views are
	 * dereferenced here.
	 */
	public synchronized void replaceView(int tab) {
		transaction = getSupportFragmentManager().beginTransaction();
		if (mFragment != null) {
			transaction.hide(mFragment);
		}

		switch (tab) {
			case TAB_TOTAL:
				if (null == mStatisticalFragment) {
					mStatisticalFragment = new OATaskStatisticalFragment();
					transaction.add(R.id.frameLayout, mStatisticalFragment);
				}
				mFragment = mStatisticalFragment;
				customerTab.setSelected(false);
				customerTabLay.setSelected(false);
				totalTab.setSelected(true);
				totalTabLay.setSelected(true);
				break;
			case TAB_CUSTOMER:
				if(null == mTaskListFragment){
					mTaskListFragment = new OATaskListFragment();
					transaction.add(R.id.frameLayout, mTaskListFragment);
				}
				mFragment = mTaskListFragment;
				customerTab.setSelected(true);
				customerTabLay.setSelected(true);
				totalTab.setSelected(false);
				totalTabLay.setSelected(false);
				break;
			default:
				break;
		}

		transaction.show(mFragment);
		// Allows the commit even after the activity's state has been saved, at the cost of losing
		// this change if that state is later restored.
		transaction.commitAllowingStateLoss();
	}


	@Override
	protected void findView() {
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.setTitleText("任务大厅")
				.build();

		customerTab = findViewById(R.id.customerTab);
		customerTab.setOnClickListener(this);
		totalTab = findViewById(R.id.totalTab);
		totalTab.setOnClickListener(this);
		customerTabLay = findViewById(R.id.customerTabLay);
		totalTabLay = findViewById(R.id.totalTabLay);

		msgtipstv = (TextView)findViewById(R.id.task_new_tips_tv);
		msgtipstv.setOnClickListener(this);

	}

	@Override
	protected void initialize() {
		setBelowView();
		mPermission = getIntent().getBooleanExtra("extra:permission", false);
		isowner = getIntent().getBooleanExtra("extra:isowner", false);
		mshop=getIntent().getParcelableExtra("extra:shop_detail");
		institutiontype = getIntent().getIntExtra("extra:type_id", 3);
		// The list tab is the first one shown; the statistics fragment is not created until its
		// tab is tapped.
		replaceView(TAB_CUSTOMER);
		// Worked round: onResume sends "1"; replies with counts 0, 4, 0 trigger requests "2" and
		// "3", msgnum ends at 4, and the tip shows 4. All three replies at 0 hide the tip.
		mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
			@Override
			public void onSuccess(List<OATaskListBean> datas, String response, String datastr, int newnum) {
				// Only positive counts overwrite msgnum, so a later zero never clears a count from
				// an earlier request of the same round.
				if(newnum > 0){
					msgnum = newnum;
				}
				if(mRequestType.equals("1")){
					mRequestType = "2";
					mTaskListBiz.requestnew(1,mRequestType);
				}else if(mRequestType.equals("2")){
					mRequestType = "3";
					mTaskListBiz.requestnew(1,mRequestType);
				}else{
					if(msgnum > 0){
						String messagestr = String.format(getResources ().getString (R.string.oa_message_tips_tv ), msgnum);
						msgtipstv.setText(messagestr);
						msgtipstv.setVisibility(View.VISIBLE);
					}else{

						msgtipstv.setVisibility(View.GONE);
					}
					mRequestType = "1";
					msgnum = 0;
				}

			}

			@Override
			public void onFailure(String response, int type, String datastr) {

			}
		});
	}

	/**
	 * Builds a full-screen pop-up with two entries: position 0 opens the task release screen for
	 * result code 256, and position 1 opens the history counts and passes the permission flag
	 * along.
	 */
	private void setBelowView() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
		mBelowView = new BelowView(this, popupView);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		mBelowList = (ListView) popupView.findViewById(R.id.popup_list);
		mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position) {
					case 0:
						mBelowView.dismissBelowView();
						startActivityForResult(OATaskReleaseActivity.class, 256);
						break;
					case 1:
						Intent intent = new Intent(OATaskStatisticalIndexActivity.this, TaskHistoryCountActivity.class);
						intent.putExtra("extra:permission", mPermission);
						startActivity(intent);
						mBelowView.dismissBelowView();
						break;

				}

			}

		});

		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so list taps still reach the item
				// listener after the pop-up starts to close.
				mBelowView.dismissBelowView();
				return false;
			}
		});

		List<String> items = new ArrayList<String>();
		items.add("发起任务");
		items.add("历史统计");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, items);
		mBelowList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.customerTab:
				replaceView(TAB_CUSTOMER);
				break;
			case R.id.totalTab:
				replaceView(TAB_TOTAL);
				break;
			case R.id.left_iv:
				finish();
				break;
			case R.id.right_iv:
				// Anchors the pop-up to the tapped view with zero offsets.
				mBelowView.showBelowView(v, true, 0, 0);
				break;
			case R.id.title_search_icon:
				startActivity(new Intent(this, OAApproveSearchListActivity.class));
				break;
			case R.id.task_new_tips_tv:
				Bundle msgbundle = new Bundle();
				msgbundle.putInt("extra:from_where", OANewMessageListActivity.FROM_TASK);
				startActivityForResult(OANewMessageListActivity.class,msgbundle, 256);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a statistics fragment that is already attached is refreshed. The new-message check
		// starts here, also on the first resume, so one chain of requests runs at a time.
		if(mStatisticalFragment != null && mStatisticalFragment.isAdded()){
			mStatisticalFragment.setrefresh();
		}

		if(mTaskListBiz != null ){
			mTaskListBiz.requestnew(1,mRequestType);
		}
	}
	/**
	 * If the list fragment was never created or is not attached, the count is dropped; the three
	 * tag setters below follow the same rule.
	 */
	public void setMsgTips(int cnt){
		if(mTaskListFragment != null && mTaskListFragment.isAdded()){
			mTaskListFragment.setMsgTips(cnt);
		}
	}

	public void setCreateTag(boolean flag){
		if(mTaskListFragment != null && mTaskListFragment.isAdded()){
			mTaskListFragment.setCreateTag(flag);
		}
	}
	public void setReceiveTag(boolean flag){
		if(mTaskListFragment != null && mTaskListFragment.isAdded()){
			mTaskListFragment.setReceiveTag(flag);
		}
	}
	public void setNotityTag(boolean flag){
		if(mTaskListFragment != null && mTaskListFragment.isAdded()){
			mTaskListFragment.setNotityTag(flag);
		}
	}
}
