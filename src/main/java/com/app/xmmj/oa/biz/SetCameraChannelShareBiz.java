/*
 * Posts a camera channel's share setting, with the stored token, device serial and channel number,
 * and returns the raw result or the error to a Callback. Neither request nor the callbacks touch
 * the loading indicator.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCameraChannelShareBiz extends HttpBiz {

    private Callback mCallback;

    public SetCameraChannelShareBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String deviceSerial, String channelShare, int channelNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is written without an empty check. JSONObject.put with a null value removes
            // the key instead of storing it, so a missing token means no key field, while an empty
            // token is sent as "".
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            // 设备序列号
            jsonObject.put("deviceserial", deviceSerial);
            // 通道共享设置
            jsonObject.put("channel_share", channelShare);
            // 频道号
            jsonObject.put("channelNo", channelNo);
            doOInPost("YSY/MemberLapp/Device_set_channelnoshare", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        // A null callback is skipped, so the response is silently ignored in that case.
        if (mCallback != null) {
            mCallback.onSuccess(resultJson);
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errMsg, errorCode);
        }
    }

    public interface Callback {

        void onSuccess(String returnData);

        void onFailure(String msg, int ret);
    }

}
