/*
 * Submits a verification code for checking by posting the current token under "key", plus optional
 * "vc" and "type" fields, to Member/Account/vccode. Replies come through the HttpBiz callbacks,
 * which pass plain success or the error text and code to the listener given at construction.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class VcCodeBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeBiz(OnTelCodeListener listener) {
        this.mListener = listener;
    }

    public void vcCode(String vc, String type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", getCurrentTokenInfo());
            // Blank values are left out of the body, so an empty code is sent as a request with no
            // "vc" field at all.
            if (!TextUtils.isEmpty(vc)) {
                jo.put("vc", vc);
            }
            if (!TextUtils.isEmpty(type)) {
                jo.put("type", type);
            }
            doOInPost("Member/Account/vccode", jo);
        } catch (JSONException e) {
            LogUtil.error(VcCodeBiz.class, e.getMessage());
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
