/*
 * Saves the user's message-box notification settings. request posts the token plus only those of
 * the four settings that are non-empty, so a caller can change one category and leave the others
 * out of the body. onResponse treats any non-empty reply as success without reading it, and
 * onFailure forwards the message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxSettingUpdateBiz extends HttpBiz {

    private UpdateListener mListener;

    public interface UpdateListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public MessageBoxSettingUpdateBiz(UpdateListener listener) {
        this.mListener = listener;
    }

    //消息设置
    public void request(String order, String oa, String news, String store) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            // Each setting is added only when non-empty; for example, request("1", null, "", "0")
            // sends key, order and store but neither oa nor news.
            if (!TextUtils.isEmpty(order)) {
                jo.put("order", order);
            }
            if (!TextUtils.isEmpty(oa)) {
                jo.put("oa", oa);
            }
            if (!TextUtils.isEmpty(news)) {
                jo.put("news", news);
            }
            if (!TextUtils.isEmpty(store)) {
                jo.put("store", store);
            }

            // All four settings share one path; the keys present in the body are the only signal
            // of what changed.
            doOInPost("Communication/Message/messageSet", jo);

        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The reply body is never parsed; an empty or null reply calls neither callback.
        if (!TextUtils.isEmpty(result)) {

            if (null != mListener) {
                mListener.onSuccess();
            }

        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

        if (null != mListener) {
            mListener.onFail(msg, code);
        }

    }
}
