/*
 * Lists the user's order-related messages in a pull-to-refresh list.
 * GetMyMessageListBiz.requestOrderMsg loads them once on start and again on every pull. An empty
 * result replaces the list with a blank notice. Tapping a message routes by its message_type to a
 * web page, a message thread with the other member, shop order management, or the user's own
 * orders.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyMessageAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MyMessage;
import com.app.xmmj.biz.GetMyMessageListBiz;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;

import java.util.List;

/**
 * 我的订单消息
 * 
 */

public class MyOrderMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView mPullToRefreshListView = null;
	private MyMessageAdapter mAdapter = null;
	private GetMyMessageListBiz mGetMyMessageListBiz = null;
	/**
	 * Never assigned: this screen's layout has no count badge, so onSuccess skips the count
	 * handling while it is null.
	 */
	private TextView mMsgNumTv=null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_message_activity);
	}

	@Override
	protected void findView() {

		// The adapter and both listeners are wired here, so they are in place before initialize
		// issues the first request.
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mAdapter = new MyMessageAdapter(MyOrderMessageActivity.this);
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);

	}

	@Override
	protected void initialize() {

		// 请求接口获取列表
		mGetMyMessageListBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {

			@Override
			public void onSuccess(List<MyMessage> list,String msgNum) {
				// Both callbacks end the refresh first, so the pull indicator stops whether the
				// request succeeds or fails.
				mPullToRefreshListView.onRefreshComplete();
				// A null or empty list hides the list and shows blank_tv. A non-empty one shows
				// the list again, because an earlier empty result may have hidden it.
				if (CollectionUtil.isEmpty(list)) {
					mPullToRefreshListView.setVisibility(View.GONE);
					findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
				} else {
					mAdapter.setDataSource(list);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
				}
				if(mMsgNumTv==null){
					return;
				}
				// The badge is hidden for an empty count and for "0"; any other value, e.g. "5",
				// is shown as-is.
				if(TextUtils.isEmpty(msgNum)){
					mMsgNumTv.setVisibility(View.GONE);
				}else{
					if(msgNum.equals("0")){
						mMsgNumTv.setVisibility(View.GONE);
					}else{
						mMsgNumTv.setVisibility(View.VISIBLE);
						mMsgNumTv.setText(msgNum);
					}
				}
			}

			@Override
			public void onFail(String msg, int failType) {
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(MyOrderMessageActivity.this, msg);
			}
		});

		mGetMyMessageListBiz.requestOrderMsg();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row object comes from the list at the clicked position and is cast to MyMessage.
		MyMessage item = (MyMessage) parent.getItemAtPosition(position);

		// Types 10, 0, 3, 4, 2 and 1 are handled; any other message_type does nothing on tap.
		switch (item.message_type) {
		case 10:// 网页消息
			Intent intent = new Intent(MyOrderMessageActivity.this, EventActivity.class);
			intent.putExtra("extra:url", item.url);
			startActivity(intent);
			break;
		case 0:// 留言消息
			// For a message between members, the thread opens with whichever party is not the
			// current user. If the user is neither sender nor receiver, nothing opens.
			// message_title is passed as the display name.
			if (App.getInstance().getUserInfo().member_id.equals(item.from_member_id)) {
				Intent intent0 = new Intent(MyOrderMessageActivity.this, MessageLeaveActivity.class);
				intent0.putExtra("extra:member_id", item.to_member_id);
				intent0.putExtra("extra:member_name", item.message_title);
				startActivity(intent0);
			} else if (App.getInstance().getUserInfo().member_id.equals(item.to_member_id)) {
				Intent intent0 = new Intent(MyOrderMessageActivity.this, MessageLeaveActivity.class);
				intent0.putExtra("extra:member_id", item.from_member_id);
				intent0.putExtra("extra:member_name", item.message_title);
				startActivity(intent0);
			}
			break;
		case 3:// 跳转店铺订单管理
		case 4:
			Intent intent1 = new Intent(MyOrderMessageActivity.this, MyShopOrderManageActivity.class);
			// Both order screens are opened with orderType 0.
			intent1.putExtra("extra:orderType", 0);
			startActivity(intent1);
			break;
		case 2:// 跳转我的订单
		case 1:
			Intent intent2 = new Intent(MyOrderMessageActivity.this, MyOrderActivity.class);
			intent2.putExtra("extra:orderType", 0);
			startActivity(intent2);
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {// 首先清空列表数据，重新刷新数据
		// Clearing the adapter first keeps old messages off screen while the new request is in
		// flight.
		mAdapter.setDataSource(null);
		mGetMyMessageListBiz.requestOrderMsg();
	}
}
