/*
 * Shows a CustomDialog confirm prompt and gates an action on imkit's PermissionCheckUtil check.
 * checkPermissions here never requests permissions. When any permission is missing, confirming the
 * prompt simply runs the same action.
 */
package com.app.xmmj.widget

import android.content.Context
import android.content.DialogInterface

import com.app.xmmj.utils.CustomDialog

import io.rong.imkit.utilities.PermissionCheckUtil

object DialogUtil {
    fun showAskDialog(
        ctx: Context,
        title: String, msg: String,
        sureTxt: String? = null,
        cancelTxt: String? = null,
        onSure: () -> Unit
    ) {
        val dialog = CustomDialog
            .Builder(ctx)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(
                "${sureTxt ?: "确定"}",
                DialogInterface.OnClickListener { dialog, which ->
                    try {
                        // Action exceptions are caught and printed so the click listener does not
                        // throw.
                        onSure()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            .setNegativeButton(
                "${cancelTxt ?: "取消"}", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }).create()
        dialog.show()
    }

    fun checkPermissions(
        ctx: Context,
        permission: Array<String>,
        title: String, msg: String,
        sureTxt: String? = null,
        cancelTxt: String? = null,
        onSure: () -> Unit
    ) {
        if (PermissionCheckUtil.checkPermissions(ctx, permission)) {
            onSure()
        } else {
            // onSure is wired straight to the confirm button, so the action runs after
            // confirmation whether or not the permissions were granted.
            showAskDialog(ctx, title, msg, sureTxt, cancelTxt, onSure)
        }
    }
}
