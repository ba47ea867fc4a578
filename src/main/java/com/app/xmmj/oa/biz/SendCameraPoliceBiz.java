/*
 * Posts an alarm request for one camera channel, with the stored login token, the device serial
 * and the channel number. The result comes back through onResponse or onFailure. Both hide the
 * loading indicator and then notify the listener. The response body is not passed on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头报警
 */
public class SendCameraPoliceBiz extends HttpBiz {

    /**
     * May be null; each callback checks it first, so with no listener the request still goes out
     * and its outcome is ignored.
     */
    private OnListener mListener;

    public SendCameraPoliceBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String deviceSerial, int channelNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // 登录凭证
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                // The key field is left out entirely when no token is stored, rather than sent
                // empty.
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            // 设备序列号
            jsonObject.put("deviceserial", deviceSerial);
            // 频道号
            jsonObject.put("channelNo", channelNo);
            doOInPost("YSY/MemberLapp/Device_alarm", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The result JSON is dropped here, so callers learn only that the call succeeded.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String msg, int ret);
    }

}
