package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's platforms that the app names. */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
