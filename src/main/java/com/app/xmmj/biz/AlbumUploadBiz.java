/*
 * Uploads image files into an album through doAlbumUpload and turns the JSON reply into an
 * AlbumInfo for the listener. A reply that is not a JSON object is sent on through onFailure with
 * code 500.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传相册
 */
public class AlbumUploadBiz extends HttpBiz {

    public interface OnFileUploadListener {
        void onUploadSuccess(AlbumInfo info);

        void onUploadFail(String msg, int code);
    }

    private OnFileUploadListener mListener;

    public AlbumUploadBiz(OnFileUploadListener callback) {
        mListener = callback;
    }

    public void request(List<String> fileList, String albumId) {
        // The file paths and album id go straight to the upload helper; this method adds no token
        // or other body fields.
        doAlbumUpload("Communication/Album/addPhoto", fileList, albumId);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null)
            try {
                // Built only to check that the reply is a JSON object, then discarded. Any other
                // text throws JSONException and jumps to the catch.
                new JSONObject(json);
                AlbumInfo bean = parse(json, AlbumInfo.class);
                mListener.onUploadSuccess(bean);
            } catch (JSONException e) {
                // Calls this class's own onFailure, so the listener gets a localized no-content
                // message with code 500.
                onFailure(App.getInstance().getBaseContext().getString(R.string.no_content_data), 500, requestCode);
                LogUtil.error(getClass(), e.getMessage());
            }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null)
            mListener.onUploadFail(msg, code);
    }

}
