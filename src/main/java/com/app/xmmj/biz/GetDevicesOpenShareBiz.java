/*
 * Posts a device serial and the current token code to the device company-show endpoint, then
 * passes the parsed DevicesOpenShareBean, or the error text and code, to the listener given at
 * construction. Callers build the object with a listener and call request; the onResponse and
 * onFailure overrides forward the outcome to onGetOpenSuccess or onGetOpenFail.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.DevicesOpenShareBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDevicesOpenShareBiz extends HttpBiz {

    private OnGetOpenListener mListener;

    public GetDevicesOpenShareBiz(OnGetOpenListener listener) {
        mListener = listener;
    }

    public void request(String deviceserial) {
        JSONObject params = new JSONObject();

        try {
            // A null or empty serial is left out, and the request still goes out with only the
            // key.
            if (!TextUtils.isEmpty(deviceserial)) {
                params.put("deviceserial", deviceserial);
            }
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetDevicesOpenShareBiz.class, e.getMessage());
        }

        // The post sits outside the try, so it is sent even if building params threw. In that case
        // params hold only what was put before the failure.
        doOInPost("YSY/MemberLapp/Device_company_show", params);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            DevicesOpenShareBean bean = parse(result, DevicesOpenShareBean.class);
            mListener.onGetOpenSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetOpenFail(error, errorCode);
        }
    }

    public interface OnGetOpenListener {
        void onGetOpenSuccess(DevicesOpenShareBean bean);

        void onGetOpenFail(String error, int statusCode);
    }

}
