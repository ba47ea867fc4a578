/*
 * Sends video and thumbnail URLs to the app server through the inherited doVedioUpload call, then
 * passes the fields of the server's JSON reply to the listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public class VedioUploadBiz extends HttpBiz {


    private OnVedioUploadListener mListener;

    public interface OnVedioUploadListener {
        void onUploadSuccess(String id, String member_id, String url, String addtime, String picture);

        void onUploadFail(String msg, int code);
    }

    public VedioUploadBiz(OnVedioUploadListener listener) {
        this.mListener = listener;
    }

    public void request(String vedioUrl, String thumbnail) {
        // The video URL goes with the name "movie" and the thumbnail with "picture".
        doVedioUpload("oss/movie/upload_more", vedioUrl, "movie", thumbnail, "picture");
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject object = new JSONObject(response);
                // optString yields an empty string for missing keys, so absent fields do not raise
                // an error.
                mListener.onUploadSuccess(object.optString("id"), object.optString("member_id"), object.optString("url"), object.optString("addtime"), object.optString("picture"));
            } catch (JSONException e) {
                // A reply that is not a JSON object goes through onFailure with code 500 and the
                // no-content message, so the listener sees one failure path.
                onFailure(App.getInstance().getBaseContext().getString(R.string.no_content_data), 500, requestCode);
                LogUtil.error(getClass(), e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(msg, code);
        }
    }
}
