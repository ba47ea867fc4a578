/*
 * Runs a chat-style leave-message conversation for the shop and member ids passed in the Intent.
 * It shows messages cached locally under the current user's member id, then getMore asks the
 * server and appends only messages whose ids are not already present; pull-down onRefresh instead
 * clears the list and rebuilds it from a second request. Sending adds the message locally at once
 * and then posts it with SendMessageBiz. mList is the state that every callback shares, oldest
 * first and newest last. It is saved back to the cache in onDestroy, and a PUSH broadcast triggers
 * another getMore.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MessageAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Message;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.LeaveMessgaeBiz;
import com.app.xmmj.biz.SendMessageBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 在线留言界面
 */
public class MessageLeaveActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, TextWatcher {

	public static final int PAGE_SIZE_MESSAGE = 15;
	private TextView mTitleTv;// 顶部标题栏
	private TextView mNoContentTv;// 无内容提示
	private PullToRefreshListView mListView;
	private EditText mInputEt;
	private TextView mSizeTv;// 显示剩余字数
	private MessageAdapter mAdapter;
	/**
	 * Two request objects with separate listeners: this one merges new messages at the end, and
	 * the pull-down one puts results at the front.
	 */
	private LeaveMessgaeBiz mLeaveMessgaeBiz;// 请求下拉更多 和第一次获取数据
	private LeaveMessgaeBiz mLeaveMessgaeLastBiz;// 下拉启动
	private SendMessageBiz mSendMessageBiz;// 发送数据
	private UserInfo mUser = App.getInstance().getUserInfo();
	/**
	 * Ordered oldest to newest, which is why the list scrolls to size - 1 to show the latest
	 * message.
	 */
	private List<Message> mList = new ArrayList<Message>();
	private String mShopIdString;
	private String mMemberIdString;
	/**
	 * Produces the createtime string of messages sent from this screen.
	 */
	private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedState, String tag) {
		setContentView(R.layout.my_service_message_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	protected void findView() {
		mInputEt = (EditText) findViewById(R.id.input_et);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mInputEt.addTextChangedListener(this);
		mNoContentTv = (TextView) findViewById(R.id.no_content_tv);
		mSizeTv = (TextView) findViewById(R.id.size_tv);
		findViewById(R.id.send_btn).setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mListView.setOnRefreshListener(this);
		mAdapter = new MessageAdapter(this, mUser.avatar);
		mListView.setAdapter(mAdapter);

	}

	@Override
	protected void initialize() {
		// 读取可能的门店id
		mShopIdString = getIntent().getStringExtra("extra:shop_id");
		// 读取可能的用户id
		mMemberIdString = getIntent().getStringExtra("extra:member_id");
		// 读取门店或用户名字,显示在title上
		String memberName = getIntent().getStringExtra("extra:member_name");
		if (!TextUtils.isEmpty(memberName)) {
			mTitleTv.setText(memberName);
		}

		// Replaces the initial empty list with the cache for the current member id; the cache may
		// be empty or null, hence the CollectionUtil check.
		mList = App.getInstance().getDao()
				.getLeaveMessage(App.getInstance().getUserInfo().member_id);
		if (!CollectionUtil.isEmpty(mList)) {
			mAdapter.setDataSource(mList);
			mListView.getRefreshableView().setSelection(mList.size() - 1);
		}
		// Shows the cache first, then fetches newer messages from the server.
		getMore();
		BaseUtils.sendBroadcast(this, BroadCastCode.MESSAGE_REFRESH);
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		// Only PUSH broadcasts cause a fetch; other types go just to the superclass.
		if (type == BroadCastCode.PUSH) {

			getMore();

		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Created lazily, so one listener serves every pull-down and every fallback call from
		// getMore.
		if (mLeaveMessgaeLastBiz == null) {
			mLeaveMessgaeLastBiz = new LeaveMessgaeBiz(
					new LeaveMessgaeBiz.OnLeaveMessgaeListener() {

						@Override
						public void onResponseOk(List<Message> list) {
							// 刷新完成
							mListView.onRefreshComplete();
							// 记录请求到的数据条数
							int size = 0;
							// The count is taken before the loop below empties list, which would
							// otherwise make it 0 every time.
							if (CollectionUtil.isEmpty(list)) {
								size = 0;
							} else {
								size = list.size();
							}

							if (!CollectionUtil.isEmpty(list)) {
								// Moving items one by one from the end to index 0 keeps the order of
								// list in front of the existing messages: for a list of A,B,C, mList
								// begins with A,B,C.
								while (list.size() > 0) {
									mList.add(0, list.get(list.size() - 1));
									list.remove(list.size() - 1);
								}
							}
							if (CollectionUtil.isEmpty(mList)) {
								mNoContentTv.setVisibility(View.VISIBLE);
							} else {
								mNoContentTv.setVisibility(View.INVISIBLE);
							}
							mAdapter.setDataSource(mList);
							// 有新留言时才跳转位置
							if (size != 0) {
								mListView.getRefreshableView().setSelection(
										size);
							}
						}

						@Override
						public void onFailure(String message, int errorcode) {
							// 刷新完成
							mListView.onRefreshComplete();
							ToastUtil.show(MessageLeaveActivity.this, message);
						}
					});
		}
		// Both branches send the same request; with messages present, mList and the adapter are
		// cleared first, so the response rebuilds the list rather than duplicating it.
		if (CollectionUtil.isEmpty(mList)) {
			mLeaveMessgaeLastBiz.request(mShopIdString, mMemberIdString);
		} else {
			final Message message = mList.get(0);
			mList.clear();
			mAdapter.setDataSource(null);
			mLeaveMessgaeLastBiz.request(mShopIdString, mMemberIdString);
		}
	}

	private void getMore() {
		if (mLeaveMessgaeBiz == null) {
			mLeaveMessgaeBiz = new LeaveMessgaeBiz(new LeaveMessgaeBiz.OnLeaveMessgaeListener() {

				@Override
				public void onResponseOk(List<Message> list) {
					// 刷新完成
					mListView.onRefreshComplete();
					// 本地没有数据时,需要用下拉刷新的机制获取数据
					if (CollectionUtil.isEmpty(mList)) {
						if (CollectionUtil.isEmpty(list)) {
							// 远端和本地都没有任何数据,那么就进行默认的下拉刷新一次
							onRefresh(null);
							return;
						} else {
							// 远端有数据,本地没有,那么直接塞进去
							MessageLeaveActivity.this.mList = list;
							mAdapter.setDataSource(mList);
							mListView.getRefreshableView().setSelection(
									mList.size() - 1);
						}
					} else {
						if (CollectionUtil.isEmpty(list)) {
							// 本地有数据,远端没有,什么也不做
							return;
						}
						// 过滤掉本地已有的留言
						for (int i = mList.size() - 1; i >= 0; i--) {
							for (int j = list.size() - 1; j >= 0; j--) {
								// 远端留言比本地的新,停止比较
								if (mList.get(i).getTime() < list.get(j)
										.getTime()) {
									Log.i("tag", "时间大于");
									Log.i("tag", list.get(j).getContent());
									break;
								}
								Log.i("tag", "正常的推送");
								if (mList
										.get(i)
										.getId()
										.equals(list
												.get(j).getId())) {
									// Removing at j is safe while j counts down, because it only
									// shifts indices that were already visited.
									list.remove(j);
								}
							}
						}
						// 判断是否需要更新
						if (!CollectionUtil.isEmpty(list)) {
							// Whatever is left is treated as newer and appended at the end.
							mList.addAll(list);
							Log.i("tag", "添加了大于1条的数据");
							mAdapter.setDataSource(mList);
							mListView.getRefreshableView().setSelection(
									mList.size() - 1);
						}
					}
					if (CollectionUtil.isEmpty(mList)) {
						mNoContentTv.setVisibility(View.VISIBLE);
					} else {
						mNoContentTv.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onFailure(String message, int errorcode) {
					mListView.onRefreshComplete();
					ToastUtil.show(MessageLeaveActivity.this, message);
				}
			});
		}

		if (!CollectionUtil.isEmpty(mList)) {
			// 从最新的一条往前找,有id的留言存在就直接请求
			for (int i = mList.size() - 1; i >= 0; i--) {
				if (!TextUtils.isEmpty(mList.get(i).getId())) {
					mLeaveMessgaeBiz.request(mShopIdString, mMemberIdString);
					return;
				}
			}
			// 全都没有id,全部重走refresh
			onRefresh(null);
		} else {
			// With nothing cached, a plain request runs; an empty reply then falls back to
			// onRefresh from the listener.
			mLeaveMessgaeBiz.request(mShopIdString, mMemberIdString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			final String content = mInputEt.getText().toString();
			// Whitespace-only input is rejected, but the 512 limit counts the untrimmed text.
			if (content.trim().length() == 0) {
				Toast.makeText(MessageLeaveActivity.this, "留言不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (content.length() > 512) {
				Toast.makeText(MessageLeaveActivity.this, "数字不能超过512个",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Date date = new Date();
			final Message message = new Message();
			// 自己发送的消息
			message.setType(0);
			// 发送的时间
			message.setCreatetime(sdf.format(date));
			message.setContent(content);
			// 发送留言
			doSendLeaveMessage(message);
			AppUtil.hideSoftInput(this, mInputEt);
			mNoContentTv.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Shows the message before the server answers; a failed send leaves it in mList with only a
	 * toast.
	 */
	private void doSendLeaveMessage(final Message message) {
		// 通知更新ui
		mList.add(message);
		mAdapter.setDataSource(mList);
		// 此时没有发送成功,那么没有获取到id和时间戳,所以就去找上一次接受的id和时间戳
		if (!CollectionUtil.isEmpty(mList)) {
			// Gives the sent message the id and time of the newest received one, so getMore's id
			// scan counts it; with no type 1 message it keeps no id.
			for (int i = mList.size() - 1; i >= 0; i--) {
				if (mList.get(i).getType() == 1) {
					message.setId(mList.get(i).getId());
					message.setTime(mList.get(i).getTime());
					break;
				}
			}
		}
		mInputEt.setText("");
		mListView.getRefreshableView().setSelection(mList.size() - 1);
		// 发送给后台
		if (mSendMessageBiz == null) {
			mSendMessageBiz = new SendMessageBiz(new SendMessageBiz.OnSendMessageListener() {
				@Override
				public void onResponseOK(Message msg) {
					ToastUtil.show(MessageLeaveActivity.this, "发送成功");
				}

				@Override
				public void onFailure(String message, int errfalg) {
					ToastUtil.show(MessageLeaveActivity.this, message);
				}
			});
		}
		// The content is passed for two of the request's parameters.
		mSendMessageBiz.request(mShopIdString, message.getContent(),
				message.getContent(), mMemberIdString);
		// 一天只提示一次
		if (DaoSharedPreferences.getInstance().isMoreThanOneDay()) {
			Toast.makeText(MessageLeaveActivity.this,
					"我们会尽快回复您的留言,感谢您的理解,谢谢!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The counter shows only when 512 or more characters are entered: 512 shows 0 and 520
		// shows -8, which the send check then rejects.
		if (512 - mInputEt.getText().toString().length() > 0) {
			mSizeTv.setVisibility(View.INVISIBLE);
		} else {
			mSizeTv.setVisibility(View.VISIBLE);
			mSizeTv.setText(String.valueOf(512 - mInputEt.getText().toString()
					.length()));
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭时保存留言
		if (!CollectionUtil.isEmpty(mList)) {
			final App app = App.getInstance();
			app.getDao().setLeaveMessage(app.getUserInfo().member_id, mList);
		}
		// Sends PUSH when the screen closes.
		BaseUtils.sendBroadcast(this, BroadCastCode.PUSH);
	}
}
