/*
 * Updates the member's gender through doOInPost and reports a bare success, or the failure text
 * and code, to a listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifySexBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifySexBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    public void request(String gender) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The gender is passed as given. org.json removes a key set to null, so a null gender
            // sends only the key.
            jsonObject.put("gender", gender);
            // The post is inside the try, so after a JSONException it is skipped and only logged.
            doOInPost("Member/Account/updateGender", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifySexBiz.class, e.getMessage());
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored.
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(result, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFail(String result, int what);
    }

}
