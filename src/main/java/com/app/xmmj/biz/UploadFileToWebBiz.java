/*
 * Posts only the current token code to a caller-supplied url through doOAPost and reports the
 * outcome to an OnListListener; no file content is placed in this body.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileToWebBiz extends HttpBiz {

    /**
     * The listener field is public, so other code can swap or clear it after construction; a null
     * listener makes both callbacks do nothing.
     */
    public OnListListener mListener;

    public UploadFileToWebBiz(OnListListener listener) {
        this.mListener = listener;
    }

    public void request(String url) {
        try {
            JSONObject job = new JSONObject();
            job.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenCode());
            doOAPost(url,job);
        } catch (JSONException e) {
            LogUtil.error(FavoriteGoodsAddBiz.class, e.getMessage());
        }
    }




    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }


    public interface OnListListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
