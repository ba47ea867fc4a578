/*
 * Short toasts of text, a string resource or a single image, each skipped when the context is
 * null.
 */
package com.app.library.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtil {

    /**
     * 显示文字提示，context为null（如fragment已离开activity）时不显示
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一张图片作提示
     */
    public static void showImage(Context context, int drawableId) {
        if (context == null) {
            return;
        }
        // The image toast uses a bare ImageView as its whole view, so it shows no text and no
        // default background.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        Toast toast = new Toast(context);
        toast.setView(imageView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
