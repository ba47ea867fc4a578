package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush notification style: icon and Notification.DEFAULT_* flags. */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
