package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush notification style with the app's own layout and its view ids. */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public final int layoutId;
    public final int iconViewId;
    public final int titleViewId;
    public final int textViewId;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId,
            int textViewId) {
        super(context);
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}
