/*
 * Shows the profile of another member, either one who sent the current user a friend request or
 * one the user may add, and drives the accept or add action. `initialize` reads the intent extras
 * and sets the button label. It then requests the member detail through `GetMemberDetailNewBiz`
 * and fills the views bound in `findView` when the detail arrives, so `findView` must already have
 * run. Accepting goes through `AcceptFriendBiz`, then sends a private text message through the
 * RongIM client, asks for a conversation-list refresh and opens the contacts screen. The album,
 * moments, work and card rows open their screens only once the detail has loaded and both of its
 * privacy flags are "0".
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.AcceptFriendBiz;
import com.app.xmmj.biz.GetMemberDetailNewBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;

public class RongApplyFriendPersonDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTitleTv;
	private ImageView mBackIv, img_right;
	private CheckBox mMomentCb, mAlbumCb;

	private ImageView mHeadIv;
	private TextView mNameTv;
	private TextView mNickTv;
	private TextView mPhoneTv;
	private Button mAcceptBtn;
	private Button mRealBtn;
	private Button mVipBtn;

	/**
	 * Id of the member shown; it is used for the detail request, as the target of the welcome
	 * message and in the add-friend intent.
	 */
	private String mMemberId;
	/**
	 * Id of the friend-request message; accepting sends this id, not the member id.
	 */
	private String mMessageId;
	private UserInfo mDetailInfo;
	private GetMemberDetailNewBiz mBiz;
	private AcceptFriendBiz mAcceptFriendBiz;
	private ImageLoader mImageLoader;
	/**
	 * Whole detail response, kept even when its `member` is null; the privacy-gated rows check
	 * this field, not `mDetailInfo`.
	 */
	private MemberDetail mMemberDetail;
	/**
	 * 1 means this screen answers an incoming request; any other value means the user is adding
	 * this member.
	 */
	private int mAddNewFriendType;
	/**
	 * Only used when not answering a request: 2 shows the waiting label, 0 or -1 lets the user
	 * send a request, and other values only show a wait toast.
	 */
	private int mApplyStatus;
	/**
	 * Local on/off state for the moment switch icon; it starts off, and nothing reads it outside
	 * the `look_cb` click.
	 */
	private boolean mIsCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		this.setContentView(R.layout.rong_stranger_person_detail_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) this.findViewById(R.id.txt_title);
		mTitleTv.setText("详细资料");

		mBackIv = (ImageView) this.findViewById(R.id.img_back);
		mBackIv.setVisibility(View.VISIBLE);
		img_right = (ImageView) this.findViewById(R.id.img_right);
		img_right.setImageResource(R.drawable.icon_more);
		img_right.setVisibility(View.GONE);
		mHeadIv = (ImageView) this.findViewById(R.id.avatar_iv);
		mNameTv = (TextView) this.findViewById(R.id.name_tv);
		mNickTv = (TextView) this.findViewById(R.id.nick_tv);
		mPhoneTv = (TextView) this.findViewById(R.id.phone_tv);
		mAcceptBtn = (Button) this.findViewById(R.id.add_btn);
		mAcceptBtn.setText("接受");
		mBackIv.setOnClickListener(this);
		mAcceptBtn.setOnClickListener(this);

		mRealBtn = (Button) this.findViewById(R.id.real_btn);
		mVipBtn = (Button) this.findViewById(R.id.vip_btn);
		mMomentCb = (CheckBox) this.findViewById(R.id.look_cb);
		mAlbumCb = (CheckBox) this.findViewById(R.id.album_cb);

		mMomentCb.setOnClickListener(this);
		mAlbumCb.setOnClickListener(this);
		mHeadIv.setOnClickListener(this);

		findViewById(R.id.moment_rl).setOnClickListener(this);
		findViewById(R.id.album_rl).setOnClickListener(this);
		findViewById(R.id.oa_rl).setOnClickListener(this);
		findViewById(R.id.card_rl).setOnClickListener(this);
	}

	@Override
	protected void initialize() {

		mImageLoader = new ImageLoader(this);

		mMemberId = getIntent().getStringExtra("extra:member_id");
		// Both ints default to 1 when the extra is missing, so a bare intent opens the screen in
		// accept mode.
		mAddNewFriendType = getIntent().getIntExtra("extra:add_new_friend", 1);
		mApplyStatus = getIntent().getIntExtra("extra:apply_status", 1);
		mMessageId = getIntent().getStringExtra("extra:message_id");

		// Example: type 2 with status 2 shows the waiting label, type 2 with status 0 shows the
		// add label, and type 1 always shows the accept label whatever the status is.
		if (mAddNewFriendType == 1) {
			mAcceptBtn.setText("接受");
		} else {
			if (mApplyStatus == 2) {
				mAcceptBtn.setText("等待验证");
			} else {
				mAcceptBtn.setText("添加");
			}
		}

		mBiz = new GetMemberDetailNewBiz(
				new GetMemberDetailNewBiz.OnGetMemberListener() {

					@Override
					public void onGetSuccess(MemberDetail detail) {

						// The views are filled only when `detail.member` is present; a detail
						// without a member still enables the privacy-gated rows.
						mDetailInfo = detail.member;
						mMemberDetail = detail;

						if (mDetailInfo != null) {

							mNameTv.setText(TextUtils.isEmpty(mDetailInfo.name) ? "无实名"
									: mDetailInfo.name);
							mNickTv.setText(!TextUtils
									.isEmpty(mDetailInfo.nickname) ? "昵称："
									+ mDetailInfo.nickname : "昵称：");
							mPhoneTv.setText(!TextUtils
									.isEmpty(mDetailInfo.member_name) ? "手机号："
									+ mDetailInfo.member_name : "手机号：");

							// The default head is set first, so the placeholder shows until
							// `DisplayImage` finishes loading the avatar.
							mHeadIv.setImageResource(R.drawable.com_default_head_ic);
							mImageLoader.DisplayImage(mDetailInfo.avatar,
									mHeadIv, null, false, true);

							// Only auth 1 counts as verified; every other value, 0 included, gets
							// the unverified look.
							if (mDetailInfo.auth == 1) {
								mRealBtn.setBackgroundResource(R.drawable.rong_detail_real_bg);
								mRealBtn.setText("已实名");
							} else {
								mRealBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
								mRealBtn.setText("未实名");
							}

							// Only vip 0 is an ordinary user; any non-zero value shows the VIP
							// badge.
							if (mDetailInfo.vip == 0) {
								mVipBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
								mVipBtn.setText("普通用户");
							} else {
								mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
								mVipBtn.setText("VIP会员");
							}

						}
					}

					@Override
					public void onGetFail(String msg, int code) {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this, msg);
					}
				});

		// The detail request starts right away, before the accept biz is built; that biz is only
		// needed once the button is clicked.
		mBiz.request(mMemberId);

		mAcceptFriendBiz = new AcceptFriendBiz(
				new AcceptFriendBiz.OnAcceptListener() {

					@Override
					public void onAcceptSuccess() {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this, "已接受好友申请");
						// The welcome message goes to the member only after the server has
						// accepted the request.
						sendtextmsg(mMemberId);
					}

					@Override
					public void onAcceptFail(String msg, int code) {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this, msg);
					}
				});
	}

	/**
	 * Sends a fixed text to `str` as a private conversation. On success it requests the
	 * conversation list, but it starts the contacts screen at once without waiting for that
	 * callback. The refresh broadcast goes out only if the list request succeeds. A send error is
	 * only logged, and the user stays on this screen.
	 */
	private void sendtextmsg(String str) {
		TextMessage myTextMessage = TextMessage.obtain("我通过了你的朋友验证请求，现在我们可以开始聊天了\n");
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, str,
				myTextMessage, null, null,
				new RongIMClient.SendMessageCallback() {
					@Override
					public void onError(Integer messageId, RongIMClient.ErrorCode e) {
						Log.e("monkey", "消息发送失败");
					}

					@Override
					public void onSuccess(Integer messageId) {
						Log.e("monkey", "消息发送成功");
						RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								Log.e("getConversationList", errorCode + "");
							}

							@Override
							public void onSuccess(List<Conversation> conversations) {
								Log.e("getConversationList", conversations.toString());
								BaseUtils.sendBroadcast(RongApplyFriendPersonDetailActivity.this, BroadCastCode.REFRESH_CONVERSATIONLIST);
							}
						});
						startIntent(CommunicationContactsActivity.class);
					}
				}, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				this.finish();
				break;
			case R.id.add_btn:
				// In accept mode the click does nothing unless both the member id and the message
				// id are non-empty. It is also refused when the member id equals the stored user's
				// own `member_id`.
				if (mAddNewFriendType == 1) {
					if (!TextUtils.isEmpty(mMemberId)
							&& !TextUtils.isEmpty(mMessageId)) {
						if (mMemberId
								.equals(DaoSharedPreferences.getInstance()
										.getUserInfo().member_id)) {
							ToastUtil.show(RongApplyFriendPersonDetailActivity.this, "不能自己添加自己哦~");
							return;
						}
						mAcceptFriendBiz.request(mMessageId);
					}
				} else {
					// Statuses 0 and -1 open the say-hello screen in add mode (`add_new_friend` 2,
					// `is_check` true); any other status, for example 1 or 2, only shows a wait
					// toast.
					if (mApplyStatus == 0 || mApplyStatus == -1) {
						Intent intent = new Intent(this, RongAddFriendSayHelloActivity.class);
						intent.putExtra("extra:member_id", mMemberId);
						intent.putExtra("extra:is_check", true);
						intent.putExtra("extra:add_new_friend", 2);
						startActivity(intent);
					} else {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this, "请等待对方通过验证");
					}
				}
				break;
			case R.id.look_cb:// toggles the switch icon
				if (!mIsCheck) {
					mMomentCb.setButtonDrawable(R.drawable.switch_open_ic);

				} else {
					mMomentCb.setButtonDrawable(R.drawable.switch_close_ic);
				}
				// The flag flips after the icon is chosen, so the first click shows the open icon
				// and the second shows the closed one.
				mIsCheck = !mIsCheck;
				break;
			case R.id.album_rl:
				// Before the detail response arrives this click does nothing. Afterwards it opens
				// the album only when `hasAuthLook` and `moment_friend_open` are both "0", and
				// otherwise shows a not-allowed toast.
				if (mMemberDetail != null) {
					if ("0".equals(mMemberDetail.hasAuthLook)
							&& mMemberDetail.moment_friend_open.equals("0")) {
						Intent i = new Intent(this, RongAlbumActivity.class);
						i.putExtra("extra:from_where", 2);
						// Uses the member id from the loaded detail rather than `mMemberId` from
						// the intent.
						i.putExtra("extra:member_id",mDetailInfo.member_id);
						startActivity(i);
					} else {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this,
								R.string.the_other_side_does_not_allow_you_to_view);
					}
				}
				break;
			case R.id.avatar_iv:
				if (mDetailInfo != null && mDetailInfo.avatar != null) {
					Intent intent = new Intent(
							RongApplyFriendPersonDetailActivity.this,
							com.app.xmmj.activity.ImagePagerActivity.class);
					// The pager gets a one-element array with start index 0, so it shows only the
					// current avatar.
					String[] imgs_real = new String[] { mDetailInfo.avatar };
					intent.putExtra("image_urls", imgs_real);
					intent.putExtra("image_index", 0);
					RongApplyFriendPersonDetailActivity.this.startActivity(intent);
				}
				break;
			case R.id.moment_rl:
				// Same gate as the album row: nothing happens until the detail loads, then both
				// flags must be "0".
				if (mMemberDetail != null) {
					if ("0".equals(mMemberDetail.hasAuthLook)
							&& mMemberDetail.moment_friend_open.equals("0")) {
						Intent i = new Intent(this, CommunicationOtherMomentsActivity.class);
						i.putExtra("extra:member_id", mDetailInfo.member_id);
						// Opens the moments screen with `is_friend` false, since this member is
						// not yet a friend here.
						i.putExtra("extra:is_friend", false);
						startActivity(i);
					} else {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this, R.string.the_other_side_does_not_allow_you_to_view);
					}
				}
				break;
			case R.id.oa_rl:
				// Same two-flag gate as the album and moments rows, leading to the member's work
				// screen.
				if (mMemberDetail != null) {
					if ("0".equals(mMemberDetail.hasAuthLook)
							&& mMemberDetail.moment_friend_open.equals("0")) {
						Intent i = new Intent(this, RongPersonWorkActivity.class);
						i.putExtra("extra:member_id", mDetailInfo.member_id);
						startActivity(i);
					} else {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this,
								R.string.the_other_side_does_not_allow_you_to_view);
					}
				}
				break;
			case R.id.card_rl:
				// Same two-flag gate, leading to the member's business-card settings screen.
				if (mMemberDetail != null) {
					if ("0".equals(mMemberDetail.hasAuthLook)
							&& mMemberDetail.moment_friend_open.equals("0")) {
						Intent i = new Intent(this, SettingBusinessCardActivity.class);
						i.putExtra("extra:member_id", mDetailInfo.member_id);
						startActivity(i);

					} else {
						ToastUtil.show(RongApplyFriendPersonDetailActivity.this,
								R.string.the_other_side_does_not_allow_you_to_view);
					}
				}
				break;
			default:
				break;
		}
	}

}
