/*
 * Fetches an area list from the member-address endpoint and turns it into CitySelectBean items.
 * request sends the stored token and, when one is given, an id. onResponse parses the reply into a
 * list using Gson type information and hands it to OnCitySelectListener. onFailure forwards the
 * error message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CitySelectBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CitySelectListBiz extends HttpBiz {

    private OnCitySelectListener mListener;

    public interface OnCitySelectListener {
        void onSuccess(List<CitySelectBean> citySelectBeen);

        void onFail(String errorMessage, int statusCode);
    }

    public CitySelectListBiz(OnCitySelectListener listener) {
        this.mListener = listener;
    }


    public void request(String code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null or empty code leaves id out of the body, so only the key is sent.
            if (!TextUtils.isEmpty(code)) {
                obj.put("id", code);
            }
            doOInPost("Member/MemberAddress/areaList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic List<CitySelectBean> type at
            // runtime, which a plain class literal cannot carry.
            Type type = new TypeToken<List<CitySelectBean>>() {
            }.getType();
            // The response is not null-checked here, and whatever parseList returns is passed on
            // as it is.
            List<CitySelectBean> citySelectBeen = parseList(response, type);
            mListener.onSuccess(citySelectBeen);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
