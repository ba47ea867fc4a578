/*
 * Loads a page of a company's news list, 50 items per page, and hands the parsed OAEventsListBean
 * list to the listener; the company comes from the caller while the token comes from stored
 * preferences.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityNewsListBiz extends HttpBiz {


    public interface OnCallbackListener {
        void onSuccess(List<OAEventsListBean> list);

        void onFailure(String info, int flag);
    }

    private OnCallbackListener listener;

    public CityNewsListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }


    /**
     * key is added only when a token is stored; companyId is put as given, and org.json drops the
     * company_id key if it is null.
     */
    public void requestEvents(String timestamp, int page, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                object.put("key", preferences.getCurrentTokenInfo());
            }
            object.put("company_id", companyId);
            object.put("pagesize", 50);
            object.put("pagenum", page);
            doOInPost("Company/Store/newsList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass preserves List<OAEventsListBean> at runtime for
            // parseList.
            Type type = new TypeToken<List<OAEventsListBean>>() {
            }.getType();
            List<OAEventsListBean> list = parseList(info, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (listener != null) {
            // Failures reach onFailure with the error code as flag.
            listener.onFailure(info, errorCode);
        }
    }


}
