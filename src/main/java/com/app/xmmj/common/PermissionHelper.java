/*
 * Wraps runtime permission checks and requests for an activity. checkPermissions returns true only
 * if every given permission is granted, so an empty argument list yields true. permissionsCheck
 * requests a single permission, unless the system says a rationale is due. In that case it shows a
 * dialog whose buttons open this app's settings page or finish the activity. The dialog, the
 * settings launch and the casts to Activity all use the constructor's Context, so that Context
 * must be an Activity.
 */
package com.app.xmmj.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

	public static final String PACKAGE = "package:";

	private Context mContext;

	public PermissionHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 是否已给予全部权限
	 */
	public boolean checkPermissions(Activity activity, String... permission) {

		for (String per : permission) {

			// Stops at the first permission that is not granted.
			if (!checkPermission(activity, per)) {
				return false;
			}
		}

		return true;
	}
	
	public boolean checkPermission(Activity activity, String permission) {
		if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
	
	public AlertDialog alertDialog;
	
	/**
	 * Calls the framework Activity methods directly rather than ActivityCompat. The result arrives
	 * in the activity's onRequestPermissionsResult under requestCode.
	 */
	public void permissionsCheck(Activity activity, String pemissions, int requestCode) {
		if (activity.shouldShowRequestPermissionRationale(pemissions)) {
			showMissingPermissionDialog();
		} else {
			activity.requestPermissions(new String[]{pemissions}, requestCode);
		}
	}

	private void showMissingPermissionDialog() {
		((Activity)mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread because the dialog is built and shown from here.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				if (alertDialog == null || !alertDialog.isShowing()) {
					alertDialog = builder.create();
				} else {
					alertDialog.dismiss();
				}
				builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");

				// 拒绝, 退出应用
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining finishes the host activity.
						alertDialog.dismiss();
						((Activity)mContext).finish();
					}
				});

				builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						startAppSettings();
						alertDialog.dismiss();
					}
				});

				builder.show();
			}
		});
	}

	/**
	 * 启动应用的设置
	 */
	public void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI makes the details screen open for this app.
		intent.setData(Uri.parse(PACKAGE + mContext.getPackageName()));
		mContext.startActivity(intent);
	}

}
