/*
 * Shows a bottom-sheet style dialog offering to pick an image from the gallery or take a photo,
 * for either an activity or a fragment host. Exactly one of mContext and mFragment is set by the
 * constructor, and every branch checks mFragment first to pick the host. Each choice hands off to
 * CommonCropPhotoUtil and then dismisses the dialog.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.SDCardUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;

public class TakePhotoDialog {

	private Activity mContext;

	private BaseFragment mFragment;

	private TextView mTtitleTv;

	private LinearLayout mLayout;

	private int backgroundColor;

	/**
	 * The value is passed straight to setBackgroundColor, so it is used as a color value, not a
	 * resource id; values of zero or below are ignored.
	 */
	public void setBackground(int color) {
		this.backgroundColor = color;
	}

	public TakePhotoDialog(Activity mContext) {
		super();
		this.mContext = mContext;
	}

	public TakePhotoDialog(BaseFragment mFragment) {
		super();
		this.mFragment = mFragment;
	}

	/**
	 * Bails out with a toast when the SD card is present but getSDFreeSize() reports under 30.
	 * When no card is available, the dialog is still shown.
	 */
	public void showDialog(boolean isShowTitle, String titleStr) {
		if (SDCardUtil.isSDCardAvaiable()) {
			if (SDCardUtil.getSDFreeSize() < 30) {
				// With the fragment constructor mContext stays null, so the fragment's activity is
				// used.
				ToastUtil.show(mFragment != null ? mFragment.getActivity() : mContext, R.string.sdcard_out_free_size);
				return;
			}
		}
		// Assigned exactly once in either branch, so it stays effectively final and the click
		// listeners below can capture it.
		Dialog dialog;
		View contentView;
		if (mFragment != null) {
			dialog = new Dialog(mFragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			contentView = mFragment.getActivity().getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
		} else {
			dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			contentView = mContext.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
		}
		if (backgroundColor > 0) {
			contentView.setBackgroundColor(backgroundColor);
		}
		// The title views are looked up on every call, because each call inflates a fresh content
		// view.
		mTtitleTv = (TextView) contentView.findViewById(R.id.title_tv);
		mLayout = (LinearLayout) contentView.findViewById(R.id.title_layout);
		// When isShowTitle is false, titleStr is ignored and the whole title row is removed from
		// layout.
		if (isShowTitle) {
			mTtitleTv.setText(titleStr);
			mLayout.setVisibility(View.VISIBLE);
		} else {
			mLayout.setVisibility(View.GONE);
		}
		contentView.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFragment != null) {
					CommonCropPhotoUtil.startFragmentPickFromGallery(mFragment);
				} else {
					CommonCropPhotoUtil.startPickFromGallery(mContext);
				}
				dialog.dismiss();

			}
		});

		contentView.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFragment != null) {
					CommonCropPhotoUtil.startFragmentTakePhoto(mFragment);
				} else {
					CommonCropPhotoUtil.startTakePhote(mContext);
				}
				dialog.dismiss();
			}
		});

		contentView.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(contentView);
		dialog.show();
	}
}
