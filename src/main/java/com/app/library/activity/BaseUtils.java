/*
 * Static helpers shared by the base activity and fragment classes: an in-app broadcast carrying an
 * integer type to the open screens, a request to close the app, and starting and stopping an
 * endlessly spinning progress image.
 */
package com.app.library.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * BaseActivity、BaseFragment、BaseFragmentActivity共用的方法
 */
public class BaseUtils {

    /**
     * 发送广播：action为包名加".broadcast"，"intent"为类型。已打开的BaseActivity、BaseFragment、
     * BaseFragmentActivity收到后交给onReceiveBroadcast(type)。
     */
    public static void sendBroadcast(Context context, int type) {
        Intent intent = new Intent(context.getPackageName() + ".broadcast");
        // Restricting the intent to this package keeps the broadcast inside the app; receivers
        // read the type from the "intent" extra.
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent", type);
        context.sendBroadcast(intent);
    }

    /**
     * 退出应用：关闭所有已打开的activity
     */
    public static void requestExit(Context context) {
        Context app = context.getApplicationContext();
        // When the application is not a BaseApplication, only the given activity is finished; a
        // context that is neither does nothing.
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).exit();
        } else if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
    }

    /**
     * 显示并转动进度图片，图片为null时不处理
     */
    public static void showProgressAnimation(Context context, ImageView progressImage) {
        if (progressImage == null) {
            return;
        }
        progressImage.setVisibility(View.VISIBLE);
        // The pivot is half the width and half the height, so the image spins about its centre;
        // with a linear interpolator and infinite repeats it turns at a steady one revolution per
        // second.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        progressImage.startAnimation(animation);
    }

    /**
     * 停止转动并隐藏进度图片
     */
    public static void dismissProgressAnimation(ImageView progressImage) {
        if (progressImage == null) {
            return;
        }
        progressImage.clearAnimation();
        progressImage.setVisibility(View.GONE);
    }
}
