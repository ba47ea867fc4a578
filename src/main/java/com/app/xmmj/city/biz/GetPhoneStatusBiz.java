/*
 * Queries the status of a phone number. member_name is posted to Home/Member/phoneStatus, and the
 * reply is parsed into a PhoneStatus for onSuccess, with failures going to onFail.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.PhoneStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneStatusBiz extends HttpBiz {

    public interface OnGetPhoneStatusListener {
        public void onSuccess(PhoneStatus bean);

        public void onFail(String msg, int code);
    }

    private OnGetPhoneStatusListener mListener;

    public GetPhoneStatusBiz(OnGetPhoneStatusListener listener) {
        mListener = listener;
    }

    public void request(String phone) {
        JSONObject object = new JSONObject();
        try {
            // No token is included, so the request can be built without a stored session.
            object.put("member_name", phone);
            doOInPost("Home/Member/phoneStatus", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed even when it is empty, and the result goes to onSuccess
            // unchecked.
            PhoneStatus bean = parse(response, PhoneStatus.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

}
