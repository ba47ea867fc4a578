/*
 * Uploads a list of local files through doUpload to the Communication/Moments/uploadPhotos
 * endpoint. The name field is read from the JSON reply and passed to an OnFileUploadListener. A
 * reply that cannot be parsed is turned into a failure callback.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public FileUploadBiz(OnFileUploadListener l) {
        mListener = l;
    }

    public void request(List<String> files, String key) {
        // No JSON body is built here. The file paths and the caller's key go straight to doUpload.
        doUpload("Communication/Moments/uploadPhotos", files, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject o = new JSONObject(result);
                // optString returns "" when name is missing, so a reply without it still counts as
                // a success, with an empty url.
                mListener.onUploadSuccess(o.optString("name"));
            } catch (JSONException e) {
                // A reply that is not a JSON object is reported as a failure with code 500 and the
                // no_content_data string. As a result, the listener gets exactly one callback per
                // response.
                onFailure(App.getInstance().getBaseContext().getString(R.string.no_content_data),
                        500, requestCode);
                LogUtil.error(getClass(), e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(error, errorCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(String url);
        void onUploadFail(String error, int errorNo);
    }
}
