package com.ezvizuikit.open;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

/** Stand-in for the Ezviz player kit's setup: keeps the app key and the access token it is given. */
public final class EZUIKit {
    private static String sAppKey;
    private static boolean sDebug;

    private EZUIKit() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void initWithAppKey(Application application, String appKey) {
        // Only keeps the key, unlike the real kit, which also initialises the SDK with it.
        sAppKey = appKey;
    }

    /** The kit and the SDK share one token. */
    public static void setAccessToken(String token) {
        EZOpenSDK.getInstance().setAccessToken(token);
    }
}
