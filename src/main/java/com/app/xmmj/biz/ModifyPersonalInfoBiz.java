package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates account details, but only the gender, nickname and token go into the request.
 */
public class ModifyPersonalInfoBiz extends HttpBiz {

    private OnModifyPersonalInfoListener mListener;

    public ModifyPersonalInfoBiz(OnModifyPersonalInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * avatar is accepted but never added to the JSON.
     */
    public void request(String gender, String nickname, String avatar) {
        JSONObject jsonObject = new JSONObject();
        try {

            // An empty or null gender or nickname is left out, so the request may carry only the key.
            if (!TextUtils.isEmpty(gender)) {
                jsonObject.put("gender", gender);
            }
            if (!TextUtils.isEmpty(nickname)) {
                jsonObject.put("nickname", nickname);
            }
            jsonObject.put("key", getCurrentTokenCode());

        } catch (JSONException e) {
            LogUtil.error(ModifyPersonalInfoBiz.class, e.getMessage());
        }
        // The post is sent even when building the JSON fails.
        doPost("index.php?act=member_account&op=update_account", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoFail(result, errorCode);
        }
    }

    public interface OnModifyPersonalInfoListener {
        void onModifyInfoSuccess();
        void onModifyInfoFail(String result, int what);
    }

}
