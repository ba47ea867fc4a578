package com.app.xmmj.biz;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a new head image (the file at path) for the current user.
 */
public class HeadUploadBiz extends HttpBiz {

    public interface OnFileUploadListener {
        void onUploadSuccess();

        void onUploadFail(String reason, int errorStatus);
    }

    private OnFileUploadListener mListener;

    public HeadUploadBiz(OnFileUploadListener listener) {
        this.mListener = listener;
    }

    public void request(String path) {
        List<String> files = new ArrayList<String>();
        files.add(path);
        doUpload(HttpConstants.HEADFILEUPLOAD, files, "avatar", "key");
    }

    @Override
    public void onResponse(String result, int code) {
        if (mListener != null) {
            mListener.onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (mListener != null) {
            mListener.onUploadFail(error, errorCode);
        }
    }
}
