/*
 * Fetches the list of same-city cities, split into hot cities and all cities, and passes both
 * lists to the listener in a single call. request posts only the token. onResponse reads the
 * hotcity and allcity arrays from the reply object and parses each into a list of Area.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.Area;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取同城城市列表
 */
public class GetCityListBiz extends HttpBiz {

    private OnGetCityListListener mListener;

    public GetCityListBiz(OnGetCityListListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取城市列表
     */
    public void request() {

        JSONObject param = new JSONObject();
        try {
            param.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post sits outside the try, so it is sent even if putting the key failed, with
        // whatever the body holds at that point.
        doOInPost("City/Index/city", param);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (!TextUtils.isEmpty(response)) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both keys are required: getString throws if either is missing, and the catch
                // then drops the result, so the listener receives neither list.
                List<Area> areaListHot = parseList(jsonObject.getString("hotcity"), new TypeToken<List<Area>>() {}.getType());
                List<Area> areaListAll = parseList(jsonObject.getString("allcity"), new TypeToken<List<Area>>() {}.getType());
                if (null != mListener) {
                    mListener.onSuccess(areaListHot, areaListAll);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetCityListListener {
        void onSuccess(List<Area> areaListHot, List<Area> areaListAll);

        void onFail(String message, int code);
    }
}
