package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng sign-in with QQ / WeChat (a sign-in service; no platform apps on this
 * machine). getPlatformInfo answers, on the main thread, with the profile that a test or a try
 * hands to {@link #setPlatformInfo} for that platform (keys such as "openid", "unionid", "name",
 * "iconurl", "gender"); with none handed, it reports an error.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);
    private static final int ACTION_GET_PROFILE = 2;
    private static final int ACTION_DELETE = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands the profile that the platform's sign-in gives; null takes it back. */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            PROFILES.remove(platform);
        } else {
            PROFILES.put(platform, new HashMap<>(profile));
        }
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Empty in this stub. In the Umeng SDK, an activity passes its onActivityResult here so that a
     * platform's sign-in or share result reaches the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = PROFILES.containsKey(platform) ? new HashMap<>(PROFILES.get(platform)) : null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException(platform + " sign-in is not available on this machine"));
                }
            }
        });
    }

    /** Forgets the sign-in grant; the handed profile stays, as the platform's account would. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    public void release() {
    }
}
