/*
 * Builds a screen for composing and publishing a vote: title text, a list of options each with an
 * optional image, participants picked in an embedded fragment, single or multi mode, and start and
 * end times. Options live in mList, which the adapter, the text watcher, the image upload callback
 * and the delete-options result all read and write. Tapping an option's camera icon records its
 * position in mIndex, then the photo dialog, crop flow and mPhotoListener upload the picture, and
 * onSuccess(List) stores the returned image on that option. The right title button validates the
 * fields in turn and hands them to OAVoteReleaseBiz, whose success callback closes the screen with
 * RESULT_OK.
 */
package com.app.xmmj.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.DeleteOptionsActivity;
import com.app.xmmj.oa.activity.OALargeImageActivity;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.biz.OAVoteReleaseBiz;
import com.app.xmmj.oa.fragment.OAAddAvatarFragment;
import com.app.xmmj.oa.util.FullyLinearLayoutManager;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起投票
 */
public class GroupVoteReleaseActivity extends FragmentActivity implements View.OnClickListener,
		OnDateSetListener, OAVoteReleaseBiz.OnCallbackListener, OAUploadPictureBiz.OnCallbackListener {
	/**
	 * Stays null until a mode is picked in the popup, and is passed unchanged to the release
	 * request.
	 */
	private String mMulti = null;
	private EditText mEtContent;
	private TextView mTvMethod, mTvStart, mTvEnd;
	private FrameLayout mFlDelete;
	private OAAddAvatarFragment mAddAvatarFragment;
	private RecyclerView mRecyclerView;
	private MyAdapter mAdapter;
	/**
	 * Every append uses the current size as its key, so keys run contiguously from 0 and adapter
	 * positions can be used directly as keys.
	 */
	private SparseArray<OAVoteOptionsBean> mList;
	private PopupView mPopupView;
	private OATimePickerDialog mTimePickerDialog;
	private OAVoteReleaseBiz mVoteReleaseBiz;
	private OAUploadPictureBiz mUploadPictureBiz;
	private Dialog dialog;
	private TakePhotoDialog mTakePhotoDialog;
	/**
	 * Position of the option waiting for an uploaded image; -1 means no upload target is pending.
	 */
	private int mIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_vote_release_activity);

		mEtContent = (EditText) findViewById(R.id.vote_et_content);
		mRecyclerView = (RecyclerView) findViewById(R.id.vote_list);
		mTvMethod = (TextView) findViewById(R.id.vote_tv_method);
		mTvStart = (TextView) findViewById(R.id.vote_tv_start);
		mTvEnd = (TextView) findViewById(R.id.vote_tv_end);
		findViewById(R.id.vote_btn_add).setOnClickListener(this);
		findViewById(R.id.vote_btn_method).setOnClickListener(this);
		findViewById(R.id.vote_btn_start).setOnClickListener(this);
		findViewById(R.id.vote_btn_end).setOnClickListener(this);
		mFlDelete = (FrameLayout) findViewById(R.id.vote_btn_delete);
		mFlDelete.setOnClickListener(this);

        // Both title buttons route to onClick through this activity, where left_tv backs out and
        // right_tv submits.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.vote_release)
                .setRightText(R.string.sure).setRightOnClickListener(this).build();

		mTakePhotoDialog = new TakePhotoDialog(this);
		mTakePhotoDialog.setBackground(getResources().getColor(R.color.half_transparent));

		// One picker serves both start and end; the fragment tag given to show() tells onDateSet
		// which field to fill.
		mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

		addFragment();
		initPopup();

		// Starts with two blank options, the minimum the submit check accepts once filled in.
		mList = new SparseArray<>();
		mList.append(mList.size(), new OAVoteOptionsBean("", ""));
		mList.append(mList.size(), new OAVoteOptionsBean("", ""));

		mVoteReleaseBiz = new OAVoteReleaseBiz(this);
		mUploadPictureBiz = new OAUploadPictureBiz(this);

		// Vertical scrolling is turned off on the option list itself.
		FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this,
				OrientationHelper.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new MyAdapter();
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				onBackPressed();
				break;
			case R.id.vote_btn_method:
				mPopupView.showView(v);
				break;
			case R.id.popup_btn_radio:
				mMulti = "0";
				mTvMethod.setText(R.string.radio); // "1"：多选 ；"0"：单选
				mPopupView.dismissView();
				break;
			case R.id.popup_btn_multi:
				mMulti = "1";
				mTvMethod.setText(R.string.multi);
				mPopupView.dismissView();
				break;
			case R.id.popup_btn_cancel:
				mPopupView.dismissView();
				break;
			case R.id.vote_btn_start:
				mTimePickerDialog.show(getSupportFragmentManager(), "start");
				break;
			case R.id.vote_btn_end:
				mTimePickerDialog.show(getSupportFragmentManager(), "end");
				break;
			// Checks run in this order and the first failure shows a toast and breaks out without
			// sending: title, at least two options with text, at least one participant, both times
			// set, start not after end, neither before now, and start not equal to end.
			case R.id.right_tv: {
				String title = mEtContent.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6295\u7968\u5185\u5bb9");
					break;
				}
				// Counts only options with non-empty text; blank rows stay in mList and are sent
				// along with the filled ones.
				int count = 0;
				for (int i = 0; i < mList.size(); i++) {
					OAVoteOptionsBean mList = this.mList.valueAt(i);
					if (mList != null && !TextUtils.isEmpty(mList.option)) {
						count++;
					}
				}
				if (count < 2) {
                    ToastUtil.show(this, "\u6295\u7968\u9879\u4e0d\u80fd\u5c11\u4e8e\u4e24\u9879");
					break;
				}
				ArrayList<OAMemberListBean> list = mAddAvatarFragment.getList();
				if (list == null || list.size() < 1) {
                    ToastUtil.show(this, "\u8bf7\u9009\u62e9\u53c2\u4e0e\u8005");
					break;
				}
				// Joins non-empty member ids with commas; e.g. ids "a" and "b" build "a,b," and
				// the substring drops the trailing comma to give "a,b". If no member has an id,
				// ids stays null.
				StringBuilder sb = new StringBuilder();
				for (OAMemberListBean bean : list) {
					if (!TextUtils.isEmpty(bean.id)) {
						sb.append(bean.id).append(",");
					}
				}
				String ids = null;
				if (sb.length() > 0) {
					ids = sb.toString().trim().substring(0, sb.length() - 1);
				}
				String start = mTvStart.getText().toString().trim();
				if (TextUtils.isEmpty(start)) {
                    ToastUtil.show(this, "\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
					break;
				}
				String end = mTvEnd.getText().toString().trim();
				if (TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
					break;
				}
				// Both times are parsed from the displayed text in the same pattern onDateSet
				// wrote, giving millisecond timestamps to compare with each other and with the
				// current time.
				long startTime = OATimeUtils.getTimestamp(start, "yyyy-MM-dd HH:mm");
				long endTime = OATimeUtils.getTimestamp(end, "yyyy-MM-dd HH:mm");
				if (startTime > endTime) {
                    ToastUtil.show(this, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
					break;
				}
				if (startTime < System.currentTimeMillis()) {
                    ToastUtil.show(this, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4");
					break;
				}
				if (endTime < System.currentTimeMillis()) {
                    ToastUtil.show(this, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4");
					break;
				}
				if (startTime == endTime) {
                    ToastUtil.show(this, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u7b49\u4e8e\u7ed3\u675f\u65f6\u95f4");
					break;
				}
				// The whole SparseArray, blank options included, goes to the request, and mMulti
				// may still be null here.
				mVoteReleaseBiz.request(title, ids, mList, start, end, mMulti, null);
			}
			break;
			// Adds a blank option at key size; the delete button shows only once there are more
			// than two options.
			case R.id.vote_btn_add:
				mList.append(mList.size(), new OAVoteOptionsBean("", ""));
				mAdapter.notifyDataSetChanged();
				if (mList.size() > 2) {
					mFlDelete.setVisibility(View.VISIBLE);
				} else {
					mFlDelete.setVisibility(View.GONE);
				}
				break;
			// The full option set is handed to DeleteOptionsActivity, and its OK result replaces
			// mList in onActivityResult.
			case R.id.vote_btn_delete:
				Intent intent = new Intent(this, DeleteOptionsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSparseParcelableArray("extra:list", mList);
				intent.putExtras(bundle);
				startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DELETE_OPTIONS);
				break;
		}
	}

	/**
	 * Embeds the participant picker in vote_container with a title string and two false flags;
	 * submit reads the chosen members through getList().
	 */
	private void addFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
        bundle.putString("extra:title", "\u53c2\u4e0e\u4eba(\u53d1\u8d77\u4eba\u9ed8\u8ba4\u4e3a\u53c2\u4e0e\u4eba)");
		bundle.putBoolean("extra:radio", false);
		bundle.putBoolean("extra:is_self", false);
		mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
		transaction.replace(R.id.vote_container, mAddAvatarFragment);
		transaction.commit();
	}

	/**
	 * The popup's three buttons also report to onClick, which sets mMulti and the method label or
	 * just dismisses.
	 */
	private void initPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_vote_method, null);
		view.findViewById(R.id.popup_btn_radio).setOnClickListener(this);
		view.findViewById(R.id.popup_btn_multi).setOnClickListener(this);
		view.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
		mPopupView = new PopupView(this, view);
	}

	/**
	 * Formats the picked time as "yyyy-MM-dd HH:mm", the pattern submit parses, and writes it to
	 * the field matching the dialog's tag.
	 */
	@Override
	public void onDateSet(OATimePickerDialog responder, long anchor) {
		String tag = responder.getTag();
		String date = OATimeUtils.getTime(anchor, "yyyy-MM-dd HH:mm");
		if ("start".equals(tag)) {
			mTvStart.setText(date);
		} else if ("end".equals(tag)) {
			mTvEnd.setText(date);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onSuccess() {
        ToastUtil.show(this, "\u53d1\u5e03\u6210\u529f");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFailure(String message, int action) {
        if(mIndex>=0){
            mIndex = -1;
        }
		ToastUtil.show(this, message);
        dismissCannotTouchDialog();
	}

    @Override
    public void onSuccess(List<OAPictureBean> list) {
		if (mIndex < 0) {
			return;
		}
		mList.get(mIndex).image = list.get(0).img;
		mIndex = -1;
		mAdapter.notifyDataSetChanged();
        dismissCannotTouchDialog();
    }
	
	/**
	 * Renders one row per option with an EditText and an image; one shared MyWatcher is attached
	 * only to the focused EditText, so typed text goes to the option at index.
	 */
	private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		/**
		 * Position of the option last touched or focused; MyWatcher writes text into this option, so it must
		 * be set before typing starts.
		 */
		private int index = -1;
		/**
		 * Created lazily on the first focus change and moved between rows as focus moves.
		 */
		private MyWatcher mWatcher;

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_vote_options, parent, false);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			holder.setData(position);
		}

		/**
		 * Reports at least two rows; with zero or one option stored it still shows two.
		 */
		@Override
		public int getItemCount() {
			return mList == null || mList.size() <= 1 ? 2 : mList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			EditText text;
			ImageView image;

			public ViewHolder(View itemView) {
				super(itemView);
				text = (EditText) itemView.findViewById(R.id.item_text);
				image = (ImageView) itemView.findViewById(R.id.item_image);
			}

			/**
			 * Both views are tagged with the position, which the touch, focus and click listeners
			 * read back from the view.
			 */
			public void setData(final int position) {
				OAVoteOptionsBean bean = mList.get(position);
				text.setTag(position);
				text.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							index = (int) v.getTag();
						}
						return false;
					}
				});
				text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						EditText et = (EditText) v;
						if (mWatcher == null) {
							mWatcher = new MyWatcher();
						}
						if (hasFocus) {
							index = (int) v.getTag();
							et.addTextChangedListener(mWatcher);
						} else {
							et.removeTextChangedListener(mWatcher);
						}
					}
				});
				// Clearing focus first removes the watcher through the focus listener, so the
				// setText below on a recycled row cannot write into another option; the row at
				// index then regains focus and reattaches it, keeping the cursor on the row being
				// edited after notifyDataSetChanged.
				text.clearFocus();
				if (index != -1) {
					if (index == position) {
						text.requestFocus();
					}
				}
				// Blank options show a numbered hint, e.g. position 0 gives a hint starting with
				// "1."; the text is reset so a recycled row does not keep another option's text.
				if (!TextUtils.isEmpty(bean.option)) {
					text.setText(bean.option);
				} else {
					text.setHint(position + 1 + ".\u8bf7\u8f93\u5165\u6295\u7968\u9879");
					text.setText("");
				}
				// Keeps the cursor at the end of the restored text.
				text.setSelection(text.getText().length());
				if (!TextUtils.isEmpty(bean.image)) {
					OAImageLoader.displayImage(bean.image, image);
				} else {
					image.setImageResource(R.drawable.oa_icon_camera_dark);
				}
				image.setTag(position);
				// With an image, opens the large view, whose OK result clears that option's image;
				// without one, records the position in mIndex and opens the photo dialog to begin
				// capture.
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (int) v.getTag();
						String image = mList.get(index).image;
						if (!TextUtils.isEmpty(image)) {
							Intent intent = new Intent(GroupVoteReleaseActivity.this, OALargeImageActivity.class);
							intent.putExtra("extra:position", index);
							intent.putExtra("extra:image", image);
							startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DELETE);
						} else {
							mIndex = index;
							mTakePhotoDialog.showDialog(false, null);
						}
					}
				});
			}
		}

		class MyWatcher implements TextWatcher {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			/**
			 * Writes the trimmed text into the option at index, or null once emptied, which the
			 * submit count treats as no text.
			 */
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mList.get(index).option = s.toString().trim();
				} else {
					mList.get(index).option = null;
				}
			}
		}
	}

	/**
	 * Reached after cropping; saves the bitmap to a local file, uploads it, and shows the blocking
	 * dialog until an upload callback dismisses it.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			String imgPath = ImageUtil.saveBitmap(GroupVoteReleaseActivity.this,
                    bitmap, 0, null, "pic.png", true);
			ArrayList<String> urls = new ArrayList<>();
			urls.add(imgPath);
            mUploadPictureBiz.request(urls, "image");
            showCannotTouchDialog();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK is ignored, so a cancelled photo, crop or delete screen leaves
		// mList as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Camera and gallery results both go into a 360 by 360 crop, whose result reaches
			// mPhotoListener.
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: // 拍照回来
				CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath),
						this, 360, 360);
				break;
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 相册取
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;
			case UCrop.REQUEST_CROP: // 裁剪回来
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;
			case UCrop.RESULT_ERROR: // 裁剪出错
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			// The large image view returns the option position whose image is removed.
			case ActivityRequestCode.REQUEST_CODE_DELETE: {
				int index = data.getIntExtra("extra:position", -1);
				mList.get(index).image = null;
				mAdapter.notifyDataSetChanged();
			}
			break;
			// mList is rebuilt from the returned list, skipping nulls and re-keying from 0, then
			// padded with blank options back to two; the delete button is shown only when more
			// than two remain.
			case ActivityRequestCode.REQUEST_CODE_DELETE_OPTIONS:
				ArrayList<OAVoteOptionsBean> list = data.getParcelableArrayListExtra("extra:list");
				mList.clear();
				for (int i = 0; i < list.size(); i++) {
					OAVoteOptionsBean bean = list.get(i);
					if(bean != null){
						mList.append(mList.size(), bean);
					}
				}
				if (mList.size() == 0) {
					mFlDelete.setVisibility(View.GONE);
					mList.append(mList.size(), new OAVoteOptionsBean("", ""));
					mList.append(mList.size(), new OAVoteOptionsBean("", ""));
				} else if (mList.size() == 1) {
					mFlDelete.setVisibility(View.GONE);
					mList.append(mList.size(), new OAVoteOptionsBean("", ""));
				} else if (mList.size() == 2) {
					mFlDelete.setVisibility(View.GONE);
				} else {
					mFlDelete.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
				break;
		}
	}

    /**
     * The dialog is created once and reused, and show is skipped while it is already visible so
     * repeated uploads do not stack dialogs.
     */
    private void showCannotTouchDialog() {
        if(dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "\u6587\u4ef6\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
        }
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
