/*
 * Saves the notice detail text. request posts the session token and the given string, and the
 * inherited callbacks tell OnCallbackListener whether the call succeeded or failed.
 */
package com.app.xmmj.setting.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSetMessageNocityBiz extends HttpBiz {
    public interface OnCallbackListener {
        void onSuccess();

        void onFail(String msg, int statusCode);
    }

    private OnCallbackListener mListener;

    public SettingSetMessageNocityBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String str) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Under org.json a null str removes this key, so only the key field is posted.
            js.put("notice_detail", str);
            doOInPost("Member/Account/setNoticeDetail", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Any response counts as success here, even an empty body.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
