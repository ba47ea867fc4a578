/*
 * Switches one channel of a device by posting its serial, channel number and switch value,
 * together with the current token, to Device_set_channelno_switch. The callback receives the raw
 * response string, or the error text and code.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDevicesOpenOrCloseBiz extends HttpBiz {

    private Callback mCallback;

    public SetDevicesOpenOrCloseBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void request(String deviceSerial, String channelNo, String switchs) {
        JSONObject param = new JSONObject();
        try {
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("deviceserial", deviceSerial);
            // Unlike the lowercase "deviceserial", this key is camel-case "channelNo"; the server
            // matches keys exactly.
            param.put("channelNo", channelNo);
            // switchs is sent as the caller's string, and no mapping from on or off is done here.
            param.put("switchs", switchs);
            doOInPost("YSY/MemberLapp/Device_set_channelno_switch", param);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(String msg);

        void onFailure(String msg, int failure);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (null != mCallback) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
