/*
 * Uploads avatar image files through doHeadUpload and returns the avatar value parsed from the
 * JSON reply. request passes the file list and key straight on. onResponse parses the result, and
 * onFailure forwards the text and error code.
 */
package com.app.xmmj.biz;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyAvatarBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    public void request(List<String> list, String key) {
        doHeadUpload("Member/Account/updateAvatar", list,key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // The reply is parsed before the listener check. A reply that is not JSON throws here,
            // prints a trace and calls no callback.
            JSONObject jsonObject = new JSONObject(result);
            if (mListener != null) {
                // optString returns an empty string when "avatar" is missing, so a success call
                // can carry "".
                mListener.onModifySuccess(jsonObject.optString("avatar"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(result, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess(String avatarPath);
        void onModifyFail(String result, int what);
    }


}
