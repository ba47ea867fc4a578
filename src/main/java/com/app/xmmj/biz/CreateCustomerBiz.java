/*
 * Sends a CreateCustomer request to the external/server path with a single fixed "account" value
 * and no token. It passes the raw reply, or the failure, to an OnListener.
 */
package com.app.xmmj.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCustomerBiz extends HttpBiz {
    private OnListener mListener;

    public CreateCustomerBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject job = new JSONObject();
        try {
            // The account is a literal, not a parameter, so every call posts the same value.
            job.put("account", "13000000000");
            doPost("external/server/CreateCustomer", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // The content is passed on unparsed.
        if (mListener != null) {
            mListener.onSuccess(content);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, code);
        }
    }

    public interface OnListener {
        void onSuccess(String content);

        void onFail(String msg, int code);
    }
}
