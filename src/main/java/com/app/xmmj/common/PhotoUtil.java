/*
 * Handles camera and album picker results, keeping a list of paths for display and a list of
 * Banner entries for upload. Each new batch is uploaded and the returned album ids are collected
 * in a JSONArray. The host forwards onActivityResult here. The listener receives the display list
 * after each pick and the whole id array after each successful upload. Both lists are capped at
 * mMaxAmount by replacing their last entry once full. A non-touchable dialog covers the screen
 * from the start of an upload until it succeeds or fails.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoUtil {

	private static final int TYPE_PHOTO = 0;

	private static final int TYPE_LOCAL_PHOTO = 1;

	private ArrayList<Banner> mPathList = new ArrayList<Banner>();

	private ArrayList<String> mPhotosList = new ArrayList<String>();

	private Activity mActivity;

	private Dialog mCannotTouchDialog;

	private OnUploadPhotoListener mListener;

	private int mMaxAmount;// 最大上传图片数量

	private int mType = -1;

	/** -1 没有选择, 0 是拍照, 1 是从相册中选择 */
	private static final int TYPE_TAKE_PHOTO = 0;

	/** 添加一个图片的标记 */
	private static final int TYPE_ADD = 1;

	/**
	 * This array grows across uploads and is not cleared here, so ids from earlier batches stay in
	 * what setPhotoId receives.
	 */
	private JSONArray mPhotoId = new JSONArray();

	public PhotoUtil(Activity activity, OnUploadPhotoListener listener, int maxAmount) {
		mActivity = activity;
		mListener = listener;
		mMaxAmount = maxAmount;
	}

	/**
	 * Codes 3 and 1 only forward to TakePhotoUtil. Codes 2 and 114 update the lists and start an
	 * upload.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		switch (requestCode) {
		case 3:
			TakePhotoUtil.resultForTakePicture(mActivity);
			break;
		case 1:
			TakePhotoUtil.resultForLocalPicture(data, mActivity, 1, 1,
					360, 360);
			break;
		case 2:
			// Clearing mPathList uploads only the new shot, while mPhotosList keeps earlier photos
			// for display.
			mPathList.clear();
			mType = TYPE_TAKE_PHOTO;
			String file = Environment.getExternalStorageDirectory() + "/temp.jpg";
			// 上面的路径是照片的绝对路径，有了它我们就可以加载它了
			BitmapFactory.decodeFile(file, new BitmapFactory.Options());

			Banner banner = new Banner();
			banner.x2 = MomentImageUtils.getImagePath(Uri.parse(file), mActivity);
			mPathList.add(banner);
			// The display list gets a "file://" prefixed path, while the upload list uses the
			// resolved path.
			addPhoto("file://" + file);
			if (mListener != null) {
				mListener.setAdapter(mPhotosList);
			}

			if (mPathList.size() > 0) {
				showCannotTouchDialog();
				uploadPhoto(mPathList);
			}
			// Reports this batch's size, which is 1 on this path.
			LocalImageHelper.getInstance().setCurrentSize(mPathList.size());
			break;
		case 114:
			// 从本地相册选择图片返回
			if (LocalImageHelper.getInstance().isResultOk()) {
				mType = TYPE_LOCAL_PHOTO;
				mPathList.clear();
				// Resetting the flag means a later 114 result is ignored unless the picker sets it
				// again.
				LocalImageHelper.getInstance().setResultOk(false);
				// 获取选中的图片
				List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
				for (int i = 0; i < files.size(); i++) {
					Banner banner2 = new Banner();
					banner2.x2 = MomentImageUtils.getImagePath(Uri
							.parse(files.get(i).getOriginalUri()), mActivity);
					// Same cap as addPhoto: with mMaxAmount 3 and three entries already stored, a
					// fourth file replaces index 2.
					int index = mPathList.size();
					if (index == mMaxAmount) {
						mPathList.remove(index - 1);
						mPathList.add(index - 1, banner2);
					} else {
						mPathList.add(banner2);
					}
					addPhoto(files.get(i).getOriginalUri());
				}
				if (mListener != null) {
					mListener.setAdapter(mPhotosList);
				}

				if (mPathList.size() > 0) {
					showCannotTouchDialog();
					uploadPhoto(mPathList);
				}
				// The checked selection is cleared so the next album visit starts empty.
				files.clear();
				LocalImageHelper.getInstance().getCheckedItems().clear();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Appends path, or replaces the last entry once the list holds mMaxAmount. For example, with
	 * max 2 and the list [a,b], adding c gives [a,c].
	 */
	private void addPhoto(String path) {
		int index = mPhotosList.size();
		if (index == mMaxAmount) {
			mPhotosList.remove(index - 1);
			mPhotosList.add(index - 1, path);
		} else {
			mPhotosList.add(index, path);
		}
	}

	public void uploadPhoto(List<Banner> mList) {
		MyShopUploadPhotoBiz uploadPhotoBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {

			@Override
			public void onSuccess(List<AlbumInfo> mList) {
				dismissCannotTouchDialog();
				if (mList != null) {
					if (mList.size() > 0) {
						try {
							// New ids go after the stored ones. With 2 ids stored and 3 returned,
							// they land at indexes 2, 3 and 4. The j == 0 branch gives the same
							// placement.
							int j = mPhotoId.length();
							if (j == 0) {
								for (int i = 0; i < mList.size(); i++) {
									mPhotoId.put(i, mList.get(i).id);
								}
							} else {
								for (int i = 0; i < mList.size(); i++) {
									mPhotoId.put(j + i, mList.get(i).id);
								}
							}
							if (mType == TYPE_LOCAL_PHOTO) {

							}
							// The listener receives the whole accumulated array, not just this
							// batch.
							if (mListener != null) {
								mListener.setPhotoId(mPhotoId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFail(String msg, int isLogin) {
				// On failure the dialog closes, the message is shown and mPhotoId is left
				// unchanged.
				dismissCannotTouchDialog();
				ToastUtil.show(mActivity, msg);
			}
		});
		uploadPhotoBiz.requestReleaseImage(mList);
	}
	
	/**
	 * 加载中的dialog
	 */
	private void showCannotTouchDialog() {
		// The dialog is created once and reused, and show is skipped while it is visible, so
		// repeated uploads never stack dialogs.
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(
					mActivity, R.string.upload_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}

	/**
	 * 取消dialog
	 */
	private void dismissCannotTouchDialog() {
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}

	/**
	 * setAdapter gets the display path list after each pick; setPhotoId gets the id array after
	 * each non-empty successful upload.
	 */
	public interface OnUploadPhotoListener {

		void setPhotoId(JSONArray array);

		void setAdapter(ArrayList<String> mList);

	}
}
