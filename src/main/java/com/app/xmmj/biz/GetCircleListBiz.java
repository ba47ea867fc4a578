/*
 * Looks up areas near a coordinate via Store/MyStore/getArea and returns them as a list of Area
 * objects. The caller passes longitude first and latitude second, and both go into the body as
 * strings alongside the token.
 */
package com.app.xmmj.biz;

import com.app.xmmj.city.bean.Area;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCircleListBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(List<Area> list);

        void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCircleListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Parameter order is longitude then latitude; swapping them at the call site sends the wrong
     * coordinates without any error here.
     */
    public void request(String longitude, String latitude) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            doOInPost("Store/MyStore/getArea", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps the List<Area> element type so parseList can build Area entries.
            List<Area> list = parseList(result, new TypeToken<List<Area>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
