/*
 * Asks YSY/MemberLapp/phone_smsCode to send an SMS code to the stored user's member_name and
 * passes the raw response string to the listener. GetCameraBindBiz.request takes an SMS code as
 * its argument.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraSmsCodeBiz extends HttpBiz {

    public interface OnListener {
        public void onSuccess(String result);

        public void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraSmsCodeBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // member_name is sent as the phone field, and reading it needs a stored user info
            // object.
            jsonObject.put("phone",DaoSharedPreferences.getInstance().getUserInfo().member_name);
            doOInPost("YSY/MemberLapp/phone_smsCode", jsonObject);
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
