/*
 * Shows one member's moments in a pull-to-refresh list with a profile header, and lets the user
 * comment on moments or replies, delete moments and replies, replace the cover image, and open
 * that member's settings screen. initialize wires each network helper to its callbacks, then
 * requests page 0 of the moments and the member detail; a successful detail fetch in turn requests
 * the privacy settings. Paging state (mPageNum, mMoments, mNoMoreData) is shared by the list
 * callback, onRefresh, onLastItemVisible and onReceiveBroadcast, and every reload resets it to
 * page 0 before requesting. The reply bar's target is held in mSelectMoment and
 * mCurrentSelectReply between onShow and the send action.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationDetailAdapter;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.biz.AddMomentReplyBiz;
import com.app.xmmj.biz.DeleMomentBiz;
import com.app.xmmj.biz.DeleReplyBiz;
import com.app.xmmj.biz.GetMemberDetailNewBiz;
import com.app.xmmj.biz.GetOtherMomentsListBiz;
import com.app.xmmj.biz.MomentFileUploadBiz;
import com.app.xmmj.biz.SetMomentCoverBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.setting.biz.SettingGetPrivacyBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.SettingEditTextHintSize;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CommunicationDetailListView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for its own title buttons, header taps, adapter reply/delete events,
 * pull-to-refresh and reaching the list's end, so the adapter and list view call straight back
 * into these methods.
 */
public class CommunicationDetailActivity extends BaseActivity implements
		View.OnClickListener, CommunicationDetailListView.OnClickHeadView,
		CommunicationMomentReplyAdapter.OnShowEditTextListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Intent extra key; when true, each non-empty response is appended and paging continues, when
	 * false only the first moment of each response is kept.
	 */
	public static final String BOOL_MORE_DATA = "MORE_DATA";
	private CommunicationDetailListView mCommunicationMomentsList;
	private ImageView mBackIv;
	private TextView mTitleTv;
	private ImageView mRightIv;
	private EditText mReplyEt;
	private RelativeLayout mCommentRela;
	/**
	 * Page index for the next list request: starts at 0, goes up by one only after a non-empty
	 * page in more-data mode, and is set back to 0 on every reload.
	 */
	private int mPageNum = 0;
	private CommunicationDetailAdapter mAdapter;
	/**
	 * Accumulated moments, the same list instance handed to both the list view and the adapter
	 * after each response.
	 */
	private List<Moments> mMoments;
	private String mMemberIdString;
	/**
	 * Taken from the intent (default 1 when absent) and copied into the fetched MemberDetail so
	 * the settings screen receives it.
	 */
	private int applyStatus;
	private String applyId;
	private boolean moreData;
	/**
	 * Set when a response comes back empty; stops onLastItemVisible from requesting further pages
	 * until a reload clears it.
	 */
	private boolean mNoMoreData;
	private GetOtherMomentsListBiz mGetMomentsListBiz;
	private MomentFileUploadBiz mFileUploadBiz;

	private SetMomentCoverBiz mSetMomentCoverBiz;
	private GetMemberDetailNewBiz mBiz;

	private String title;
	private SettingGetPrivacyBiz privacyBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {

		// Only the layout is set here; views are looked up in findView and wired in initialize.
		setContentView(R.layout.communication_detail_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.txt_title);
		mTitleTv.setTextColor(Color.BLACK);
		mBackIv = (ImageView) findViewById(R.id.img_back);
		mBackIv.setVisibility(View.VISIBLE);
		mBackIv.setImageResource(R.drawable.back_btn);
		mBackIv.setOnClickListener(this);
		mRightIv = (ImageView) findViewById(R.id.img_right);
		mRightIv.setImageResource(R.drawable.icon_setting);
		mRightIv.setOnClickListener(this);
		// Kept hidden until the member detail shows a friend who is not the current user and no
		// title extra was passed.
		mRightIv.setVisibility(View.GONE);
		mReplyEt = (EditText) findViewById(R.id.group_discuss);
		((RelativeLayout) findViewById(R.id.title_layout))
				.setBackgroundResource(R.color.white);
		mCommunicationMomentsList = (CommunicationDetailListView) findViewById(R.id.list_view);
		// mScrollListener is an instance field initializer, so it is already set when this runs.
		mCommunicationMomentsList.setOnScrollListener(mScrollListener);
		mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	@Override
	protected void initialize() {
		mTitleTv.setText("详细资料");
		mMoments = new ArrayList<Moments>();
		mMemberIdString = getIntent().getStringExtra("extra:member_id");
		// With no "extra:apply_status" in the intent, applyStatus falls back to 1.
		applyStatus = getIntent().getIntExtra("extra:apply_status", 1);
		applyId = getIntent().getStringExtra("extra:id");
		moreData = getIntent().getBooleanExtra(BOOL_MORE_DATA, false);
		title = getIntent().getStringExtra("extra:name");
		LogUtil.info(getClass(), "mMemberIdString=" + mMemberIdString
				+ ",applyStatus=" + applyStatus + ",applyId=" + applyId
				+ ",moreData=" + moreData+",title="+title);
		if (!TextUtils.isEmpty(title)) {
			mTitleTv.setText(title);
		}

		// Keeps the keyboard down on entry; the reply bar only gains focus through onShow.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mAdapter = new CommunicationDetailAdapter(this, this);
		mCommunicationMomentsList.setAdapter(mAdapter);
		mCommunicationMomentsList.setOnClickHeadView(this);
		mCommunicationMomentsList.setOnRefreshListener(this);
		mCommunicationMomentsList.setOnLastItemVisibleListener(this);
		mCommunicationMomentsList.setLookMore(moreData);

		mGetMomentsListBiz = new GetOtherMomentsListBiz(
				new GetOtherMomentsListBiz.OnGetOtherListener() {

					@Override
					public void onSuccess(List<Moments> dataSource, Member member) {
						// Ends the pull-to-refresh indicator before the data is applied.
						mCommunicationMomentsList.onRefreshComplete();
						if (!CollectionUtil.isEmpty(dataSource)) {
							// Example: in more-data mode page 0 returning 10 moments gives 10 rows
							// and mPageNum 1, so the next request asks for page 1; otherwise only
							// dataSource[0] is added, so a reload shows a single moment.
							if (moreData) {
								mMoments.addAll(dataSource);
								mPageNum++;
								mNoMoreData = false;
							} else {
								mMoments.add(dataSource.get(0));
							}
						} else {
							// An empty response marks the end of the data in either mode; the list
							// itself is left unchanged.
							mNoMoreData = true;
						}
						mCommunicationMomentsList.SetDataSource(mMoments);
						mAdapter.setDataSource(mMoments);
						if (mMoments.size() > 0) {
							mCommunicationMomentsList.showEmptyView(false);
						} else {
							mCommunicationMomentsList.showEmptyView(true);
						}

						// The header is rebuilt from the returned member on every successful
						// response, including later pages.
						mCommunicationMomentsList.initView(
								CommunicationDetailActivity.this, member);
					}

					@Override
					public void onFail(String errorMsg, int code) {
						// Failure also ends the refresh indicator; the list and paging state are
						// left as they were.
						mCommunicationMomentsList.onRefreshComplete();
						ToastUtil.show(CommunicationDetailActivity.this,
								errorMsg);
					}
				});
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);
		mFileUploadBiz = new MomentFileUploadBiz(
				new MomentFileUploadBiz.OnFileUploadListener() {

					@Override
					public void onUploadSuccess(List<AlbumInfo> dataSource) {
						dismissCannotTouchDialog();
						// onPictureSelected uploads a single file, so the first album entry is the
						// new cover; the blocking dialog is already dismissed before the cover
						// request is sent.
						mSetMomentCoverBiz.request(dataSource.get(0).id);
					}

					@Override
					public void onUploadFail(String errorMsg, int code) {
						dismissCannotTouchDialog();
						ToastUtil.show(CommunicationDetailActivity.this,
								errorMsg);
					}
				});
		mSetMomentCoverBiz = new SetMomentCoverBiz(
				new SetMomentCoverBiz.OnSetListener() {

					@Override
					public void onSetSuccess(String obj) {
						ToastUtil.show(CommunicationDetailActivity.this,
								"设置成功");
						// onReceiveBroadcast below handles this code by reloading the moments from
						// page 0.
						BaseUtils.sendBroadcast(
								CommunicationDetailActivity.this, BroadCastCode.COMMUNICATION_REFRESH);
					}

					@Override
					public void onSetFail(String errorMsg, int code) {
						ToastUtil.show(CommunicationDetailActivity.this,
								errorMsg);
					}
				});
		mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {

			@Override
			public void onSetSuccess(String obj) {
				// A full reload from page 0 replaces the list so the deleted moment disappears.
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationDetailActivity.this, "删除朋友圈成功");
			}

			@Override
			public void onSetFail(String errorMsg, int code) {
				ToastUtil.show(CommunicationDetailActivity.this, errorMsg);
			}
		});
		mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {

			@Override
			public void onSetSuccess(String obj) {
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationDetailActivity.this, "删除成功");
			}

			@Override
			public void onSetFail(String errorMsg, int code) {
				ToastUtil.show(CommunicationDetailActivity.this, errorMsg);
			}
		});
		mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's Done action sends the reply just like the submit button.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					replyEvent();
					return true;
				}
				return false;
			}
		});
		mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {

			@Override
			public void onGetSuccess(MemberDetail obj) {
				// The intent's apply status and id overwrite the fetched values before the detail
				// is stored for the settings screen.
				obj.apply_status = applyStatus;
				obj.apply_id = applyId;
				mMemberDetail = obj;
				mCommunicationMomentsList.setHeadNum(mMemberDetail);
				// Only friend == 1 counts as a friend.
				mIsFriend = obj.friend == 1;
				if (mIsFriend) {
					// The settings icon appears only for a friend whose member id differs from the
					// logged-in user's and when no title extra was passed.
					if (!mMemberIdString.equals(DaoSharedPreferences
							.getInstance().getUserInfo().member_id)) {
						if (TextUtils.isEmpty(title)) {
							mRightIv.setVisibility(View.VISIBLE);
						}
					}
				} else {
					mRightIv.setVisibility(View.GONE);
				}
				mAdapter.setFriend(mIsFriend);
				// The privacy request is sent only after the member detail succeeds.
				privacyBiz.request(mMemberIdString);
			}

			@Override
			public void onGetFail(String errorMsg, int code) {
				ToastUtil.show(mContext, errorMsg);
			}
		});
		mBiz.request(mMemberIdString);
		
		privacyBiz = new SettingGetPrivacyBiz(
				new SettingGetPrivacyBiz.GetPrivacyListener() {

					@Override
					public void onSuccess(PrivacyBean obj) {
						if (obj != null) {
							// The privacy settings decide which header parts respond to taps.
							mCommunicationMomentsList.setClickable(obj);
						}
					}

					@Override
					public void onFail(String errorMsg, int code) {
						ToastUtil.show(mContext, errorMsg);
					}
				});
	}

	private InputMethodManager mImm;
	/**
	 * Moment being commented on, set in onShow and read when the reply is sent.
	 */
	private Moments mSelectMoment;
	private String mMid;
	private DeleMomentBiz mDeleMomentBiz;
	/**
	 * Shared by onShow, where null means commenting on the moment itself, and onDeleReply, where
	 * it holds the reply to delete; each call overwrites it.
	 */
	private Replay mCurrentSelectReply;
	private DeleReplyBiz mDeleReplyBiz;
	private boolean mIsFriend;
	private MemberDetail mMemberDetail;
	/**
	 * False while an add-reply request is in flight; both callbacks set it back so a repeated tap
	 * cannot send the same reply twice.
	 */
	private boolean isReplyFinish = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_right:
			// The icon does nothing until the member detail has arrived.
			if (null == mMemberDetail) {
				return;
			}
			Intent intent = new Intent(mContext,
					RongPersonSettingActivity.class);
			intent.putExtra("extra:user_info", mMemberDetail);
			// Request code 147 is matched in onActivityResult, which then broadcasts
			// DELETE_FRIEND_BROADCAST.
			startActivityForResult(intent, 147);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDeleReply(Replay reply) {
		// Stored in a field so the confirm button's callback can read it after the dialog is
		// shown.
		mCurrentSelectReply = reply;
		new CustomDialog
				.Builder(this)
				.setMessage("确定要删除该条评论吗？")
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mDeleReplyBiz
										.request(mCurrentSelectReply.id);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	@Override
	public void onShow(Moments moment, Replay replay) {
		mSelectMoment = moment;
		// A null reply makes replyEvent comment on the moment; otherwise the comment is addressed
		// to that reply's author.
		mCurrentSelectReply = replay;
		mCommentRela.setVisibility(View.VISIBLE);
		mReplyEt.setFocusableInTouchMode(true);
		mReplyEt.requestFocus();
		String replayStr = "";
		// Hint is empty for a comment on the moment and "回复：" plus the nickname for a reply, shown
		// at size 14.
		if (replay != null) {
			replayStr = "回复：" + replay.nickname;
		}
		SettingEditTextHintSize.SetHintSize(mReplyEt, replayStr, 14);
		// The submit listener is set again on every onShow; it always calls replyEvent, which
		// reads the current targets.
		findViewById(R.id.group_discuss_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						replyEvent();
					}
				});
	}

	private void replyEvent() {
		// Which request is sent depends only on whether a reply target was chosen in onShow.
		if (mCurrentSelectReply == null) {
			replyMoment();
		} else {
			replyComment();
		}
	}

	/** 回复评论 */
	private void replyComment() {
		// Trim only for the emptiness check, so whitespace-only input is rejected, while the text
		// is sent untrimmed.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		// Drops the tap while an earlier reply request has not yet called back.
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {

			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
				mCommentRela.setVisibility(View.GONE);
				// The window token is read when the callback runs, after the request completes.
				mImm.hideSoftInputFromWindow(mReplyEt
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onAddFail(String errorMsg, int code) {
				isReplyFinish = true;
				ToastUtil.show(CommunicationDetailActivity.this, errorMsg);
			}
		}).request(mSelectMoment.mid, mReplyEt.getText().toString(),
				mCurrentSelectReply.member_id);
	}

	/** 评论朋友圈 */
	private void replyMoment() {
		// Same blank-input rule as replyComment.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {

			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
			}

			@Override
			public void onAddFail(String errorMsg, int code) {
				isReplyFinish = true;
				ToastUtil.show(CommunicationDetailActivity.this, errorMsg);
			}
		}).request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
	}

	@Override
	public void onDeleMoment(String mid) {
		// Stored in a field so the confirm button's callback can read it.
		mMid = mid;
		new CustomDialog
				.Builder(this)
				.setMessage("确定要删除该条朋友圈吗？")
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mDeleMomentBiz.request(mMid);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();

	}

	@Override
	public void onDismiss() {
		// INVISIBLE keeps the bar's layout space, unlike the GONE used after a send or a touch
		// scroll.
		mCommentRela.setVisibility(View.INVISIBLE);
		mReplyEt.setFocusableInTouchMode(false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mNoMoreData = false;
		mPageNum = 0;
		if (!CollectionUtil.isEmpty(mMoments)) {
			mMoments.clear();
		}
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);
	}

	@Override
	public void onLastItemVisible() {
		// Paging past the first response happens only in more-data mode; mPageNum already points
		// at the next page because onSuccess advanced it.
		if (moreData) {
			if (!mNoMoreData) {
				mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			} else {
				ToastUtil.show(this, "已加载全部，没有更多数据");
			}
		}
	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// The adapter is marked busy only while flinging; idle and touch scrolling clear the
			// flag.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mAdapter.setFlagBusy(false);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.setFlagBusy(false);
				// Starting a touch scroll closes the reply bar and hides the keyboard.
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mAdapter.setFlagBusy(true);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	public void onClickBg() {
		// Picking a photo here returns through onActivityResult, which crops it and hands the
		// result to mPhotoListener.
		new TakePhotoDialog(CommunicationDetailActivity.this).showDialog(false,
				"");
	}

	/**
	 * Saves the cropped bitmap as moments_bg.png, shows it in the header at once, uploads it as
	 * "moment_cover", and blocks touches until the upload callback dismisses the dialog.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap mCropPhotoBitmap) {
			if (null == mCropPhotoBitmap) {
				return;
			}

			Bitmap bitma = mCropPhotoBitmap;

			List<String> imgFiles = new ArrayList<String>();
			imgFiles.add(ImageUtil.saveBitmap(CommunicationDetailActivity.this,
					bitma, 0, null, "moments_bg.png", true));
			mCommunicationMomentsList.setHeadBg(mCropPhotoBitmap);

			mFileUploadBiz.request(imgFiles, "moment_cover");

			showCannotTouchDialog();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; any other result code is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
				// Gallery and camera results both go to the crop screen at 360 by 360.
				Uri takePhotoUri = data.getData();
				CommonCropPhotoUtil.startCropActivity(takePhotoUri,
						CommunicationDetailActivity.this, 360, 360);
				break;
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
				CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil
						.mTempPhotoPath), CommunicationDetailActivity.this,
						360, 360);
				break;
			case UCrop.REQUEST_CROP:
				CommonCropPhotoUtil.handleCropResult(data,
						CommunicationDetailActivity.this, mPhotoListener);
				break;
			case UCrop.RESULT_ERROR:
				CommonCropPhotoUtil.handleCropError(data,
						CommunicationDetailActivity.this);
				break;
			// Code 104 reloads the moments from page 0.
			case 104:
				onRefresh(mCommunicationMomentsList);
				break;
			case 147:
				sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
				break;
			}
			break;
		}
	}

	private Dialog mCannotTouchDialog;

	/**
	 * The dialog is created on first use and reused; it is shown only if not already visible, so
	 * repeated calls never stack dialogs.
	 */
	private void showCannotTouchDialog() {
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this,
					R.string.release_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// Each handled broadcast resets paging and reloads page 0; DELETE_FRIEND_BROADCAST also
		// refetches the member detail so the friend state and settings icon are updated.
		switch (type) {
		case BroadCastCode.RELEASE_MOVIE_SUCCESS:
			mNoMoreData = false;
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			break;
		case BroadCastCode.MOMENTS_SHOW_STORE:
		case BroadCastCode.COMMUNICATION_REFRESH:
			mNoMoreData = false;
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			break;
		case BroadCastCode.DELETE_FRIEND_BROADCAST:
			mNoMoreData = false;
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			mBiz.request(mMemberIdString);
			break;
		}
	}
}
