/*
 * Asks the server to check a camera operation password for one device and reports only pass or
 * fail to the listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时直播操作密码验证
 */
public class VerifyCameraPasswordBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String msg, int code);
    }

    public VerifyCameraPasswordBiz(OnVerifyListener listener) {
        mListener = listener;
    }

    /**
     * Sends the current token, the device serial and the password. If building the JSON fails, the
     * error is only logged, no request is sent and no listener method runs.
     */
    public void request(String password, String deviceSerial) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("deviceserial", deviceSerial);
            object.put("password", password);
            doOInPost("YSY/MemberLapp/Device_check_password", object);
        } catch (JSONException e) {
            LogUtil.error(VerifyOldPayPwdBiz.class, e.getMessage());
        }

    }

    /**
     * Any response that HttpBiz delivers here counts as success; the body is not read.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onVerifyFail(msg, code);
        }
    }
}
