/*
 * Copies six fields of a ProfileInfo into a set_profile request along with the token key and
 * reports success or failure to the listener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProfileBiz extends HttpBiz {
    private OnGetProfileListener mListener;

    public SetProfileBiz(OnGetProfileListener listener) {
        this.mListener = listener;
    }

    /**
     * profileInfo must not be null, since its fields are read directly; null fields are dropped
     * from the body because JSONObject.put removes a key for a null value.
     */
    public void request(ProfileInfo profileInfo) {
        JSONObject job = new JSONObject();
        try {
            job.put("name", profileInfo.name);
            job.put("phone", profileInfo.phone);
            job.put("email", profileInfo.email);
            job.put("edu_background", profileInfo.edu_background);
            job.put("company_name", profileInfo.company_name);
            job.put("orgnize_name", profileInfo.orgnize_name);
            job.put("key", getCurrentTokenCode());
            doPost("index.php?act=member&op=set_profile", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }


    /**
     * onSuccess carries no data back from the reply.
     */
    public interface OnGetProfileListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
