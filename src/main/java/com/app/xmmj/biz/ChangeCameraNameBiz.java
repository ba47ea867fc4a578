/*
 * Renames a camera. The device serial and the new name are posted with the token info, and the
 * listener gets the raw response, or the failure message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCameraNameBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(String json);

        void onFail(String msg, int code);
    }

    private OnListener mListener;

    public ChangeCameraNameBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String deviceSerial, String name) {
        JSONObject json = new JSONObject();
        try {
            // Token info is read straight from preferences on each call, bypassing the BaseBiz
            // cache.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("deviceserial", deviceSerial);
            json.put("name", name);
            // Inside the try, so it is sent only after all three puts.
            doOInPost("YSY/MemberLapp/Device_set_name", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null)
            mListener.onSuccess(json);
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null)
            mListener.onFail(msg, code);
    }

}
