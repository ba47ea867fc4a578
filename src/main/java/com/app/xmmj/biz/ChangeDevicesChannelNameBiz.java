/*
 * Sends a request to rename one channel of a device, identified by device serial and channel
 * number, and reports the result to an OnListener. request builds the JSON body and posts it
 * through the inherited doOInPost. The two overrides pass the raw reply, or the failure message
 * and code, to the listener given at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改设备通道名称
 */

public class ChangeDevicesChannelNameBiz extends HttpBiz {
    private OnListener mListener;

    public ChangeDevicesChannelNameBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The body carries the DaoSharedPreferences token info under "key" next to the three
     * arguments, and channelNo goes out as a JSON number.
     */
    public void request(String deviceserial, String set_name, int channelNo) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("deviceserial", deviceserial);
            job.put("set_name", set_name);
            job.put("channelNo", channelNo);
            doOInPost("YSY/MemberLapp/Device_set_channelnoname", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // The listener may be null, and then the result is dropped without notice.
        if (mListener != null) {
            mListener.onSuccess(content);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, code);
        }
    }

    public interface OnListener {
        void onSuccess(String content);

        void onFail(String msg, int code);
    }
}
