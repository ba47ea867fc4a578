/*
 * Asks the server to send a verification code by posting the current token under "key", plus
 * optional "phone" and "type" fields, to Member/Account/vcApply. Both request methods post to the
 * same endpoint and report to the same listener, so the callback does not show which method
 * started the request. The HttpBiz callbacks pass the outcome to the listener given at
 * construction, if it is not null.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class VcCodeApplyBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeApplyBiz(OnTelCodeListener listener) {
        this.mListener = listener;
    }

    public void getPhoneVc(String type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", getCurrentTokenInfo());
            // A null or empty type is left out of the body instead of being sent as an empty
            // string.
            if (!TextUtils.isEmpty(type)) {
                jo.put("type", type);
            }
            doOInPost("Member/Account/vcApply", jo);
        } catch (JSONException e) {
            LogUtil.error(VcCodeApplyBiz.class, e.getMessage());
        }
    }

    public void getNewPhoneVc(String phone, String type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", getCurrentTokenInfo());
            if (!TextUtils.isEmpty(phone)) {
                jo.put("phone", phone);
            }
            if (!TextUtils.isEmpty(type)) {
                jo.put("type", type);
            }
            doOInPost("Member/Account/vcApply", jo);
        } catch (JSONException e) {
            LogUtil.error(VcCodeApplyBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != this.mListener) {
            this.mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (null != this.mListener) {
            this.mListener.onTelCodeFail(err, errorCode);
        }
    }

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String err, int state);
    }

}
