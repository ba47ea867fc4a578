/*
 * Logs in with a phone number and an SMS verification code instead of a password. request posts
 * the phone and code, and onResponse reads the key field from the JSON reply and hands it to
 * onQuickLoginSuccess. Any failure, including an unreadable reply, reaches onQuickLoginFail.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录
 */
public class QuickLoginBiz extends HttpBiz {

    private OnFindPwdListener mListener;

    public QuickLoginBiz(OnFindPwdListener listener) {
        this.mListener = listener;
    }

    /**
     * 
     * @param phone 手机号
     * @param vc 验证码
     */
    public void request(String phone, String vc) {
        try {
            JSONObject object = new JSONObject();
            object.put("phone", phone);
            // The code goes out under the upper-case name VC, unlike the lower-case vc used by the
            // other login requests.
            object.put("VC", vc);
            doPost("index.php?act=login&op=quicklogin", object);
        } catch (JSONException e) {
            LogUtil.error(QuickLoginBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject object=new JSONObject(response);
            if (mListener != null) {
                // optString yields an empty string when key is absent, so success can be reported
                // with an empty key.
                mListener.onQuickLoginSuccess(object.optString("key"));
            }
        } catch (JSONException e) {
            LogUtil.error(TelVcodeBiz.class, e.getMessage());
            // A reply that is not valid JSON becomes a failure with code 500 and the
            // no_content_data text.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onQuickLoginFail(e, errorCode);
        }

    }

    public interface OnFindPwdListener {
        void onQuickLoginSuccess(String key);

        void onQuickLoginFail(String msg, int errorCode);
    }
}
