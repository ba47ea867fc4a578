/*
 * Saves three int settings to "Index/memberSet" under the keys nearby, meminfo_to_stranger and
 * receive_msg_from_stranger, together with the token. Every call sends all three values
 * unfiltered, so a caller changing one setting still has to supply the other two.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RongPersonSafeSettingBiz extends HttpBiz {
    private OnSettingListener mListener;

    public RongPersonSafeSettingBiz(OnSettingListener listener){
        mListener = listener;
    }

    public interface OnSettingListener{
        void onSetSuccess();
        void onSetFail(String error, int code);
    }

    public void request(int nearby, int meminfo_to_stranger, int receive_msg_from_stranger) {
        JSONObject json = new JSONObject();
        try {
            json.put("nearby",nearby);
            json.put("meminfo_to_stranger", meminfo_to_stranger);
            json.put("receive_msg_from_stranger", receive_msg_from_stranger);
            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(RongPersonSafeSettingBiz.class, e.getMessage());
        }
        // This post is outside the try, so it is sent even if a put above failed and was logged.
        doOInPost("Index/memberSet", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply body is ignored; any response counts as success.
        if (mListener!=null){
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onSetFail(error,code);
        }
    }
}
