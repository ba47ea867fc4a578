/*
 * Shows another member's profile header and their moments in a pull-to-refresh list. From this
 * screen the viewer can reply to a moment or to a reply, delete moments and replies, replace the
 * moment cover image, and open a settings screen for friends. initialize() reads the intent extras
 * and creates one request object per server call. Each request's callbacks update the shared
 * paging state (mMoments, mPageNum, mNoMoreData), which is also reset by refresh, load-more and
 * broadcast handlers. The cover flow runs onClickBg, then picking or taking a photo, then
 * cropping, then mPhotoListener, then the upload, then the set-cover request, then a
 * COMMUNICATION_REFRESH broadcast.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
 * 他人个人信息详情界面
 */
public class RongStrangerPersonDetailActivity extends BaseActivity implements View.OnClickListener,
		CommunicationDetailListView.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Intent extra key. When true, the list pages through all of the member's moments. When false,
	 * only the first moment of each response is kept and load-more does nothing.
	 */
	public static final String BOOL_MORE_DATA = "MORE_DATA";//是否显示的是更多数据
	private DeleMomentBiz mDeleMomentBiz;
	private DeleReplyBiz mDeleReplyBiz;
	// 控件
	private TextView mTitleTv;
	private ImageView mBackIv;
	private ImageView mRightIv;

	// 数据
	private List<Moments> mMoments;
	private GetOtherMomentsListBiz mGetMomentsListBiz;
	/**
	 * Page index sent with each list request. It is reset to 0 on every reload and advanced only
	 * after a non-empty page in more-data mode; for example, after pages 0 and 1 have loaded it is
	 * 2.
	 */
	private int mPageNum = 0;
	/**
	 * Set when a response comes back empty, so onLastItemVisible shows a toast instead of
	 * requesting again. It is cleared on every reload.
	 */
	private boolean mNoMoreData;
	/**
	 * Lets only one reply request be in flight at a time. Both the success and the failure
	 * callbacks set it back to true, so a failed send does not block later replies.
	 */
	private boolean isReplyFinish = true;

	private String mMemberIdString;// 用户的编号
	private MemberDetail mMemberDetail;
	/**
	 * Taken from detail.friend == 1. It decides whether the settings icon can appear and is passed
	 * on to the adapter.
	 */
	private boolean mIsFriend;// 判断两者是否是好友
	private MomentFileUploadBiz mFileUploadBiz;
	private SetMomentCoverBiz mSetMomentCoverBiz;
	private GetMemberDetailNewBiz mBiz;
	private SettingGetPrivacyBiz privacyBiz;

	// 评论输入栏
	private RelativeLayout mCommentRela;
	private EditText mReplyEt;
	/** 输入法管理器 */
	private InputMethodManager mImm;
	private String applyId;
	/**
	 * Copied into the loaded MemberDetail, together with applyId, so the settings screen receives
	 * them. It defaults to 1 when the extra is absent.
	 */
	private int applyStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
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
		// Hidden until the member detail reports a friendship.
		mRightIv.setVisibility(View.GONE);
		mReplyEt = (EditText) findViewById(R.id.group_discuss);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.title_layout);
		relativeLayout.setBackgroundResource(R.color.white);
		mCommunicationMomentsList = (CommunicationDetailListView) findViewById(R.id.list_view);
		// Marks the adapter busy while flinging, and hides the comment bar and keyboard when the
		// user starts dragging the list.
		mCommunicationMomentsList.setOnScrollListener(mScrollListener);
		mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	@Override
	protected void initialize() {
		mTitleTv.setText("详细资料");
		mMoments = new ArrayList<>();
		mMemberIdString = getIntent().getStringExtra("extra:member_id");
		applyStatus = getIntent().getIntExtra("extra:apply_status", 1);
		applyId = getIntent().getStringExtra("extra:id");
		moreData = getIntent().getBooleanExtra(BOOL_MORE_DATA, false);
		// Keeps the keyboard hidden on entry; the comment bar only takes focus through onShow.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏键盘
		mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mAdapter = new CommunicationDetailAdapter(this, this);
		mCommunicationMomentsList.setAdapter(mAdapter);
		mCommunicationMomentsList.setOnClickHeadView(this);
		mCommunicationMomentsList.setOnRefreshListener(this);
		mCommunicationMomentsList.setOnLastItemVisibleListener(this);
		mCommunicationMomentsList.setLookMore(moreData);
		mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {

			@Override
			public void onSuccess(final List<Moments> list, Member member) {
				mCommunicationMomentsList.onRefreshComplete();
				if (!CollectionUtil.isEmpty(list)) {
					if (moreData) {
						mMoments.addAll(list);
						mPageNum++;
						mNoMoreData = false;
					} else {
						// For example, a response of 10 moments adds only the first one here.
						mMoments.add(list.get(0));
					}
				} else {
					mNoMoreData = true;
				}
				mCommunicationMomentsList.SetDataSource(mMoments);
				mAdapter.setDataSource(mMoments);
				// Shows the empty view only when no moments have been collected across all loaded
				// pages.
				if (mMoments.size() > 0) {
					mCommunicationMomentsList.showEmptyView(false);
				} else {
					mCommunicationMomentsList.showEmptyView(true);
				}
				mCommunicationMomentsList.initView(RongStrangerPersonDetailActivity.this, member);
			}

			@Override
			public void onFail(String error, int errorType) {
				mCommunicationMomentsList.onRefreshComplete();
				ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
			}
		});
		// Requests page 0 straight away; the list callbacks above are already in place.
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);
		mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
			@Override
			public void onUploadSuccess(List<AlbumInfo> list) {
				dismissCannotTouchDialog();
				// mPhotoListener uploads a single file, so the first returned album id is the new
				// cover.
				mSetMomentCoverBiz.request(list.get(0).id);
			}

			@Override
			public void onUploadFail(String error, int errorType) {
				dismissCannotTouchDialog();
				ToastUtil.show(RongStrangerPersonDetailActivity.this, error);
			}
		});
		mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {

			@Override
			public void onSetSuccess(String message) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, "设置成功");
				// onReceiveBroadcast handles this code by reloading the moment list from page 0.
				BaseUtils.sendBroadcast(RongStrangerPersonDetailActivity.this, BroadCastCode.COMMUNICATION_REFRESH);
			}

			@Override
			public void onSetFail(String message, int type) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});
		mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String message) {
				// Reloads from page 0 so the deleted moment disappears. Any pages loaded beyond
				// the first are dropped.
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(RongStrangerPersonDetailActivity.this, "删除朋友圈成功");
			}

			@Override
			public void onSetFail(String message, int type) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});
		mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String message) {
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(RongStrangerPersonDetailActivity.this, "删除成功");
			}

			@Override
			public void onSetFail(String message, int type) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});
		mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action submits exactly like the submit button. Other actions
				// fall through so the default handling applies.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					replyEvent();
					return true;
				}
				return false;
			}
		});
		mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {

			@Override
			public void onGetSuccess(MemberDetail detail) {
				// Overwrites the apply fields with the values passed in the intent before the
				// detail is stored and handed to the settings screen.
				detail.apply_status = applyStatus;
				detail.apply_id = applyId;
				mMemberDetail = detail;
				mCommunicationMomentsList.setHeadNum(detail);
				mIsFriend = (detail.friend == 1);//判断是否是好友
				if (mIsFriend) {
					// The settings icon appears only for a friend who is not the logged-in user; a
					// non-friend always has it hidden.
					if (!mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
						mRightIv.setVisibility(View.VISIBLE);
					}
				}else {
					mRightIv.setVisibility(View.GONE);
				}
				mAdapter.setFriend(mIsFriend);
				// The privacy request is chained after the detail request, so it is repeated
				// whenever the detail is reloaded.
				privacyBiz.request(mMemberIdString);
			}

			@Override
			public void onGetFail(String error, int errorType) {
				ToastUtil.show(mContext, error);
			}
		});
		// privacyBiz is assigned only after this request is sent. The success callback above
		// therefore relies on arriving after initialize has returned.
		mBiz.request(mMemberIdString);
		privacyBiz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
			@Override
			public void onSuccess(PrivacyBean bean) {
				if (bean != null) {
					// A null privacy result leaves the header's clickable state unchanged.
					mCommunicationMomentsList.setClickable(bean);
				}
			}

			@Override
			public void onFail(String error, int errorType) {
				ToastUtil.show(mContext, error);
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_right://设置
			if (mMemberDetail != null) {
				Intent i = new Intent(mContext, RongPersonSettingActivity.class);
				i.putExtra("extra:user_info", mMemberDetail);
				// Request code 147. When this screen comes back with RESULT_OK, onActivityResult
				// broadcasts DELETE_FRIEND_BROADCAST, which reloads both the moments and the
				// member detail.
				startActivityForResult(i, 147);
			}
			break;
		default:
			break;
		}
	}

	private CommunicationDetailAdapter mAdapter;
	private Replay mCurrentSelectReply;
	private Moments mSelectMoment;
	private String mMid;

	@Override
	public void onDeleReply(Replay mReply) {
		mCurrentSelectReply = mReply;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("确定要删除该条评论吗？");
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDeleReplyBiz.request(mCurrentSelectReply.id);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onShow(Moments moments, Replay reply) {
		mSelectMoment = moments;
		mCurrentSelectReply = reply;
		mCommentRela.setVisibility(View.VISIBLE);
		// 显示评论栏，获取焦点
		mReplyEt.setFocusableInTouchMode(true);
		mReplyEt.requestFocus();
        String hint = reply != null ? "回复：" + reply.nickname : "";
        SettingEditTextHintSize.SetHintSize(mReplyEt, hint, 14);
		findViewById(R.id.group_discuss_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyEvent();
			}
		});
	}

	/**
	 * 回复事件
	 */
	private void replyEvent() {
		// The target chosen in onShow decides the request: no reply selected means commenting on
		// the moment.
		if (mCurrentSelectReply == null) {
			replyMoment();
		} else {
			replyComment();
		}
	}

	private void replyComment() {
		// Input that is only whitespace is rejected. The isReplyFinish check then drops taps while
		// a send is still pending.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		AddMomentReplyBiz addMomentBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {

			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onAddFail(String message, int type) {
				isReplyFinish = true;
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});
		// Sends the untrimmed text, because trim is used only for the empty check. The third
		// argument is the member id of the reply being answered.
		addMomentBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
	}

	private void replyMoment() {
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		AddMomentReplyBiz addMomentBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {

			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mCommentRela.setVisibility(View.GONE);
				// Uses the window token of whichever view currently has focus, rather than that of
				// the input field as in replyComment.
				mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
			}

			@Override
			public void onAddFail(String message, int type) {
				isReplyFinish = true;
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});
		// An empty target member id marks this as a reply to the moment itself rather than to a
		// comment.
		addMomentBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
	}

	@Override
	public void onDeleMoment(String mid) {
		// Keeps the id in a field so the confirm button deletes the moment that was tapped.
		mMid = mid;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("确定要删除该条朋友圈吗？");
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDeleMomentBiz.request(mMid);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** listView滚动监听 */
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				mAdapter.setFlagBusy(false);
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.setFlagBusy(false);
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case SCROLL_STATE_FLING:
				mAdapter.setFlagBusy(true);
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
	private boolean moreData;// 是否是显示更多的数据
	private CommunicationDetailListView mCommunicationMomentsList;

	@Override
	public void onDismiss() {
		// Hides the bar with INVISIBLE, so it keeps its layout space, whereas the scroll and send
		// paths use GONE. Disabling touch focus stops the field from grabbing input again.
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
		// Load-more is active only in more-data mode, where each successful page advances
		// mPageNum.
		if (moreData) {//如果是更多数据通知时，才需要去加载更多
			if (!mNoMoreData) {
				mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			} else {
				ToastUtil.show(this, "已加载全部，没有更多数据");
			}
		}
	}

	@Override
	public void onClickBg() {
		TakePhotoDialog dialog = new TakePhotoDialog(this);
		dialog.showDialog(false, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 选择图片
				// The picked gallery image is cropped to 360 by 360 before upload.
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 拍照
				// The camera writes to the shared temp path, which is read back here for cropping.
				CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this,
						360, 360);
				break;
			case UCrop.REQUEST_CROP:// 裁剪结果
				// A successful crop is delivered to mPhotoListener.
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;
			case UCrop.RESULT_ERROR:// 裁剪出错
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			case 147:
				sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
				break;
			case 104://刷新列表
				// Result code 104 reloads the moment list from page 0.
				onRefresh(mCommunicationMomentsList);
				break;
			}
		}
	}

	/** 选择图片处理 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fullPath, Bitmap bitmap) {
			// A null bitmap means nothing is uploaded and the header is left unchanged.
			if (bitmap != null) {
				List<String> uploadList = new ArrayList<String>();
				// The cropped bitmap is saved as moments_bg.png, and its path is the only entry in
				// the upload list.
				uploadList.add(ImageUtil.saveBitmap(RongStrangerPersonDetailActivity.this, bitmap, 0, null,
						"moments_bg.png", true));
				// 上传的时候立马更新背景，然后再更新成功的回调里面再此刷新
				mCommunicationMomentsList.setHeadBg(bitmap);// 先更新在listview再说
				mFileUploadBiz.request(uploadList, "moment_cover");
				// Blocks touches until the upload reports back; both upload callbacks dismiss this
				// dialog before the cover request is sent.
				showCannotTouchDialog();
			}
		}
	};
	private Dialog mCannotTouchDialog;

	private void showCannotTouchDialog() {
		// The dialog is created once and reused. Calling this while it is already showing does
		// nothing.
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(RongStrangerPersonDetailActivity.this,
					R.string.release_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// Safe to call before any dialog exists or after it has been dismissed.
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		switch (type) {
		case BroadCastCode.RELEASE_MOVIE_SUCCESS:
		case BroadCastCode.COMMUNICATION_REFRESH:
			mNoMoreData = false;
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			break;
		case BroadCastCode.MOMENTS_SHOW_STORE:
			mNoMoreData = false;
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
			break;
		case BroadCastCode.DELETE_FRIEND_BROADCAST://刷新动态和用户资料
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
