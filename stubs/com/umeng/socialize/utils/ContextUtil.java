package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's context holder: the running application, as the host's
 * ActivityThread gives it.
 */
public final class ContextUtil {
    private ContextUtil() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
