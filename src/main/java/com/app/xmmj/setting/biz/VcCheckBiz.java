/*
 * Checks a verification code with the server. vcCheck sends the code and a type, while
 * vcNewPhoneCheck also sends a new phone number, and both post to the same endpoint. The token
 * comes from the inherited getCurrentTokenInfo, and the inherited callbacks pass the result to
 * OnTelCodeListener.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class VcCheckBiz extends HttpBiz {

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String msg, int status);
    }

    private OnTelCodeListener mListener = null;

    public VcCheckBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void vcCheck(String code, String type) {
        JSONObject json = new JSONObject();
        try {
            // Each of vc, phone and type is put only when non-empty, so a null or empty argument
            // just leaves its key out.
            json.put("key", getCurrentTokenInfo());
            if (!TextUtils.isEmpty(code)) {
                json.put("vc", code);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            doOInPost("Member/Account/vcCheck", json);
        } catch (JSONException e) {
            // Unlike the other request classes here, a JSON error is logged. The request is still
            // not posted and the listener is not called.
            LogUtil.error(VcCheckBiz.class, e.getMessage());
        }
    }

    public void vcNewPhoneCheck(String code, String newPhone, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", getCurrentTokenInfo());
            if (!TextUtils.isEmpty(code)) {
                json.put("vc", code);
            }
            if (!TextUtils.isEmpty(newPhone)) {
                json.put("phone", newPhone);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            doOInPost("Member/Account/vcCheck", json);
        } catch (JSONException e) {
            LogUtil.error(VcCheckBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Any response, including an empty body, is treated as a successful check.
        if (mListener != null) {
            mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeFail(message, errorCode);
        }
    }
}
