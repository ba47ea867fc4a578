/*
 * Submits an SMS code to YSY/MemberLapp/phone_openYSService together with the stored user's
 * member_name as the phone number. The raw response string is passed to the listener without
 * parsing, so the caller decides how to read it.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraBindBiz extends HttpBiz {

    public interface OnListener {
        public void onSuccess(String result);

        public void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraBindBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String smsCode) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // member_name is read directly from getUserInfo(), so a user info object must already
            // be stored or this line throws.
            jsonObject.put("phone",DaoSharedPreferences.getInstance().getUserInfo().member_name);
            jsonObject.put("smsCode",smsCode);
            doOInPost("YSY/MemberLapp/phone_openYSService", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
