/*
 * Loads the same-city home page data, optionally located by city and coordinates, and delivers it
 * as a CityInfo. request adds each location field only when it is non-empty, always adds the
 * token, and then posts. onResponse parses the whole reply into one object for the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取同城首页信息业务
 */
public class GetCityIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetCityIndexBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取同城首页信息，空参数不提交
     */
    public void request(String cityId, String latitude, String longitude) {

        JSONObject param = new JSONObject();
        try {
            // Empty values are left out instead of being sent blank; for example, request(null,
            // "30.1", "120.2") sends latitude, longitude and key but no city_id.
            if (!TextUtils.isEmpty(cityId)) param.put("city_id", cityId);
            if (!TextUtils.isEmpty(latitude)) param.put("latitude", latitude);
            if (!TextUtils.isEmpty(longitude)) param.put("longitude", longitude);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Index/index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply ends here without notifying the listener, so a caller sees neither
        // success nor failure.
        if (!TextUtils.isEmpty(response)) {
            CityInfo cityInfo = parse(response, CityInfo.class);

            if (null != mListener) {
                mListener.onSuccess(cityInfo);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnListener {
        void onSuccess(CityInfo cityInfo);

        void onFail(String message, int code);
    }
}
