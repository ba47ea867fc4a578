/*
 * Uploads files to the "Store/MyStore/uploadPhotos" path with doOinUpload. It turns the reply into
 * a list of AlbumInfo for the listener, while failures pass the text and error code on.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AlbumInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MomentFileUploadBiz extends HttpBiz {

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> files);

        void onUploadFail(String result, int what);
    }

    private OnFileUploadListener mListener;

    public MomentFileUploadBiz(OnFileUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * The file list and key go to doOinUpload unchanged, with no JSON body built here.
     */
    public void request(List<String> list, String key) {
        doOinUpload("Store/MyStore/uploadPhotos", list, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the List<AlbumInfo> element type at runtime,
            // so parseList can build AlbumInfo items. Parsing is skipped entirely when no listener
            // is set.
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
