/*
 * Uploads photo files to the "Communication/Album/uploadPhotos" path with doOinUpload and returns
 * the reply parsed as a list of AlbumInfo. This matches MomentFileUploadBiz except for the path.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AlbumInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyAlbumUploadPhotoBiz extends HttpBiz {

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> files);

        void onUploadFail(String result, int what);
    }

    private OnFileUploadListener mListener;

    public MyAlbumUploadPhotoBiz(OnFileUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * The file list and key pass straight to the upload helper.
     */
    public void request(List<String> list, String key) {
        doOinUpload("Communication/Album/uploadPhotos", list, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps the generic element type so parseList can build AlbumInfo
            // objects. This only runs when a listener is set.
            List<AlbumInfo> files = parseList(result, new TypeToken<List<AlbumInfo>>() {}.getType());
            mListener.onUploadSuccess(files);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(result, errorCode);
        }
    }
}
