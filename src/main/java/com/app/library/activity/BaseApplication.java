/*
 * Keeps the app's open screens in the order they opened, so code can find the latest screen of a
 * class or close them all. Screens add themselves on create and remove themselves on finish or
 * destroy. exit() finishes whatever is still listed.
 */
package com.app.library.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存已打开的activity。BaseActivity、BaseFragmentActivity在onCreate中加入，
 * 在finish或onDestroy中移除，所以应用的Application类须继承本类。
 */
public class BaseApplication extends Application {

    /**
     * Oldest screen first; holds each instance at most once.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
        // Null entries and repeat pushes of the same instance are ignored.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 是否有该类的activity未关闭
     */
    public boolean containActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * 最后打开的该类activity，没有则返回null
     */
    public Activity getActivity(Class<?> cls) {
        // Searches from the newest entry backwards and matches the exact class only. With two open
        // instances of one class, the one opened second is returned; subclasses do not match.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 按打开顺序取activity，0为最先打开的
     */
    public Activity getCurrentActivity(int index) {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside 0..size-1.
        return mActivities.get(index);
    }

    /**
     * 关闭所有activity，退出应用
     */
    public void exit() {
        // Works on a copy because BaseActivity.finish() calls removeActivity, which would change
        // the list during the loop.
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            // Screens already finishing are skipped so finish() is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
