/*
 * Converts dp to whole pixels by scaling with the display density and adding 0.5 before
 * truncating, and shows short toasts.
 */
package com.videogo.util;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Ezviz SDK's UI helpers. */
public final class Utils {
    private Utils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void clearAllNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** The text of resId followed by the code in brackets. */
    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }

    public static void showToast(Context context, int resId, int errorCode) {
        showToast(context, getErrorTip(context, resId, errorCode));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
