/*
 * Uploads local files as attachments through doOinUpload to the Oa/OaAttach/uploadAttachs path.
 * The server's reply is returned as a list of OAAnnexBean entries.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 类描述：上传文件
 */
public class OAUploadAnnexBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onAnnexSuccess(List<OAAnnexBean> beans);

        /**
         * 失败回调
         */
        public void onAnnexFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OAUploadAnnexBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * paths and model are handed to the upload helper unchanged; no token or company fields are
     * added here.
     */
    public void request(List<String> paths, String model) {
        doOinUpload("Oa/OaAttach/uploadAttachs", paths, model);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            List<OAAnnexBean> beans = parseList(json, new TypeToken<List<OAAnnexBean>>() {
            }.getType());
            listener.onAnnexSuccess(beans);
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // Failures reach the listener through onAnnexFailure with the text and error code.
        if (listener != null) {
            listener.onAnnexFailure(json, errorCode);
        }
    }
}
