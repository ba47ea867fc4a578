/*
 * Loads weather from Member/My/getWeather and passes the parsed HomeWeatherBean to one listener.
 * Two entry points build different bodies for the same endpoint: request names a home by id, while
 * requestExplore gives a longitude and latitude instead. Each adds the stored token and posts
 * through doOInPost, and replies from either land in the same onResponse.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeWeatherBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeWeatherBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeWeatherBean bean);

        void onFail(String error, int code);
    }

    public GetHomeWeatherBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String homeId) {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("home_id", homeId);
            String url = "Member/My/getWeather";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }


    /**
     * Coordinates are sent as strings under "longitude" and "latitude" with no home_id, so lon
     * "118.1" and lat "24.5" go out unchanged.
     */
    public void requestExplore( String lon,String lat) {
        JSONObject obj = new JSONObject();

        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("longitude", lon);
            obj.put("latitude", lat);
            String url = "Member/My/getWeather";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Because requestCode is ignored, a caller mixing both requests on one instance cannot
        // tell their replies apart.
        if (mListener != null) {
            HomeWeatherBean bean = parse(response, HomeWeatherBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
