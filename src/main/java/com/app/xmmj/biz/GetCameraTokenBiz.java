/*
 * Posts the token and the stored user's member_name as phone to YSY/MemberLapp/phone_access and
 * returns the raw response string to the listener. No parsing happens here, so any field
 * extraction is left to the caller. Errors pass through onFail with their code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraTokenBiz extends HttpBiz {

    public interface OnListener {
        public void onSuccess(String result);

        public void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraTokenBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // As in the SMS and bind requests, phone is filled from getUserInfo().member_name.
            jsonObject.put("phone",DaoSharedPreferences.getInstance().getUserInfo().member_name);
            doOInPost("YSY/MemberLapp/phone_access", jsonObject);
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
