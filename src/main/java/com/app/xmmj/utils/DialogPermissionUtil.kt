/*
 * Groups permission-name arrays and shows CustomDialog confirm prompts. checkPermissions runs the
 * caller's action at once and returns true when every listed permission is granted. Otherwise it
 * shows a prompt whose confirm button only requests the permissions, and it returns false.
 */
package com.app.xmmj.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import com.app.library.utils.ToastUtil
import com.blankj.utilcode.util.PermissionUtils

object DialogPermissionUtil {
    val permissionLocation = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )

    val permissionsStorage = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    val permissionsPhoto = arrayOf(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    val permissionsAudio = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.RECORD_AUDIO"
    )


    fun showAskDialog(
        ctx: Context?,
        title: String, msg: String,
        sureTxt: String? = null,
        cancelTxt: String? = null,
        onSure: () -> Unit
    ) {
        // Without a context no dialog can be built, so only a failure toast is attempted and the
        // action never runs.
        if (ctx == null) {
            ToastUtil.show(ctx, "弹窗失败")
            return
        }
        val dialog = CustomDialog
            .Builder(ctx)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(sureTxt ?: "确定", DialogInterface.OnClickListener { dialog, p1 ->
                try {
                    // Exceptions from the action are caught and printed rather than escaping the
                    // click listener.
                    onSure()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            .setNegativeButton(cancelTxt ?: "取消", DialogInterface.OnClickListener { dialog, p1 ->
                dialog.dismiss()
            }).create()
        dialog.show()
    }


    fun checkPermissions(
        activity: Activity,
        permission: Array<String>,
        msg: String,
        onSure: () -> Unit
    ): Boolean {
        // The array is spread into varargs, so every entry must be granted for this branch.
        if (PermissionUtils.isGranted(*permission)) {
            onSure()
            return true
        } else {
            // Ask first, then request the missing permissions on confirm
            showAskDialog(activity, "温馨提示", msg, "授权", "取消") {
                PermissionUtils.permission(*permission).request()
            }
            // The request has no callbacks, so onSure never runs on this path, even if the user
            // then grants.
            return false
        }
    }

}
