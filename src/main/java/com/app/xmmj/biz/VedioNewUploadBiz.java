/*
 * Uploads a video and its cover image, or an image alone, to Alibaba Cloud OSS and reports the
 * resulting public URLs to a listener. The two-argument init builds a client and derives one
 * object-key stem from today's date plus a random-and-timestamp suffix. It uploads the video
 * first, and only when that succeeds does it hand the client and the prepared image request to
 * startTask. startTask uploads the image and rebuilds both URLs from that same stem. The
 * one-argument init uploads an image only and reports a null video URL.
 */
package com.app.xmmj.biz;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.xmmj.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class VedioNewUploadBiz {

    /**
     * Set once in the constructor and called on every success and failure path without a null
     * check, so callers must pass a non-null listener.
     */
    private OnVedioNewUploadListener mListener;

    /**
     * onUploadSuccess gets the video URL, or null for an image-only upload, and the image URL.
     * onUploadFail gets a short Chinese message that tells a request (client-side) error from a
     * server error.
     */
    public interface OnVedioNewUploadListener {
        void onUploadSuccess(String url, String thumbnail);

        void onUploadFail(String msg);
    }

    public VedioNewUploadBiz(OnVedioNewUploadListener listener) {
        this.mListener = listener;

    }

    /**
     * filepath is the local video file and picPath the local image file. A new OSS client is built
     * on every call.
     */
    public void init(String filepath, String picPath) {
        //如果你在移动端，建议使用token
        OSSPlainTextAKSKCredentialProvider credentialProvider =

                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        final OSS oss = new OSSClient(App.getInstance().getApplicationContext(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Day-level folder name in yyyy-MM-dd form. It groups uploads by the device's local date.
        final String current = sdf.format(new Date(System.currentTimeMillis()));
        // Random value 0–9999 joined to the epoch milliseconds as plain decimal text with no
        // padding. For example, 42 and 1234567890123 give "421234567890123".
        final String subPath = new Random().nextInt(10000) + "" + System.currentTimeMillis();
        // The video and image keys share the same date folder and stem and differ only in prefix
        // and extension. startTask relies on this to rebuild both URLs from current and subPath.
        final String name = "movie-android/" + current + "/" + subPath + ".mp4";
        final String picName = "photo-android/" + current + "/" + subPath + ".png";
        // Bucket name. The public URLs built later hard-code the same bucket in their host prefix,
        // so both must change together.
        final String groupName = "ophotos";

        // 构造上传请求


        PutObjectRequest put = new PutObjectRequest(groupName, name, filepath);
        // Declared final because the anonymous success callback captures it and passes it on to
        // startTask.
        final PutObjectRequest putPic = new PutObjectRequest(groupName, picName, picPath);
// 异步上传时可以指定进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged and never forwarded to the listener.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });


        // The image upload is chained inside this success callback, so a failed video upload means
        // the image is never sent.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "Vedio---UploadSuccess:" + request.getUploadFilePath());
                // Passes the same client, date and stem so that the URLs built in startTask match
                // the keys used here.
                startTask(oss, putPic, current, subPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A client-side exception is printed and reported with the request-error message.
                // A server exception, handled next, logs the OSS error code, request ID, host ID
                // and raw message, then reports the server-error message.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    mListener.onUploadFail("请求异常");
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    mListener.onUploadFail("服务器异常");
                }
            }
        });

    }


    /**
     * Image-only variant: it uploads filepath under the photo prefix and never touches the video
     * path.
     */
    public void init(final String filepath) {
        //如果你在移动端，建议使用token
        OSSPlainTextAKSKCredentialProvider credentialProvider =

                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        final OSS oss = new OSSClient(App.getInstance().getApplicationContext(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String current = sdf.format(new Date(System.currentTimeMillis()));
        // Same stem scheme as the two-argument init, but it is not final because only picName is
        // captured by the callback.
        String subPath = new Random().nextInt(10000) + "" + System.currentTimeMillis();
        final String picName = "photo-android/" + current + "/" + subPath + ".png";
        final String groupName = "ophotos";

        // 构造上传请求


        PutObjectRequest putPic = new PutObjectRequest(groupName, picName, filepath);
// 异步上传时可以指定进度回调
        putPic.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });


        oss.asyncPutObject(putPic, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "Vedio---UploadSuccess:" + request.getUploadFilePath());
                // Public URL is the bucket's host prefix followed by the object key.
                String picPath = "http://ophotos.oss-cn-hangzhou.aliyuncs.com/" + picName;
                // A null first argument tells the listener that no video was uploaded.
                mListener.onUploadSuccess(null, picPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    mListener.onUploadFail("请求异常");
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    mListener.onUploadFail("服务器异常");
                }
            }
        });

    }

    /**
     * Runs only after the video upload succeeds. current and subPath must be the values used to
     * build the request keys, or the reported URLs will not point at the uploaded objects.
     */
    private void startTask(OSS oss, PutObjectRequest putPic, final String current, final String subPath) {

        oss.asyncPutObject(putPic, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess" + request.getUploadFilePath());

                // Both URLs are rebuilt from the key parts rather than read from the request. They
                // must stay in step with the key formats in init.
                String url = "http://ophotos.oss-cn-hangzhou.aliyuncs.com/" + "movie-android/" + current + "/" + subPath + ".mp4";
                String thumbnail = "http://ophotos.oss-cn-hangzhou.aliyuncs.com/" + "photo-android/" + current + "/" + subPath + ".png";

                mListener.onUploadSuccess(url, thumbnail);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    mListener.onUploadFail("请求异常");
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    mListener.onUploadFail("服务器异常");
                }
            }
        });
    }
}
