package com.videogo.openapi.bean;

/** Stand-in for the Ezviz SDK's access token: the token the app set, or null. */
public class EZAccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
