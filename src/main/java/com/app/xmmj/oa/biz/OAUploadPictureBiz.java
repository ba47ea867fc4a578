/*
 * Uploads local image files through doOinUpload to the Oa/OaPhoto/uploadPhotos path. The reply is
 * returned as a list of OAPictureBean entries.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 类描述：上传图片
 */
public class OAUploadPictureBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(List<OAPictureBean> beans);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OAUploadPictureBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * paths and model go to the upload helper as given; no other fields are added.
     */
    public void request(List<String> paths, String model) {
        doOinUpload("Oa/OaPhoto/uploadPhotos", paths, model);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            List<OAPictureBean> beans = parseList(json, new TypeToken<List<OAPictureBean>>() {
            }.getType());
            listener.onSuccess(beans);
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // The failure text and code are forwarded without the request code.
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
