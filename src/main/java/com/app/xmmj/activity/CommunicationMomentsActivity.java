/*
 * Shows a paged feed of moments with a profile header. It first fills the list from a cached copy
 * in the local database, then asks the server for page 0, and asks for further pages as the end of
 * the list comes into view. The paging state is shared by the list callback, the pull-to-refresh
 * handler, the end-of-list handler and the broadcast handler: mPageNum, mNoMoreData and
 * iscanRequest. Each successful page-0 load clears mMoments and writes the raw response back to
 * the cache. Replies, deletions and new posts go through biz objects or child screens, and their
 * success paths reload from page 0. A new header background is shown at once, uploaded under a
 * blocking dialog, and then set as the cover using the returned album id.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter.OnShowEditTextListener;
import com.app.xmmj.adapter.CommunicationMomentsAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.RemindMsg;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.biz.AddMomentReplyBiz;
import com.app.xmmj.biz.AddMomentReplyBiz.OnAddListener;
import com.app.xmmj.biz.DeleMomentBiz;
import com.app.xmmj.biz.DeleReplyBiz;
import com.app.xmmj.biz.GetMomentsListBiz;
import com.app.xmmj.biz.GetMomentsListBiz.OnListener;
import com.app.xmmj.biz.MomentFileUploadBiz;
import com.app.xmmj.biz.MomentFileUploadBiz.OnFileUploadListener;
import com.app.xmmj.biz.SetMomentCoverBiz;
import com.app.xmmj.biz.SetMomentCoverBiz.OnSetListener;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CommunicationMomentsList;
import com.app.xmmj.widget.CommunicationMomentsList.OnClickHeadView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, adapter reply and delete callbacks, the list end,
 * pull-to-refresh and header taps, so the list and adapter call straight back into the methods
 * below.
 */
public class CommunicationMomentsActivity extends BaseActivity implements OnClickListener,
		OnShowEditTextListener, OnLastItemVisibleListener,
		OnRefreshListener<ListView>,OnClickHeadView{
	private CommunicationMomentsList mCommunicationMomentsList;
	private ImageView mBackIv;
	private ImageView mRightIv;
	private TextView mTitleTv;
	private RelativeLayout mCommentRela;
	private EditText mReplyEt;
	private CommunicationMomentsAdapter mAdapter;
	private List<Moments> mMoments;
	/**
	 * Next page to request. Page 0 clears the list and refreshes the cache when it succeeds. The
	 * value grows only when a non-empty page arrives: after pages 0 and 1 each bring items it is
	 * 2.
	 */
	private int mPageNum = 0;
	private GetMomentsListBiz mGetMomentsListBiz;
	/**
	 * Comment being replied to or deleted, set by onShow and onDeleReply. When it is null, a reply
	 * goes to the moment itself.
	 */
	private Replay mCurrentSelectReply;
	/**
	 * Moment that a reply from the bottom bar is sent to; only onShow assigns it.
	 */
	private Moments mSelectMoment;
	/**
	 * False while an add-reply request is in flight, which drops further sends until success or
	 * failure sets it back to true.
	 */
	private boolean isReplyFinish = true;
	private DeleMomentBiz mDeleMomentBiz;
	private DeleReplyBiz mDeleReplyBiz;

	/**
	 * Cleared before each list request and set again in both list callbacks. Only
	 * onLastItemVisible checks it, so reaching the list end starts at most one page load at a
	 * time.
	 */
	private boolean iscanRequest = true;
	/**
	 * Lets getCarshData start the first network request only on its call from initialize; it is
	 * cleared there.
	 */
	private boolean isInitCreate = false;
	
	
	private MomentFileUploadBiz mFileUploadBiz;
	private SetMomentCoverBiz mSetMomentCoverBiz;
	/**
	 * Created on the first upload and reused after that.
	 */
	private Dialog mCannotTouchDialog;
	
	/**
	 * True after a page arrives empty, or after a cache with no items. onLastItemVisible then
	 * shows a toast instead of requesting more.
	 */
	private boolean mNoMoreData;
	

	private InputMethodManager mImm;
	

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.communication_moments_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.txt_title);
		mTitleTv.setText("议政圈");
		mTitleTv.setTextColor(Color.BLACK);
		mBackIv = (ImageView) findViewById(R.id.img_back);
		mBackIv.setVisibility(View.VISIBLE);
		mBackIv.setImageResource(R.drawable.back_btn);
		mBackIv.setOnClickListener(this);
		mRightIv = (ImageView)findViewById(R.id.img_right);
		mRightIv.setImageResource(R.drawable.communic_icon_camera_black);
		mRightIv.setOnClickListener(this);
		mRightIv.setVisibility(View.VISIBLE);
		mReplyEt = (EditText) findViewById(R.id.group_discuss);
		RelativeLayout title_layout = (RelativeLayout)findViewById(R.id.title_layout);
		title_layout.setBackgroundResource(R.color.white);
		mCommunicationMomentsList = (CommunicationMomentsList) findViewById(R.id.list_view);
		mCommunicationMomentsList.setOnScrollListener(mScrollListener);
		mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	@Override
	protected void initialize() {
		// One list instance is kept for the activity's life; later loads clear and refill it
		// rather than replacing it.
		mMoments = new ArrayList<Moments>();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The adapter is built once; if one already exists it is only told to redraw.
		if (null == mAdapter) {
			mAdapter = new CommunicationMomentsAdapter(this,
					this, false);
			mAdapter.setFriend(true);
			mCommunicationMomentsList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mCommunicationMomentsList.setOnClickHeadView(this);
		mCommunicationMomentsList.setOnRefreshListener(this);
		mCommunicationMomentsList.setOnLastItemVisibleListener(this);
		mGetMomentsListBiz = new GetMomentsListBiz(new OnListener() {
			
			@Override
			public void onSuccess(List<Moments> list, Member member,
					RemindMsg remindMsg,String data) {
				iscanRequest = true;
				mCommunicationMomentsList.onRefreshComplete();
				
				// A page-0 response replaces everything shown, including cached items, and its raw
				// data string becomes the new cache for the current user id.
				if(mPageNum == 0){
					mMoments.clear();
					App.getInstance().getDao()
					.updataorInsertCommunicationMoments( DaoSharedPreferences.getInstance().getUserId(),data);
				}
				
				// For example, page 0 with 10 items gives mPageNum 1. If page 1 then comes back
				// empty, mNoMoreData becomes true and mPageNum stays 1.
				if (!CollectionUtil.isEmpty(list)) {
					mMoments.addAll(list);
					mPageNum++;
					mNoMoreData = false;
				} else {
					mNoMoreData = true;
				}
				
				mCommunicationMomentsList.SetDataSource(mMoments);
				mAdapter.setDataSource(mMoments);
				if (mMoments.size() > 0) {
					mCommunicationMomentsList.showEmptyView(false);
				} else {
					mCommunicationMomentsList.showEmptyView(true);
				}
				
				// The header is redrawn from member and the remind message on every successful
				// page, not only on page 0.
				mCommunicationMomentsList.initView(CommunicationMomentsActivity.this, member);
				mCommunicationMomentsList.setRemindIsShow(remindMsg);
			}
			
			@Override
			public void onFail(String message, int status) {
				// The load guard is re-enabled without changing mPageNum, so the next end-of-list
				// event retries the same page.
				iscanRequest = true;
				mCommunicationMomentsList.onRefreshComplete();
				 ToastUtil.show(CommunicationMomentsActivity.this,  message);
			}
		});
		
		// Set just before getCarshData, and after mGetMomentsListBiz exists, so that this call
		// sends the first request.
		isInitCreate = true;
		getCarshData();
		
		mFileUploadBiz = new MomentFileUploadBiz(new OnFileUploadListener() {
			
			@Override
			public void onUploadSuccess(List<AlbumInfo> albumInfos) {
				dismissCannotTouchDialog();
				// The first returned album's id becomes the cover. mSetMomentCoverBiz is assigned
				// below but is only used once an upload finishes.
				mSetMomentCoverBiz.request(albumInfos.get(0).id);
			}
			
			@Override
			public void onUploadFail(String message, int code) {
				dismissCannotTouchDialog();
				 ToastUtil.show(CommunicationMomentsActivity.this, message);
			}
		});
		
		mSetMomentCoverBiz = new SetMomentCoverBiz(new OnSetListener() {
			
			@Override
			public void onSetSuccess(String message) {
				ToastUtil.show(CommunicationMomentsActivity.this, "设置成功");
				// SET_MOMENT_BG is one of the codes that onReceiveBroadcast answers with a page-0
				// reload.
				BaseUtils.sendBroadcast(mContext, BroadCastCode.SET_MOMENT_BG);
			}
			
			@Override
			public void onSetFail(String message, int errorCode) {
				ToastUtil.show(CommunicationMomentsActivity.this, message);
			}
		});
		
		mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
			
			@Override
			public void onSetSuccess(String message) {
				// After a deletion the whole feed is reloaded from page 0 rather than the item
				// being removed locally.
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationMomentsActivity.this, "删除成功");
			}
			
			@Override
			public void onSetFail(String message, int errorCode) {
				ToastUtil.show(CommunicationMomentsActivity.this, message);
			}
		});
		
		mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
			
			@Override
			public void onSetSuccess(String message) {
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationMomentsActivity.this, "删除议政圈成功");
			}
			
			@Override
			public void onSetFail(String message, int errorCode) {
				ToastUtil.show(CommunicationMomentsActivity.this, message);
			}
		});
		mReplyEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes that action; other
				// actions fall through to default handling.
				if (actionId == 6) {
					replyEvent();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Fills the screen from the cached first page, then starts the real request. mPageNum is not
	 * advanced here, so the network request asks for page 0 again. When page 0 arrives, mMoments
	 * is cleared first, so the cached items are replaced rather than repeated.
	 */
	private void getCarshData() {
		List<Moments> list = new ArrayList<Moments>();
		Member member = new Member();
		RemindMsg remindMsg = new RemindMsg();
		// The cached string is keyed by the current user id. If it is null, empty or not valid
		// JSON, object stays null, nothing is drawn, and the network request below still runs.
		String str = App.getInstance().getDao()
				.getCommunicationMoments( DaoSharedPreferences.getInstance().getUserId());
		Gson gson = new Gson();
		JSONObject object = null;
		if (str != null && !str.isEmpty()) {
			try {
				 object = new JSONObject(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(object!=null){
			 // The cache holds the feed under "moment", the header member under "member" and the
			 // remind message under "reply", the same shape that the page-0 success path stores.
			 list = gson.fromJson(object.optString("moment"), new TypeToken<List<Moments>>() {}.getType());
			
			 member = gson.fromJson(object.optString("member"), Member.class);
			 remindMsg = gson.fromJson(object.optString("reply"), RemindMsg.class);
			
			if (!CollectionUtil.isEmpty(list)) {
				mMoments.addAll(list);
				mNoMoreData = false;
			} else {
				// An empty cache marks no more data, but the page-0 response resets this flag.
				mNoMoreData = true;
			}
			
			mCommunicationMomentsList.SetDataSource(mMoments);
			mAdapter.setDataSource(mMoments);
			if (mMoments.size() > 0) {
				mCommunicationMomentsList.showEmptyView(false);
			} else {
				mCommunicationMomentsList.showEmptyView(true);
			}
			// These null checks skip header updates when an entry decodes to null.
			if(member != null){
				mCommunicationMomentsList.initView(CommunicationMomentsActivity.this, member);
			}
			if(remindMsg!=null){
				mCommunicationMomentsList.setRemindIsShow(remindMsg);
			}
		}
		
		
		
		// mPageNum is still 0 here, so this is the page-0 request.
		if(isInitCreate){
			isInitCreate = false;
			iscanRequest = false;
			mGetMomentsListBiz.request(mPageNum);
		}
	}

	OnScrollListener mScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The adapter's busy flag is on only while the list flings. A finger-driven scroll
			// also hides the reply bar and the keyboard.
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				mAdapter.setFlagBusy(true);
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.setFlagBusy(false);
				mCommentRela.setVisibility(View.GONE);
				
				// The list's own window token is used. This call runs whenever a touch scroll
				// begins.
				mImm.hideSoftInputFromWindow(view
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				mAdapter.setFlagBusy(false);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_right:
			showDialog();
			break;
		}
	}

	public void showDialog() {
		
		// Full-screen translucent dialog that reuses the photo-picker layout: its two options are
		// relabelled and its title row is hidden.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		View view = getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
		((TextView)view.findViewById(R.id.local_phone)).setText("图文");
		((TextView)view.findViewById(R.id.take_phone)).setText("小视频");
		LinearLayout title_layout = (LinearLayout)view.findViewById(R.id.title_layout);
		title_layout.setVisibility(View.GONE);
		mCommentRela.setVisibility(View.GONE);
		view.findViewById(R.id.take_phone).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The video screen is started without a result, so no reload is triggered from
				// onActivityResult for it.
				Intent intent =new Intent(CommunicationMomentsActivity.this,RongRecordActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.local_phone).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An OK result for RELEASE_MOMENT reloads the feed in onActivityResult.
				startActivityForResult(CommunicationReleaseMomentsActivity.class, ActivityRequestCode.RELEASE_MOMENT);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.take_phone_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	

	@Override
	public void onDeleReply(Replay replay) {
		// Stored in a field because the confirm handler reads it later, sending the delete by the
		// comment's id.
		mCurrentSelectReply = replay;
		Dialog dialog = new CustomDialog.Builder(this)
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
						}).create();
		dialog.show();
	}
	@Override
	public void onShow(Moments moments, Replay replay) {
		// The reply bar's Done key sends against the moment and reply chosen here.
		mSelectMoment = moments;
		mCurrentSelectReply = replay;
		if(replay!=null){
			// A reply to another member's comment passes that author's id and nickname; replying
			// to one's own comment is refused with a toast. mid and member_id must be numeric
			// strings, because Integer.valueOf throws otherwise.
			if(!replay.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
				Intent intent = new Intent(this,CommentInputActivity.class);
				intent.putExtra("log_id", Integer.valueOf(moments.mid));
				intent.putExtra("comment_id", Integer.valueOf(replay.member_id));
				intent.putExtra("comment_name", replay.nickname);
				intent.putExtra("type",6);
				startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
			 	
			}else {
				ToastUtil.show(this, "不能回复自己");
			}
		}else {
			// With no comment chosen, the input screen comments on the moment itself. An OK result
			// under this request code reloads the feed.
			Intent intent = new Intent(this,CommentInputActivity.class);
			intent.putExtra("log_id", Integer.valueOf(moments.mid));
			intent.putExtra("type",6);
			startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
			
		}
		
	}
	
	/**
	 * The reply target is chosen by mCurrentSelectReply, the comment last passed to onShow (or
	 * onDeleReply): with none, the text comments on the moment itself.
	 */
	private void replyEvent() {
		if (mCurrentSelectReply == null) {
			replyMoment();
		} else {
			replyComment();
		}
	}
	
	private void replyComment() {
		String content = mReplyEt.getText().toString().trim();
		// Blank or whitespace-only text is rejected before the in-flight guard, so it never locks
		// sending.
		if (content.equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if (!isReplyFinish)
			return;
		isReplyFinish = false;
		AddMomentReplyBiz biz = new AddMomentReplyBiz(
				new OnAddListener() {

					@Override
					public void onAddSuccess() {
						// On success the feed reloads, the bar closes, the text is cleared and the
						// keyboard is hidden; 2 is HIDE_NOT_ALWAYS. On failure the typed text is
						// kept for a retry.
						isReplyFinish = true;
						onRefresh(mCommunicationMomentsList);
						mCommentRela.setVisibility(View.GONE);
						mReplyEt.setFocusableInTouchMode(false);
						mReplyEt.setText("");
						mImm.hideSoftInputFromWindow(mReplyEt
								.getWindowToken(), 2);
					}

					@Override
					public void onAddFail(String message, int status) {
						isReplyFinish = true;
						ToastUtil.show(CommunicationMomentsActivity.this,  message);
					}
				});
		// The third argument is the replied comment's author id; replyMoment passes an empty
		// string in its place.
		biz.request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
	}

	private void replyMoment() {
		String content = mReplyEt.getText().toString().trim();
		if (content.equals("")) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		if (!isReplyFinish)
			return;
		isReplyFinish = false;
		AddMomentReplyBiz biz = new AddMomentReplyBiz(
				new OnAddListener() {

					@Override
					public void onAddSuccess() {
						isReplyFinish = true;
						onRefresh(mCommunicationMomentsList);
						mCommentRela.setVisibility(View.GONE);
						mReplyEt.setFocusableInTouchMode(false);
						mReplyEt.setText("");
						mImm.hideSoftInputFromWindow(mReplyEt
								.getWindowToken(), 2);
					}

					@Override
					public void onAddFail(String message, int status) {
						isReplyFinish = true;
						ToastUtil.show(CommunicationMomentsActivity.this,  message);
					}
				});

		biz.request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
	}

	@Override
	public void onDismiss() {
		// INVISIBLE keeps the bar's layout space, unlike the GONE used on scroll and after a sent
		// reply.
		mCommentRela.setVisibility(View.INVISIBLE);
		mReplyEt.setFocusableInTouchMode(false);
	}

	@Override
	public void onLastItemVisible() {

		// For example, with mPageNum 2 and no request pending, this asks for page 2. While a
		// request is pending, further end events are ignored.
		if (!mNoMoreData) {
			if(iscanRequest) {
				iscanRequest = false;
				mGetMomentsListBiz.request(mPageNum);
			}
		} else  {
			 ToastUtil.show(CommunicationMomentsActivity.this,
					 "已加载全部，没有更多数据");
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// All paging state is reset and the list emptied before page 0 is requested. Unlike
		// onLastItemVisible, this sends whether or not a request is pending.
		mNoMoreData = false;
		mPageNum = 0;
		if (!CollectionUtil.isEmpty(mMoments)) {
			mMoments.clear();
		}
		iscanRequest = false;
		mGetMomentsListBiz.request(mPageNum);
	}




	@Override
	public void onClickBg() {
		TakePhotoDialog dialog = new TakePhotoDialog(this);
		dialog.showDialog(false,"");
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled; cancelled pickers and screens change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 相册
				Uri sourceUri = data.getData();

				// A gallery image is first cropped to 360 by 360. The crop comes back under
				// UCrop.REQUEST_CROP and is passed to mPhotoListener.
				CommonCropPhotoUtil.startCropActivity(sourceUri, this,360,360);

				break;

			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 相机
				File tempFile = new File(CommonCropPhotoUtil.mTempPhotoPath);
				// A camera photo is decoded from the temp path and used without cropping. It is
				// saved as a file, shown in the header as a bitmap and as a path, and uploaded as
				// a one-item list tagged "moment_cover". The blocking dialog stays up until an
				// upload callback dismisses it.
				Bitmap selectedBitmap = BitmapFactory
						.decodeFile(CommonCropPhotoUtil.mTempPhotoPath);

				List<String> list = new ArrayList<String>();
				list.add(ImageUtil.saveBitmap(this, selectedBitmap, 0, null, "moments_bg.png",true));
				mCommunicationMomentsList.setHeadBg(selectedBitmap);
				mCommunicationMomentsList.setHeadBg(list.get(0));
				mFileUploadBiz.request(list,"moment_cover");
				showCannotTouchDialog();
				break;

			case UCrop.REQUEST_CROP:
				CommonCropPhotoUtil.handleCropResult(data, this,
						mPhotoListener);
				break;
				
			case UCrop.RESULT_ERROR:
				CommonCropPhotoUtil.handleCropError(data,this);
				break;
			case ActivityRequestCode.RELEASE_MOMENT:
				onRefresh(mCommunicationMomentsList);
				break;
			case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH:
				onRefresh(mCommunicationMomentsList);
				break;
			}
		}
	}
	
	

	/**
	 * 裁剪回调
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		public void onPictureSelected(Uri fullPhotoUri,
				Bitmap croppedPhotoBitmap) {
			// A null crop result is ignored, so nothing is saved or uploaded.
			if (croppedPhotoBitmap != null) {
				List<String> list = new ArrayList<String>();
				list.add(ImageUtil.saveBitmap(CommunicationMomentsActivity.this,
						croppedPhotoBitmap, 0, null, "moments_bg.png",true));
				mCommunicationMomentsList.setHeadBg(croppedPhotoBitmap);
				mCommunicationMomentsList.setHeadBg(list.get(0));
				mFileUploadBiz.request(list,"moment_cover");
				showCannotTouchDialog();
			}
		}
	};
	
	
	@Override
	public void onDeleMoment(String mid) {
		// Stored in mMid because the confirm handler reads it later.
		this.mMid = mid;
		Dialog dialog = new CustomDialog.Builder(this)
				.setMessage("确定要删除该条议政圈吗？")
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								mDeleMomentBiz
										.request(mMid);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}
	private String mMid;
	private void showCannotTouchDialog() {
		// Created lazily; the isShowing check avoids showing it twice if a second upload starts.
		if (null == mCannotTouchDialog)
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(
					this,
					R.string.release_dialog_loading);
		if (!mCannotTouchDialog.isShowing())
			mCannotTouchDialog.show();
	}

	private void dismissCannotTouchDialog() {
		// Does nothing if the dialog was never created or is already closed.
		if (null != mCannotTouchDialog
				&& mCannotTouchDialog.isShowing())
			mCannotTouchDialog.dismiss();
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// Each of the three codes does the same page-0 reload as onRefresh, except that
		// mNoMoreData is left as is until the response sets it.
		switch (type) {
		case BroadCastCode.RELEASE_MOVIE_SUCCESS:
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			iscanRequest = false;
			mGetMomentsListBiz.request(mPageNum);
			break;
		case BroadCastCode.MOMENTS_SHOW_STORE:
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			iscanRequest = false;
			mGetMomentsListBiz.request(mPageNum);
			break;
		case BroadCastCode.SET_MOMENT_BG:
			mPageNum = 0;
			if (!CollectionUtil.isEmpty(mMoments)) {
				mMoments.clear();
			}
			iscanRequest = false;
			mGetMomentsListBiz.request(mPageNum);
			break;
		default:
			break;
		}
	}
}
