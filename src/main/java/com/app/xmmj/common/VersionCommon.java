/*
 * Reports the platform SDK level and drives the app-update prompt through UpdateManager.
 * executeUpdate shows nothing unless checkUpdate is true. If checkMinVersion is also true, the
 * dialog becomes a forced update: the cancel button exits the app and touch-outside and back
 * dismissal are disabled. Otherwise it is an optional notice showing the version's update text.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.library.activity.BaseUtils;
import com.app.xmmj.R;
import com.app.xmmj.bean.Version;
import com.app.xmmj.utils.UpdateManager;

public class VersionCommon {

	/**
	 * 获取当前系统版本
	 */
	public static int getSystemCurrentVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean checkNeedUpdate(Context context, Version version) {
		UpdateManager manager = new UpdateManager(context, version);
		// Builds a new UpdateManager per call, so no state is kept between checks.
		return manager.checkUpdate();
	}
	
	/**
	 * 检查app是否有新版本，弹出版本更新提示
	 */
	public static void executeUpdate(final Activity act, Version version) {
		final UpdateManager updateManager = new UpdateManager(act, version);
		if (!updateManager.checkUpdate()) {
			return;
		}
		LayoutInflater factory = act.getLayoutInflater();
		View configView = factory.inflate(R.layout.version_update_dialog, null);
		TextView topic = (TextView) configView.findViewById(R.id.topic_tv);
		final Dialog dialog = new Dialog(act, R.style.version_updata_MyDialog);
		dialog.setContentView(configView);
		// Forced update: the cancel button is relabelled as exit, and dismissal other than the
		// buttons is switched off.
		if (updateManager.checkMinVersion()) {
			((TextView) configView.findViewById(R.id.cancel_btn)).setText(act.getString(R.string.update_exit));
			topic.setText(act.getResources().getString(R.string.update_remind_need));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			dialog.setCanceledOnTouchOutside(true);
			// If updateContext is null or empty, a default text resource is shown instead.
			if (TextUtils.isEmpty(version.updateContext)) {
				topic.setText(act.getResources().getString(R.string.update_content));
			} else {
				topic.setText(version.updateContext);
			}
		}
		((TextView) configView.findViewById(R.id.cancel_btn)).getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		configView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// checkMinVersion is asked again on each click rather than cached. Only a forced
				// update exits the app; an optional one just closes the dialog.
				if (updateManager.checkMinVersion()) {
					BaseUtils.requestExit(act);
				}
			}
		});
		configView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The prompt is dismissed before the download dialog is opened.
				dialog.dismiss();
				updateManager.showDownloadDialog();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (updateManager.checkMinVersion()) {
					BaseUtils.requestExit(act);
				}
			}
		});
		dialog.show();
		// The window is only touched after show. The second setBackgroundDrawable replaces the
		// first, so an empty BitmapDrawable is the background that remains.
		Window win = dialog.getWindow();
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.setBackgroundDrawable(new BitmapDrawable());
	}
}
