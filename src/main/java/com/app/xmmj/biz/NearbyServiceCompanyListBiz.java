/*
 * Fetches one page of nearby service companies for a given service type and hands the parsed list
 * to a listener. request builds a JSON body with the stored token and posts it. The inherited
 * HttpBiz callbacks then route the reply either to onResponse, which parses a list of
 * ServiceCompanyBean, or to onFailure, which forwards the message and error code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.ServiceCompanyBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务列表
 *
 */
public class NearbyServiceCompanyListBiz extends HttpBiz {
    private onServiceCompanyListener mListener;

    public NearbyServiceCompanyListBiz(onServiceCompanyListener listener) {
        this.mListener = listener;
    }

    public void request(int service_type, int pagenum) {
        JSONObject object = new JSONObject();

        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            object.put("key", key);
            object.put("service_type", service_type);
            object.put("pagenum", pagenum);
            // Page size is fixed at 50 whatever pagenum is passed, so callers only choose which
            // page they get.
            object.put("pagesize", 50);
            doOInPost("City/Nearby/serviceCompany", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With no listener set, the response is dropped without being parsed.
        if (mListener != null) {
            Type type = new TypeToken<List<ServiceCompanyBean>>() {
            }.getType();
            List<ServiceCompanyBean> list = parseList(response, type);
            mListener.onListSuccess(list);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(e, errorCode);
        }
    }

    public interface onServiceCompanyListener {
        void onListSuccess(List<ServiceCompanyBean> list);

        void onListFail(String msg, int errorCode);
    }

}
