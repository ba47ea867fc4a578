/*
 * Shows another member's profile header and their moments in a pull-to-refresh list, with a reply
 * box and a cover-photo picker. initialize builds one business object per server call, then starts
 * the first moments request and the member-detail request. A successful member-detail result
 * stores the member, sets the friend flag, and then starts the privacy request that sets what the
 * header allows clicking. Paging uses mPageNum and mNoMoreData, and the moreData intent flag
 * decides whether a page is appended in full or only its first moment is kept. Reply, delete and
 * cover-upload results all reload the list from page 0 through onRefresh or a broadcast.
 */
package com.app.xmmj.activity;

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
 * @描述：对方朋友圈详情页
 */
public class RongPersonDetailActivity extends BaseActivity implements View.OnClickListener,
		CommunicationDetailListView.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
        PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {
	private ImageView mBackIv, mRightIv;
	private TextView mTitleTv;
	private CommunicationDetailListView mCommunicationMomentsList;
	private GetOtherMomentsListBiz mGetMomentsListBiz;
	private DeleMomentBiz mDeleMomentBiz;
	private DeleReplyBiz mDeleReplyBiz;
	private SetMomentCoverBiz mSetMomentCoverBiz;
	private MomentFileUploadBiz mFileUploadBiz;
	private SettingGetPrivacyBiz privacyBiz;
	private CommunicationDetailAdapter mAdapter;

	/**
	 * The one list of loaded moments, passed to both the list view and the adapter; it is cleared
	 * before every reload from page 0.
	 */
	private List<Moments> mMoments;
	/**
	 * The moment and reply chosen in onShow; a null reply means the next submit replies to the
	 * moment itself.
	 */
	private Moments mSelectMoment;
	private Replay mCurrentSelectReply;
	private InputMethodManager mImm;
	private RelativeLayout mCommentRela;
	private EditText mReplyEt;

	/**
	 * mMid holds the moment id between opening the delete dialog and confirming it.
	 */
	private String mMemberIdString, mMid;

	/**
	 * Paging state: mPageNum is the next page to request, and mNoMoreData becomes true once a
	 * request returns an empty list.
	 */
	private boolean mNoMoreData;
	private int mPageNum = 0;

    /**
     * Read from the intent with a default of 1 and copied onto the fetched member detail.
     */
    private int applyStatus;//申请状态
    private String applyId;

	private Dialog mCannotTouchDialog;

	private GetMemberDetailNewBiz mBiz;//获取用户信息

	private MemberDetail mMemberDetail;// 用户信息
	private boolean mIsFriend;//当前用户是否为好友

    /**
     * Intent key; when the extra is absent it reads as false, so only the first returned moment is
     * shown and reaching the list end loads nothing.
     */
    public static final String BOOL_MORE_DATA="MORE_DATA";
    private boolean moreData;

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
		mRightIv= (ImageView) findViewById(R.id.img_right);
		mRightIv.setImageResource(R.drawable.icon_setting);
		mRightIv.setOnClickListener(this);
		// Stays hidden until the member-detail callback finds the member is a friend other than
		// the signed-in user.
		mRightIv.setVisibility(View.GONE);

		mReplyEt = (EditText) findViewById(R.id.group_discuss);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.title_layout);
		title.setBackgroundResource(R.color.white);

		mCommunicationMomentsList = (CommunicationDetailListView) findViewById(R.id.list_view);
		mCommunicationMomentsList.setOnScrollListener(mScrollListener);
		mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);

	}

	@Override
	protected void initialize() {
		mTitleTv.setText("详细资料");
		mMoments = new ArrayList<>();
		// This member id drives the moments, member-detail and privacy requests.
		mMemberIdString = getIntent().getStringExtra("extra:member_id");
        applyStatus=getIntent().getIntExtra("extra:apply_status",1);
        applyId=getIntent().getStringExtra("extra:id");
        moreData=getIntent().getBooleanExtra(BOOL_MORE_DATA,false);


		// Keeps the keyboard closed when the page opens; it appears only after onShow focuses the
		// reply field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		mAdapter = new CommunicationDetailAdapter(this, this);
		mCommunicationMomentsList.setAdapter(mAdapter);
		mCommunicationMomentsList.setOnClickHeadView(this);
		mCommunicationMomentsList.setOnRefreshListener(this);
		mCommunicationMomentsList.setOnLastItemVisibleListener(this);
		mCommunicationMomentsList.setLookMore(moreData);
		mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {
			@Override
			public void onSuccess(List<Moments> list,Member user) {
				mCommunicationMomentsList.onRefreshComplete();
				// In moreData mode a non-empty page is appended and the page counter moves on, so
				// a first page of results leaves mPageNum at 1 for the next load; otherwise only
				// list.get(0) is added.
				if (!CollectionUtil.isEmpty(list)) {
				    if(moreData){
                        mMoments.addAll(list);
                        mPageNum++;
                        mNoMoreData = false;
                    }else{
				        mMoments.add(list.get(0));
                    }
				} else {
					// An empty result stops further loading; onLastItemVisible then shows a toast
					// instead of requesting.
					mNoMoreData = true;
				}
				// Both the list view and the adapter get the same list instance, so clearing it in
				// onRefresh empties both.
				mCommunicationMomentsList.SetDataSource(mMoments);
				mAdapter.setDataSource(mMoments);
				if(mMoments.size()>0){
					mCommunicationMomentsList.showEmptyView(false);
				}else{
					mCommunicationMomentsList.showEmptyView(true);
				}
				// The header is rebuilt from the returned user on every successful page, including
				// later pages.
				mCommunicationMomentsList.initView(RongPersonDetailActivity.this, user);

			}
			@Override
			public void onFail(String errorMsg, int statusCode) {
				mCommunicationMomentsList.onRefreshComplete();
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		});
		// First load, with mPageNum still 0.
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);

		// 上传封面
		mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener()
		{
			@Override
			public void onUploadSuccess(List<AlbumInfo> list)
			{
				dismissCannotTouchDialog();
				// Only the first uploaded item's id is used as the new cover.
				mSetMomentCoverBiz.request(list.get(0).id);
			}

			@Override
			public void onUploadFail(String errorMsg, int statusCode)
			{
				dismissCannotTouchDialog();
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		});
		// 设置封面
		mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.
				OnSetListener() {
			@Override
			public void onSetSuccess(String msg) {
				ToastUtil.show(RongPersonDetailActivity.this, "设置成功");
				// Sends the refresh code that onReceiveBroadcast handles by reloading from page 0.
				BaseUtils.sendBroadcast(RongPersonDetailActivity.this, BroadCastCode.COMMUNICATION_REFRESH);

			}

			@Override
			public void onSetFail(String errorMsg, int statusCode) {
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		});
		// 删除朋友圈
		mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String msg) {
				// Reloads from page 0 so the deleted moment leaves the list.
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(RongPersonDetailActivity.this, "删除朋友圈成功");
			}

			@Override
			public void onSetFail(String errorMsg, int statusCode) {
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		});
		// 删除朋友圈评论
		mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String msg) {
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(RongPersonDetailActivity.this, "删除成功");
			}

			@Override
			public void onSetFail(String errorMsg, int statusCode) {
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		});
		mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// The keyboard's Done action submits the same way as the submit button set in
				// onShow.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					replyEvent();
					return true;
				}
				return false;
			}
		});

		mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {

			@Override
			public void onGetSuccess(MemberDetail user) {
                // The apply status and id passed in the intent replace the values in the server
                // response before the detail is stored.
                user.apply_status=applyStatus;
                user.apply_id=applyId;

				mMemberDetail = user;
				mCommunicationMomentsList.setHeadNum(mMemberDetail);

				// friend == 1 marks a friend; the settings icon appears only for a friend whose id
				// differs from the stored user's member id.
				mIsFriend = user.friend == 1;
				if (mIsFriend){
					if(!mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
						mRightIv.setVisibility(View.VISIBLE);
					}
				}else{
					mRightIv.setVisibility(View.GONE);
				}
				mAdapter.setFriend(mIsFriend);
				// The privacy request runs only after member details arrive, so a failed detail
				// request leaves the header's clickable state unset.
				privacyBiz.request(mMemberIdString);
			}

			@Override
			public void onGetFail(String errorMsg, int statusCode) {
				ToastUtil.show(mContext, errorMsg);
			}
		});
		mBiz.request(mMemberIdString);

		privacyBiz=new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
			@Override
			public void onSuccess(PrivacyBean bean) {
				if(bean!=null){
					// A null privacy bean leaves the header unchanged.
					mCommunicationMomentsList.setClickable(bean);
				}
			}

			@Override
			public void onFail(String errorMsg, int statusCode) {
				ToastUtil.show(mContext, errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.img_right:
				if(mMemberDetail!=null){
					Intent intent=new Intent(mContext,RongPersonSettingActivity.class);
					intent.putExtra("extra:user_info",mMemberDetail);
					// Request code 147; a RESULT_OK return with it makes onActivityResult send
					// DELETE_FRIEND_BROADCAST.
					startActivityForResult(intent,147);
				}
				break;
		}
	}

	/**
	 * 列表滑动监听
	 *
	 */
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The adapter is marked busy only during a fling; touch scrolling also hides the reply
			// bar and keyboard.
			switch (scrollState) {
				case SCROLL_STATE_IDLE:
					mAdapter.setFlagBusy(false);
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					mAdapter.setFlagBusy(false);
					mCommentRela.setVisibility(View.GONE);
					// The list's own window token is used, since getCurrentFocus can return null
					// when no view holds focus.
					mImm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				case SCROLL_STATE_FLING:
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
	public void onDeleReply(Replay reply) {
		// The reply is kept in a field because the confirm button reads mCurrentSelectReply when
		// it is clicked.
		mCurrentSelectReply = reply;
		new CustomDialog.Builder(this).setMessage("确定要删除该条评论吗？").setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						mDeleReplyBiz.request(mCurrentSelectReply.id);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	@Override
	public void onShow(Moments moments, Replay reply) {
		// Stores the target used later by replyEvent, then shows and focuses the reply bar.
		mSelectMoment = moments;
		mCurrentSelectReply = reply;

		mCommentRela.setVisibility(View.VISIBLE);
		mReplyEt.setFocusableInTouchMode(true);
		mReplyEt.requestFocus();
		// An empty hint is used when replying to the moment; a reply target shows its nickname.
		String hint = "";
		if(reply != null) {
			hint = "回复：" + reply.nickname;
		}
		SettingEditTextHintSize.SetHintSize(mReplyEt, hint, 14);
		// Each call sets a new listener on the submit button, replacing the previous one.
		findViewById(R.id.group_discuss_submit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				replyEvent();
			}
		});
	}


	/**
	 * Called from both the submit button and the keyboard Done action.
	 */
	private void replyEvent()
	{
		// 未选中评论时回复朋友圈，否则回复该条评论
		if (mCurrentSelectReply == null)
		{
			replyMoment();
		} else
		{
			replyComment();
		}
	}
	private void replyComment() {
		// Blank or whitespace-only text is rejected before any request.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		// isReplyFinish blocks a second submit while a request is in flight; both callbacks set it
		// back to true.
		if(!isReplyFinish){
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
				mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onAddFail(String errorMsg, int statusCode) {
				isReplyFinish = true;
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		}).request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
	}

	private void replyMoment() {
		// Same blank-text check and in-flight guard as replyComment.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if(!isReplyFinish){
			return;
		}
		isReplyFinish = false;

		new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
			}

			@Override
			public void onAddFail(String errorMsg, int statusCode) {
				isReplyFinish = true;
				ToastUtil.show(RongPersonDetailActivity.this, errorMsg);
			}
		}).request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
	}

	/**
	 * Starts true so the first submit is allowed.
	 */
	private boolean isReplyFinish = true;//表示可以进行评论


	/**
	 * 弹出删除朋友圈询问Dialog
	 */
	@Override
	public void onDeleMoment(String mid) {
		// Stored so the dialog's confirm button can send the chosen moment id.
		mMid = mid;
		new CustomDialog.Builder(this).setMessage("确定要删除该条朋友圈吗？").setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						mDeleMomentBiz.request(mMid);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		}).create().show();
	}


	@Override
	public void onDismiss() {
		// INVISIBLE rather than GONE, and the field stops taking focus on touch until onShow runs
		// again.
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
        // Load-more runs only in moreData mode, requesting page mPageNum, which the success
        // callback advances after each non-empty page.
        if(moreData){
            if (!mNoMoreData) {
                mGetMomentsListBiz.request(mMemberIdString, mPageNum);
            } else {
                ToastUtil.show(RongPersonDetailActivity.this, "已加载全部，没有更多数据");
            }
        }
    }

	@Override
	public void onClickBg() {
        // Header background click opens the photo dialog; its result comes back through
        // onActivityResult.
        new TakePhotoDialog(this)
                .showDialog(false, "");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are handled; any other result code is ignored.
		switch (resultCode)
		{
			case RESULT_OK: {
				switch (requestCode)
				{
					case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: {
						// Camera and gallery images both go to a 360 by 360 crop.
						CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
						break;
					}
					case CommonCropPhotoUtil.GALLERY_REQUEST_CODE: {// 取到照片，开始裁剪
						CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
						break;
					}
					case UCrop.RESULT_ERROR: {
						CommonCropPhotoUtil.handleCropError(data, this);
						break;
					}
					case UCrop.REQUEST_CROP: {
						// The cropped image is passed to mPhotoListener.
						CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
						break;
					}
                    // Returned from the settings page opened by the right icon.
                    case 147:{
                        sendBroadcast(BroadCastCode.DELETE_FRIEND_BROADCAST);
                        break;
                    }
                    // This request code reloads the moments list from page 0.
                    case 104:{
                        onRefresh(mCommunicationMomentsList);
                        break;
                    }

				}
			}
		}
	}
	/**
	 * 图片选择后裁切返回的监听
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri,Bitmap photoBitmap) {
			// A null bitmap is ignored, so no upload or dialog happens.
			if (photoBitmap != null) {
				List<String> pathList = new ArrayList<>();
				// The bitmap is saved to a file whose path is uploaded as "moment_cover"; the
				// header shows the new image before the upload finishes.
				pathList.add(ImageUtil.saveBitmap(RongPersonDetailActivity.this, photoBitmap, 0, null, "moments_bg.png", true));
				mCommunicationMomentsList.setHeadBg(photoBitmap);
				mFileUploadBiz.request(pathList, "moment_cover");
				// The blocking dialog stays up until either upload callback dismisses it.
				showCannotTouchDialog();
			}
		}
	};

	// 显示禁止触摸的等待框
	private void showCannotTouchDialog() {
		// The dialog is created once and reused, and show is skipped if it is already visible.
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.release_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}

	/**
	 * 关闭禁止触摸的等待框
	 */
	private void dismissCannotTouchDialog() {
		// Does nothing if the dialog was never created or is already closed.
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// These three codes reset paging and reload page 0, the same steps as onRefresh.
		switch (type) {
			case BroadCastCode.RELEASE_MOVIE_SUCCESS:
			case BroadCastCode.MOMENTS_SHOW_STORE:
			case BroadCastCode.COMMUNICATION_REFRESH: {
				mNoMoreData = false;
				mPageNum = 0;
				if (!CollectionUtil.isEmpty(mMoments)) {
					mMoments.clear();
				}
				mGetMomentsListBiz.request(mMemberIdString, mPageNum);
				break;
			}
			// Friend deletion also fetches member details again, so the friend flag, settings icon
			// and privacy state are updated.
			case BroadCastCode.DELETE_FRIEND_BROADCAST:{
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

}
