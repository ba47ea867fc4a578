/*
 * Hosts RongIM's conversation list and feeds it user and group names and portraits fetched from
 * the app's own services. The list fragment is configured through a URI, and the activity
 * registers itself as the user info provider, group info provider and message receive listener.
 * Each provider method starts an asynchronous fetch and returns null at once. When a fetch
 * succeeds, its result is pushed into RongIM's cache, which is how the list gets real names and
 * images.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.GroupInfo;
import com.app.xmmj.bean.RongCloundUser;
import com.app.xmmj.biz.GetRondCloundGroupInfoBiz;
import com.app.xmmj.biz.GetRondCloundUserInfoBiz;
import com.app.xmmj.utils.NameShowUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

public class ConversationListDynamicActivtiy extends BaseFragmentActivity
		implements RongIM.UserInfoProvider, View.OnClickListener, RongIMClient.OnReceiveMessageListener,
		RongIM.GroupInfoProvider {

	private UserInfo mUserInfo;
	private String mNickName = "";
	private String mHeadImg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.conversation_list_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.contact_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		ConversationListFragment fragment = new ConversationListFragment();
		// Each query parameter names a conversation type: false lists private, group and
		// discussion conversations one by one, while true folds system conversations into a single
		// entry.
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话
																								// 非聚合显示
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") // 设置群组会话
																								// 非聚合显示
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")// 设置讨论组会话
																									// 非聚合显示
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")// 设置系统会话
																								// 聚合显示
				.build();
		fragment.setUri(uri);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.rong_content, fragment);
		// The fragment is added into rong_content, which must exist in conversation_list_activity.
		transaction.commit();

		// 设置用户信息提供者。
		RongIM.setUserInfoProvider(this, true);
		// The true flag asks RongIM to cache the info these providers deliver.
		RongIM.setGroupInfoProvider(this, true);
		// Lets onReceived below see incoming messages, so contact notifications can trigger a
		// sender lookup.
		RongIM.setOnReceiveMessageListener(this);
		// 群组信息提供者
		RongIM.setGroupInfoProvider(this, true);

	}

	@Override
	public UserInfo getUserInfo(final String userId) {
		new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {

			@Override
			public void onGetOk(final RongCloundUser user) {
				if (null != user) {
					// NameShowUtil chooses the display name from the name and the nickname; the
					// same value is also kept in mNickName.
					mUserInfo = new UserInfo(user.userId,
							NameShowUtil.showOthersName(user.name, user.nickname),
							Uri.parse(user.portraitUri));
					mNickName = NameShowUtil.showOthersName(user.name, user.nickname);
					mHeadImg = user.portraitUri;
					// The cache refresh is how this user's name and portrait reach RongIM after
					// getUserInfo has already returned null.
					RongIM.getInstance().refreshUserInfoCache(mUserInfo);

				}
			}

			@Override
			public void onGetFail(final String reason, final int code) {
				// A failed lookup only shows the reason as a toast; nothing is cached.
				ToastUtil.show(ConversationListDynamicActivtiy.this, reason);
			}
		}).request(userId);
		Log.e("LLJ", "大的getUserInfo  s=" + userId);
		// The lookup above refreshes the cache asynchronously once it finishes.
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.contact_tv:
			startActivity(new Intent(getBaseContext(), CommunicationContactsActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onReceived(final Message message, final int left) {
		MessageContent content = message.getContent();
		// Only contact notification messages trigger a lookup, keyed by the sender id they carry;
		// other message types pass through untouched.
		if (content instanceof ContactNotificationMessage) {
			ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;

			new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {

				@Override
				public void onGetOk(final RongCloundUser user) {
					if (null != user) {
						mUserInfo = new UserInfo(user.userId,
								NameShowUtil.showOthersName(user.name, user.nickname),
								Uri.parse(user.portraitUri));
						mNickName = NameShowUtil.showOthersName(user.name, user.nickname);
						mHeadImg = user.portraitUri;
						RongIM.getInstance().refreshUserInfoCache(mUserInfo);
						// Also turns on attaching user info to messages once the sender's details
						// are cached.
						RongIM.getInstance().setMessageAttachedUserInfo(true);

					}
				}

				@Override
				public void onGetFail(final String reason, final int code) {
					ToastUtil.show(ConversationListDynamicActivtiy.this, reason);
				}
			}).request(contactNotificationMessage.getSourceUserId());

		}
		// Returns true for every message, whatever its type.
		return true;
	}

	@Override
	public Group getGroupInfo(String s) {
		//s是群id,可以调用群详情接口获取群头像/昵称,name参数为群昵称,imageUri为群头像
		new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {

			@Override
			public void onGetOk(final GroupInfo info) {
				if (null != info) {

					// Builds RongIM's Group from the group id, name and image path returned by the
					// service.
					Group group = new Group(info.getGroup_id(), info.getGroup_name(), Uri.parse(info.getImage_path()));
					RongIM.getInstance().refreshGroupInfoCache(group);
					RongIM.getInstance().setMessageAttachedUserInfo(true);

				}
			}

			@Override
			public void onGetFail(final String reason, final int code) {
				ToastUtil.show(ConversationListDynamicActivtiy.this, reason);
			}
		}).request(s);
		// Returns null straight away; the group's name and image reach RongIM only through the
		// cache refresh above.
		return null;
	}
}
