/*
 * Builds dialogs without showing them: a modal waiting dialog and a confirm/cancel prompt, which
 * callers show and dismiss themselves.
 */
package com.app.library.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.library.R;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * 不可取消、点击外部不关闭的等待框：转动的进度条加提示文字
     */
    public static ProgressDialog createCannotTouchDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // With both flags off, neither the back key nor a touch outside dismisses it, so the
        // calling code must dismiss it once the work ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createCannotTouchDialog(Context context, int msgId) {
        return createCannotTouchDialog(context, context.getString(msgId));
    }

    /**
     * 带确定、取消按钮的提示框，由调用者show()
     */
    public static Dialog createDialog(Context context, String msg,
                                      DialogInterface.OnClickListener confirmListener,
                                      DialogInterface.OnClickListener cancelListener) {
        // A button with a null listener still closes the dialog when tapped, because AlertDialog
        // dismisses itself after any button click.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.comfirm, confirmListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .create();
    }
}
