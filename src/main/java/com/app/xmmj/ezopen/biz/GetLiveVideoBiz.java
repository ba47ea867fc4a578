package com.app.xmmj.ezopen.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.biz.HttpConstants;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启直播: asks the backend for the live stream of a camera (a device, or one channel of it):
 * its address, its high-definition address and the access token that opens it.
 */
public class GetLiveVideoBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String url, String hdurl, String token);

        void onFail(String msg, int code);
    }

    private OnListener mListener;

    public GetLiveVideoBiz(OnListener listener) {
        mListener = listener;
    }

    /** The stream of the device as a whole. */
    public void request(String deviceSerial) {
        JSONObject json = new JSONObject();
        try {
            // "key" is the current session token. The backend reads the request as that user's.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("deviceserial", deviceSerial);
            // When building the JSON fails, nothing is sent and the listener is never told.
            doOInPost(HttpConstants.GET_LIVE_VIDEO_INFO, json);
        } catch (JSONException e) {
        }
    }

    /** The stream of one channel of the device. */
    public void requestnew(String deviceSerial, int channelNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("deviceserial", deviceSerial);
            // Same endpoint as request(). The added "channelNo" narrows the stream to one channel.
            json.put("channelNo", channelNo);
            doOInPost(HttpConstants.GET_LIVE_VIDEO_INFO, json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int code) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // optString gives "" for a missing key, so success can carry empty addresses. Only a
            // body that is not JSON reports a failure, and then it carries the response code.
            mListener.onSuccess(json.optString("url"), json.optString("hd_url"), json.optString("accesstoken"));
        } catch (JSONException e) {
            mListener.onFail("直播地址获取失败", code);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (mListener != null) {
            // Here the listener gets the error code. On a parse failure it gets the response code
            // instead.
            mListener.onFail(error, errorCode);
        }
    }
}
