package com.alibaba.sdk.android.oss.callback;

/** Stand-in for the Aliyun OSS progress callback: bytes done of bytes in all. */
public interface OSSProgressCallback<Request> {
    void onProgress(Request request, long currentSize, long totalSize);
}
