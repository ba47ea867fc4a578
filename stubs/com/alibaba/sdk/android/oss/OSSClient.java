package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Aliyun OSS file store (the cloud store can't be had): an upload copies the
 * file to {@code <folder>/<bucket>/<key>} on this machine, where the folder is the system
 * property {@code oss.dir} (default: {@code <java.io.tmpdir>/oss}), and answers with that file's
 * address. Like the real client it answers on a thread of its own, not the main thread; a file
 * that can't be read or stored gives onFailure with a ClientException.
 */
public class OSSClient implements OSS {

    /**
     * Context, endpoint and keys are ignored here; the real client sends to that endpoint, signed
     * with those keys.
     */
    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider) {
    }

    /** The folder that uploads go to. */
    public static File storeFolder() {
        return new File(System.getProperty("oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss").getPath()));
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread("oss-upload") {
            @Override
            public void run() {
                File source = new File(String.valueOf(request.getUploadFilePath()));
                File target = new File(new File(storeFolder(), request.getBucketName()), request.getObjectKey());
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(request, new ClientException("upload of " + source + " failed", e), null);
                    return;
                }
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, target.length(), target.length());
                }
                callback.onSuccess(request, new PutObjectResult(target.toURI().toString()));
            }
        }.start();
    }
}
