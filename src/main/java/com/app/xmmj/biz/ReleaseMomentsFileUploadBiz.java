/*
 * Uploads a list of Banner entries to "Store/MyStore/uploadPhotos" through the inherited
 * doOinReleaseUpload, under the form key the caller supplies. The reply is parsed into a list of
 * AlbumInfo for the listener, and failures pass the error text and code through unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ReleaseMomentsFileUploadBiz extends HttpBiz {
    private OnFileUploadListener mListener;

    public ReleaseMomentsFileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> infoList);

        void onUploadFail(String error, int code);
    }

    public void request(List<Banner> bannerList, String fileKey) {
        doOinReleaseUpload("Store/MyStore/uploadPhotos", bannerList, fileKey);
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<AlbumInfo> type at runtime,
            // so parseList can build typed elements. The parse only runs when a listener is set.
            Type type = new TypeToken<List<AlbumInfo>>() {
            }.getType();
            List<AlbumInfo> infoList = parseList(response, type);
            mListener.onUploadSuccess(infoList);
        }

    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(error, code);
        }
    }
}
