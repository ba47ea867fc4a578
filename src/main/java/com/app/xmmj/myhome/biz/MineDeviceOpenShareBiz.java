/*
 * Posts a device serial together with show id, show type and an is_show flag, plus the current
 * token, to Device_company. The raw reply goes to the Callback's onSuccess and errors go to
 * onFailure. The constructor's callback must not be null, because onResponse calls it without a
 * check.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: MineDeviceOpenShareBiz
 * @Description: 开启设备分享列表接口
 */
public class MineDeviceOpenShareBiz extends HttpBiz {
    private Callback mCallback;

    /**
     * All four values are sent as strings unchanged. isShow is written to is_show without any
     * conversion.
     */
    public void request(String deviceSerial, String showId, String showType, String isShow) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("deviceserial", deviceSerial);
            object.put("show_id", showId);
            object.put("show_type", showType);
            object.put("is_show", isShow);
            doOInPost("YSY/MemberLapp/Device_company", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        mCallback.onSuccess(result);
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errorMsg, errorCode);
        }
    }

    public MineDeviceOpenShareBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String msg, int status);
    }
}
