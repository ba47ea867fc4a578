package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for the Aliyun OSS key pair; the store on this machine asks for no keys. */
public class OSSPlainTextAKSKCredentialProvider {
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
