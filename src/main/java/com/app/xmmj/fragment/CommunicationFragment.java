/*
 * Shows the chat conversation list of the RongIM SDK inside this tab, keeps the IM client
 * connected, and acts as the SDK's user-info provider, group-info provider and incoming-message
 * listener. initialize() embeds a ConversationListFragment, registers this object with RongIM,
 * connects with the stored token when the client is disconnected, and starts two server requests:
 * work news and the unread friend-request count. The provider callbacks return null at once and
 * later push fetched data into the SDK cache through refresh calls. Login and logout broadcasts
 * show or hide the list and connect or log out. A kick-off status goes through handler to a
 * one-time dialog that clears the stored login and returns to LoginActivity.
 */
package com.app.xmmj.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.activity.CommuAddGroupChatActivity;
import com.app.xmmj.activity.CommunicationAnnouncementActivity;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.CommunicationPaymentActivity;
import com.app.xmmj.activity.CommunicationSettingActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.GroupInfo;
import com.app.xmmj.bean.RongCloundUser;
import com.app.xmmj.biz.GetCommunicationWorkNewsBiz;
import com.app.xmmj.biz.GetIsFriendBiz;
import com.app.xmmj.biz.GetRondCloundGroupInfoBiz;
import com.app.xmmj.biz.GetRondCloundUserInfoBiz;
import com.app.xmmj.biz.GetRongTokenBiz;
import com.app.xmmj.biz.GetUnReadCountBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.RongCloudEvent;
import com.google.gson.Gson;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most entry points are callbacks: view clicks, popup row clicks, SDK provider lookups, received
 * messages, connection status changes and base-class broadcasts. Network lookups run
 * asynchronously, so the fields they write can be overwritten by whichever response arrives last.
 */
public class CommunicationFragment extends BaseFragment implements View.OnClickListener, RongIM.UserInfoProvider,
		RongIMClient.OnReceiveMessageListener, RongIM.GroupInfoProvider, RongIMClient.ConnectionStatusListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Rebuilt by every user lookup in getUserInfo and onReceived, so it only ever holds the most
	 * recently resolved user.
	 */
	private UserInfo mUserInfo;
	private GetRongTokenBiz mGetTokenBiz;
	private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;
	private GetUnReadCountBiz mGetUnReadCountBiz;
	private ImageView mMsgRedDotIv;
	private ImageView mnewmsgtv;
	
	/**
	 * Display name shared by all pending user lookups; each friendship callback sets it just
	 * before building mUserInfo from it.
	 */
	private String name;
	/**
	 * Holds the last non-empty unread count from GetUnReadCountBiz; nothing in this class reads
	 * it.
	 */
	private String newfriendnum;
	
	/**
	 * Name and image path of the group most recently resolved in getGroupInfo; both start empty
	 * until a lookup succeeds.
	 */
	private String mGroupName = "";
	private String mGroupImg = "";
	/**
	 * Labels and icons are parallel arrays, so index i of one belongs with index i of the other;
	 * their order matches the TAB_ constants.
	 */
	public String[] mFunctionNames = { "通讯录","附近", "工作","议政圈"};
	public int[] mFunctionRes = { R.drawable.communication_contact_ic,R.drawable.communication_nearby_ic,
			R.drawable.communication_oa_ic, R.drawable.communication_moment_ic};

	/**
	 * Created lazily on the first kick-off message and reused afterwards, so repeated kick-offs
	 * reuse one dialog instead of building another.
	 */
	private Dialog mCustomDialog;
	/**
	 * Paging arguments for every work-news request except EXIT_MSG_BOX, which sends 0 and 0: page
	 * 0, 50 rows.
	 */
	private int mPageNum = 0;
	private int mPageSize = 50;
	private BelowView mBelowView;
	private ListView mBelowList;
	/**
	 * Row positions in the popup list from setBelowView; onItemClick switches on them, so the
	 * order of R.array.home_page must match.
	 */
	private final static int TAB_CONTACT = 0;//通讯录
	private final static int TAB_NEARBY = 1;//附近
	private final static int TAB_OA = 2;//OA
	private final static int TAB_MOMENTS = 3;//议政圈
	/**
	 * Set on the first pause and never cleared, so every resume after that refreshes the counts.
	 */
	private boolean isPause = false;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
		// Inflated without attaching; the fragment machinery adds the returned view to container.
		return inflater.inflate(R.layout.communication_fragment, container, false);
	}

	@Override
	protected void findView() {
		// All clicks are routed to onClick below, which switches on the view id.
		findViewById(R.id.searchbar_rl).setOnClickListener(this);
		findViewById(R.id.title_left_tv).setOnClickListener(this);
		mnewmsgtv = (ImageView) findViewById(R.id.new_friend_msg_tv);
		findViewById(R.id.rl_contacts).setOnClickListener(this);
		// the entries of the side menu that title_left_tv opens
		getActivity().findViewById(R.id.setting_tv).setOnClickListener(this);
		// These two views are looked up in the host activity's layout, not in this fragment's
		// view, so that layout must contain them.
		getActivity().findViewById(R.id.annuo_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Built first because onItemClick dismisses mBelowView and needs it to exist.
		setBelowView();
		ConversationListFragment fragment = new ConversationListFragment();
		// Every conversation type is given the value "false", which the SDK reads as listing that
		// type's conversations one by one instead of folding them into a single aggregated row.
		Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false").build();
		fragment.setUri(uri);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.rong_content, fragment);
		// Allowing state loss keeps the commit from throwing if the activity has already saved its
		// state; the added list may then be missing after a restore.
		transaction.commitAllowingStateLoss();
		// true turns on the SDK's own cache, so the providers may return null now and fill the
		// cache later with refresh calls.
		RongIM.setUserInfoProvider(this, true);
		RongIM.setOnReceiveMessageListener(this);
		RongIM.setGroupInfoProvider(this, true);
		// The list is hidden for logged-out users; the LOGIN broadcast makes it visible again.
		if (!App.getInstance().isLogined()) {
			findViewById(R.id.rong_content).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rong_content).setVisibility(View.VISIBLE);
		}
		// Used whenever the token is rejected, from onTokenIncorrect, the TOKEN_INCORRECT status
		// and handler message 1. A fresh token is stored first and then used to reconnect, but
		// only while the client reports DISCONNECTED, which avoids a second connect during an
		// active one.
		mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {

			@Override
			public void onGetSuccess(String token) {
				Log.e("LLJ", "CommunicationFragment---GetRongTokenBiz---token received");
				DaoSharedPreferences.getInstance().setRongCloudToken(token);
				if (RongIM.getInstance().getCurrentConnectionStatus()
						.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
					connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
				}

			}

			@Override
			public void onAcceptFail(String errMsg, int state) {
			}
		});
		// First connection attempt uses whatever token is stored; a rejected token leads to
		// onTokenIncorrect, which asks mGetTokenBiz for a new one.
		if (RongIM.getInstance().getCurrentConnectionStatus()
				.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
			connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
		}

		mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
			
			@Override
			public void onGetSuccess(String sumWork, String sumMeet) {
				if (!TextUtils.isEmpty(sumWork)) {
					if (TextUtils.isEmpty(sumWork) || "null".equals(sumWork)) {
						sumWork = "0";
					}
					if (TextUtils.isEmpty(sumMeet) || "null".equals(sumMeet)) {
						sumMeet = "0";
					}
					Integer.valueOf(sumWork).intValue();
					Integer.valueOf(sumMeet).intValue();
				}
				if (!TextUtils.isEmpty(sumMeet) && !"null".equals(sumMeet)) {
					Integer.valueOf(sumMeet).intValue();
				}

			}

			@Override
			public void onFail(String errMsg, int state) {
			}
		});
		// Initial request with page 0 and size 50; refreshFragment and onResume repeat it with the
		// same values.
		mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
		
		mGetUnReadCountBiz = new GetUnReadCountBiz(new GetUnReadCountBiz.OnUnReadCountListener() {
			
			@Override
			public void onAcceptSuccess(String result) {
				// An empty result leaves the badge as it was. Otherwise any value other than "0"
				// shows the dot: "3" shows it, "0" hides it.
				if(!TextUtils.isEmpty(result)){
					newfriendnum = result;
					if(!result.equals("0")){
						mnewmsgtv.setVisibility(View.VISIBLE);
					} else {
						mnewmsgtv.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void onAcceptFail(String errMsg, int state) {
			}
		});
		// Sent once here; later refreshes come from refreshFragment and onResume.
		mGetUnReadCountBiz.request();
	}

	/**
	 * Both requesters are created in initialize, so the null checks make this a no-op if it is
	 * called before then.
	 */
	public void refreshFragment() {
		if (mGetCommunicationWorkNewsBiz != null) {
			mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
		}
		if(mGetUnReadCountBiz != null){
			mGetUnReadCountBiz.request();
		}
	}

	private void showUseHelp() {
		final Dialog tipsDialog = new Dialog(getActivity(), R.style.dialog_half_fullscreen);
		tipsDialog.setContentView(R.layout.helps_to_use_app);
		ImageView close = (ImageView) tipsDialog.findViewById(R.id.tips_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the dialog records that the first-open help has been seen, so a caller
				// checking that flag will not show it again.
				DaoSharedPreferences.getInstance().setIsFirstOpenApp(false);
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}

	/* 弹出列表 */
	private void setBelowView() {
		// The popup content is a single inflated view wrapped in a full-screen BelowView; its rows
		// come from the string array R.array.home_page.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_item_picture_word, null);
		mBelowView = new BelowView(getActivity(), view);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowList = (ListView) view.findViewById(R.id.popup_list);
		mBelowList.setOnItemClickListener(this);
		MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter(getActivity());
		mBelowList.setAdapter(adapter);
		String[] shopTypes = getResources().getStringArray(R.array.home_page);
		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < shopTypes.length; i++) {
			data.add(shopTypes[i]);
		}
		adapter.setType(4);
		adapter.setDataSource(data);
		// Any touch on the popup's root view dismisses it. Returning false lets the event
		// continue, so a touch that lands on a row still reaches the list and fires onItemClick.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The setting, announcement and contacts entries require login and otherwise open
		// LoginActivity with request code 35. The search bar opens contacts without that check.
		switch (v.getId()) {
		case R.id.title_left_tv:
			((MainActivity) getActivity()).openDrawerLayout();
			break;
		case R.id.searchbar_rl:
			startIntent(CommunicationContactsActivity.class);
			break;
		case R.id.setting_tv:
			if (!App.getInstance().isLogined()) {
				startActivityForResult(LoginActivity.class, 35);
			} else {
				startIntent(CommunicationSettingActivity.class);
			}
			break;
		case R.id.annuo_tv:
			if (!App.getInstance().isLogined()) {
				startActivityForResult(LoginActivity.class, 35);
			} else {
				startIntent(CommunicationAnnouncementActivity.class);
			}
			break;
		case R.id.rl_contacts:
			if (!App.getInstance().isLogined()) {
				startActivityForResult(LoginActivity.class, 35);
			} else {
				startIntent(CommunicationContactsActivity.class);
			}
			break;
		}
	}

	@Override
	public UserInfo getUserInfo(final String s) {
		GetRondCloundUserInfoBiz mGetRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {

			@Override
			public void onGetOk(final RongCloundUser rongCloundUser) {
				if (rongCloundUser != null) {
					GetIsFriendBiz mGetIsFriendBiz = new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {

						@Override
						public void onAddSuccess(String result, String moblie) {
							if ("0".equals(result)) {
								name = rongCloundUser.nickname;
							} else {
								name = NameShowUtil.showOthersName(rongCloundUser.name, rongCloundUser.nickname);
							}
							mUserInfo = new UserInfo(rongCloundUser.userId, name, Uri.parse(rongCloundUser.portraitUri));
							RongIM.getInstance().refreshUserInfoCache(mUserInfo);
							// Also patches the cached object in place. If the cache returns null
							// or the call fails, the exception is swallowed and only the refresh
							// above takes effect.
							try {
								RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setName(mUserInfo.getName());
								RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId)
										.setPortraitUri(mUserInfo.getPortraitUri());
							} catch (Exception e) {

							}
						}

						@Override
						public void onAddFail(String errMsg, int state) {
						}
					});
					mGetIsFriendBiz.request(rongCloundUser.userId);
				}

			}

			@Override
			public void onGetFail(String errMsg, int state) {
				// Only logged; the SDK cache keeps whatever it had for this id.
				Log.e(this.getClass().getName(), "获取用户信息失败  uid=" + s);
			}
		});
		mGetRondCloundUserInfoBiz.request(s);
		Log.e(this.getClass().getName(), "大的getUserInfo  s=" + s);
		return null;
	}

	@Override
	public boolean onReceived(io.rong.imlib.model.Message message, int left) {
		MessageContent content = message.getContent();
		// A contact notification triggers the same profile and friendship lookup as getUserInfo,
		// keyed on the sender id, so the sender's name and avatar are in the cache when the list
		// shows them.
		if (content instanceof ContactNotificationMessage) {
			final ContactNotificationMessage contact = (ContactNotificationMessage) content;
			GetRondCloundUserInfoBiz mGetRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {

				@Override
				public void onGetOk(final RongCloundUser rongCloundUser) {
					if (rongCloundUser != null) {
						GetIsFriendBiz mGetIsFriendBiz = new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {

							@Override
							public void onAddSuccess(String result, String moblie) {
								if ("0".equals(result)) {
									name = rongCloundUser.nickname;
								} else {
									name = NameShowUtil.showOthersName(rongCloundUser.name, rongCloundUser.nickname);
								}
								mUserInfo = new UserInfo(rongCloundUser.userId, name, Uri.parse(rongCloundUser.portraitUri));
								RongIM.getInstance().refreshUserInfoCache(mUserInfo);
								try {
									RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setName(mUserInfo.getName());
									RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId)
											.setPortraitUri(mUserInfo.getPortraitUri());
								} catch (Exception e) {
								}

							}

							@Override
							public void onAddFail(String errMsg, int state) {
							}
						});
						mGetIsFriendBiz.request(rongCloundUser.userId);
					}

				}

				@Override
				public void onGetFail(String errMsg, int state) {
				}
			});
			mGetRondCloundUserInfoBiz.request(contact.getSourceUserId());

			Log.e(this.getClass().getName(), "onReceived大的getUserInfo  s=" + contact.getSourceUserId());
			return true;
		}
		// The extra field carries a JSON text whose "type" decides the action: 12 removes a
		// friend's private conversation, while 13, 14 and 16 remove a group conversation. An empty
		// extra is still reported as handled.
		if (content instanceof InformationNotificationMessage) {

			final InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage) content;

			String data = mInformationNotificationMessage.getExtra();
			Log.e(this.getClass().getName(), "onReceived被删除，被移除群，退群等消息 s=" + data);

			if (TextUtils.isEmpty(data)) {
				return true;
			}

			// Type 12 is compared exactly through isNotifyType. The later branches only test
			// whether the text contains the digits anywhere, so the first branch that matches
			// wins, checked in the order 12, 13, 14, 16.
			if (data.contains("type") && isNotifyType(data, "12")) {// 好友被删除

				// The extra is mapped onto ContactNotificationMessage only to read the source user
				// id. After the conversation and its messages are dropped, DELETE_FRIEND_BROADCAST
				// tells other screens to refresh.
				ContactNotificationMessage sendFriendApply = new Gson().fromJson(data, ContactNotificationMessage.class);

				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE,
						sendFriendApply.getSourceUserId());
				RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, sendFriendApply.getSourceUserId());
				sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);

			} else if (data.contains("type") && data.contains("13")) {// 群主将你移除群聊

				String groupId = "";
				JSONObject jObject;
				// If the extra is not valid JSON, the trace is printed and groupId keeps its
				// initial value, yet the remove and clear calls below still run with it.
				try {
					jObject = new JSONObject(data);
					groupId = (String) jObject.get("group_id");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
				RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);

			} else if (data.contains("type") && data.contains("14")) {// 群成员退群

				String groupId = "";
				JSONObject jObject;
				try {
					jObject = new JSONObject(data);
					groupId = (String) jObject.get("group_id");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
				RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);

			} else if (data.contains("type") && data.contains("16")) {// 群主解散群

				String groupId = "";
				JSONObject jObject;
				try {
					jObject = new JSONObject(data);
					groupId = (String) jObject.get("group_id");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
				RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);

			}

			return true;
		}
		return false;
	}

	/**
	 * Parses data and compares its "type" field exactly. optString returns "" when the field is
	 * missing, and malformed JSON returns false. For example, {"type":"12"} matches "12", while
	 * {"type":"120"} does not.
	 */
	private boolean isNotifyType(String data, String type) {
		try {
			return type.equals(new JSONObject(data).optString("type"));
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public Group getGroupInfo(final String s) {
		GetRondCloundGroupInfoBiz mGetRondCloundGroupInfoBiz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
			@Override
			public void onGetOk(GroupInfo groupInfo) {
				if (groupInfo != null) {
					mGroupName = groupInfo.getGroup_name();
					mGroupImg = groupInfo.getImage_path();
					Group group = new Group(groupInfo.getGroup_id(), groupInfo.getGroup_name(),
							Uri.parse(groupInfo.getImage_path()));
					RongIM.getInstance().refreshGroupInfoCache(group);
					RongIM.getInstance().setMessageAttachedUserInfo(true);
				}
			}

			@Override
			public void onGetFail(String errMsg, int state) {
			}
		});
		mGetRondCloundGroupInfoBiz.request(s);
		return null;
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		switch (type) {
		case BroadCastCode.EXIT_MSG_BOX:
			mGetCommunicationWorkNewsBiz.request(0, 0);
			break;
		case BroadCastCode.LOGIN:
			findViewById(R.id.rong_content).setVisibility(View.VISIBLE);
			connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
			RongIM.getInstance().setCurrentUserInfo(new UserInfo(DaoSharedPreferences.getInstance().getCurrentTokenCode(),
					DaoSharedPreferences.getInstance().getUserInfo().nickname,
					Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
			RongIM.getInstance().setMessageAttachedUserInfo(true);

			break;
		case BroadCastCode.LOGINOUT:
			findViewById(R.id.rong_content).setVisibility(View.GONE);
			RongIM.getInstance().logout();
			break;
		}
	}

	private void connectRongCloud(String token) {
		Log.e("LLJ", "CommunicationFragment--connectRongCloud");
		// Connecting only happens in the process whose name equals the package name, so extra
		// processes of the app that create this fragment never open a second connection.
		if (getActivity().getApplicationInfo().packageName
				.equals(App.getCurProcessName(getActivity().getApplicationContext()))) {

			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					// Requests a new token; its success callback stores it and reconnects if the
					// client is disconnected.
					mGetTokenBiz.request();
					if (RongCloudEvent.getInstance() != null) {
						RongCloudEvent.getInstance().setOtherListener();
					}
					Log.e("LLJ", "CommunicationFragment--onTokenIncorrect");
					ToastUtil.show(getActivity(), "获取融云token失败");
				}

				@Override
				public void onSuccess(String userid) {
					// The user id returned by the server, with the locally stored nickname and
					// avatar, becomes the current user attached to outgoing messages.
					RongIM.getInstance().setCurrentUserInfo(
							new UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname,
									Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
					RongIM.getInstance().setMessageAttachedUserInfo(true);
					if (RongCloudEvent.getInstance() != null) {
						RongCloudEvent.getInstance().setOtherListener();
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode code) {
					Log.e("LLJ", "CommunicationFragment--onError" + code);
				}

			});
		}
	}

	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
		// Most states are only logged. Being kicked offline opens the re-login dialog, and
		// TOKEN_INCORRECT requests a new token.
		switch (status) {
		case CONNECTED://连接成功
			LogUtil.error(CommunicationFragment.class, "链接成功");
			break;
		case DISCONNECTED://断开连接
			LogUtil.error(CommunicationFragment.class, "断开链接");
			break;
		case CONNECTING://连接中
			LogUtil.error(CommunicationFragment.class, "链接中");
			break;
		case NETWORK_UNAVAILABLE://网络不可用
			LogUtil.error(CommunicationFragment.class, "网络不可用");
			break;
		case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
			LogUtil.error(CommunicationFragment.class, "用户账户在其他设备登录，本机会被踢掉线");
			/*---------------判断用户登录设备---------------*/
			new Thread(new Runnable() {
				public void run() {
					try {
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case SERVER_INVALID://服务器不可用
			LogUtil.error(CommunicationFragment.class, "服务器不可用");
			break;
		case TOKEN_INCORRECT://token有问题
			mGetTokenBiz.request();
			LogUtil.error(CommunicationFragment.class, "TOKEN_INCORRECT   token有问题");
			break;
		}
	}
	
	/**
	 * Message 0 shows the kicked-offline dialog; message 1 requests a fresh token.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mCustomDialog == null) {
					// The dialog cannot be cancelled, so the user must confirm and go through the
					// logout path.
					mCustomDialog = new CustomDialog.Builder(getActivity()).setMessage("您的账号已在其他设备登录").setCancelable(false).setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Clears the stored token code, IM token and login flag before
									// broadcasting LOGINOUT, so receivers already see a logged-out
									// state. It then logs the client out, clears private and group
									// conversations, and opens LoginActivity with request code 35.
									DaoSharedPreferences.getInstance().setCurrentTokenCode("");
									DaoSharedPreferences.getInstance().setRongCloudToken("");
									DaoSharedPreferences.getInstance().setIsLogin(false);
									sendBroadcast(BroadCastCode.LOGINOUT);
									RongIMClient.getInstance().logout();
									RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
										@Override
										public void onError(RongIMClient.ErrorCode code) {
											Log.e("LLJ", "退出登录，清空聊天记录失败");
										}

										@Override
										public void onSuccess(Object result) {
											Log.e("LLJ", "退出登录，清空聊天记录成功");
										}

									}, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
									startActivityForResult(LoginActivity.class, 35);
								}
							}).create();
				}
				mCustomDialog.show();
				break;
			case 1:
				mGetTokenBiz.request();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the row index in the popup list, compared with the TAB_ constants; each row
		// opens its own screen with its own extras.
		switch (position) {
		case TAB_OA:
			startIntent(CaptureActivity.class);
			break;
		case TAB_NEARBY:
			Intent intent = new Intent(getActivity(), CommunicationPaymentActivity.class);
			intent.putExtra("extra:jump_to_home_shop_type", 2);
			startActivity(intent);
			break;
		case TAB_CONTACT:
			Intent inte = new Intent(getActivity(), CommuAddGroupChatActivity.class);
			inte.putExtra("extra:is_new_group", true);
			startActivity(inte);
			break;
		case TAB_MOMENTS:
			Intent intent4 = new Intent(getActivity(), SettingBusinessCardActivity.class);
			// Passes the logged-in member's id from the stored profile.
			intent4.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
			startActivity(intent4);
			break;
		}
		// Runs after every row, so the popup always closes even for a position with no case.
		mBelowView.dismissBelowView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Lets onResume tell the first resume, right after initialize has already sent both
		// requests, from later resumes.
		isPause = true;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Skipped on the first resume to avoid sending the initialize requests twice; after any
		// pause, both counts are requested again.
		if (isPause) {
			mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
			if(mGetUnReadCountBiz != null){
				mGetUnReadCountBiz.request();
			}
		}
	}
	
}
