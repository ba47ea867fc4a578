package com.videogo.openapi;

import com.videogo.openapi.bean.EZAccessToken;

/** Stand-in for the Ezviz SDK's API layer: holds the access token that EZOpenSDK shares. */
public class EzvizAPI {
    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private final EZAccessToken mToken = new EZAccessToken();

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public EZAccessToken getEZAccessToken() {
        return mToken;
    }

    /** Nothing to re-check: the stand-in cloud is in this process. */
    public void refreshNetwork() {
    }
}
