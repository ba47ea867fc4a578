/*
 * Changes the current member's nickname on the server and reports a bare success, or the failure
 * text and code, to a listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyNickNameBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    public void request(String nickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key here comes from getCurrentTokenInfo, while several sibling requests use
            // getCurrentTokenCode.
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("nickname", nickName);
            // The post is inside the try, so after a JSONException nothing is sent and no listener
            // callback fires.
            doOInPost("Member/Account/updateNickname", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifyNickNameBiz.class, e.getMessage());
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored, and success carries no data.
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
