package com.alibaba.sdk.android.oss.model;

/** Stand-in for the Aliyun OSS upload answer: the address of the stored file. */
public class PutObjectResult {
    private final String objectUrl;

    public PutObjectResult(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public String getObjectUrl() {
        return objectUrl;
    }
}
