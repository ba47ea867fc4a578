/*
 * Records a picture URL for one device channel by posting the serial, channel number and URL with
 * the current token to Device_set_picture. The callback receives the raw response string, or the
 * error text and code.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDevicesPreviewBiz extends HttpBiz {

    private Callback mCallback;
    /**
     * type = 1封面图  type = 2预览图
     */
    private int type = 0;

    /**
     * Only the callback is set here; type keeps its default of 0 until setType is called.
     */
    public UpDevicesPreviewBiz(Callback callback) {
        this.mCallback = callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void uploadpreview(String deviceSerial, String channelNo, String url) {
        JSONObject param = new JSONObject();
        try {
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("deviceserial", deviceSerial);
            param.put("channelNo", channelNo);
            // Only the URL string is sent; this request does not carry the image data itself.
            param.put("url", url);
            doOInPost("YSY/MemberLapp/Device_set_picture", param);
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
