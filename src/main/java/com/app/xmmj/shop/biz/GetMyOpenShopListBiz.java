/*
 * Posts a paged request to the work-list endpoint for the logged-in member and turns the reply
 * into a list of MyShopsBean for the listener given at construction. The two request overloads
 * build the same JSON body, and the second one adds a type field. Both read the token and user id
 * from DaoSharedPreferences and leave out either one when it is empty. The onResponse and
 * onFailure overrides pass the outcome to the listener only when it is non-null.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyOpenShopListBiz extends HttpBiz {
    /**
     * Set once by the constructor and never replaced; if it is null, replies are neither parsed
     * nor delivered.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<MyShopsBean> shopList);

        void onFail(String error, int code);
    }

    public GetMyOpenShopListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取开启的店铺列表
     */
    public void request(int pagenum) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // An empty token or user id leaves its field out, so the server gets no key at all
            // rather than an empty string.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getUserId())) {
                jsonObject.put("member_id", dao.getUserId());
            }
            jsonObject.put("pagenum", pagenum);
            // Each page holds at most 20 entries, and pagenum picks the page, e.g. pagenum 2 asks
            // for the second block of 20.
            jsonObject.put("pagesize", 20);
            doOInPost("Communication/Meminfo/workList", jsonObject);
        } catch (JSONException e) {

        }
    }


    public void request(int pagenum, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getUserId())) {
                jsonObject.put("member_id", dao.getUserId());
            }
            // The type is stored as given; with org.json a null value removes the key, so a null
            // type sends no type field.
            jsonObject.put("type", type);
            jsonObject.put("pagenum", pagenum);
            jsonObject.put("pagesize", 20);
            doOInPost("Communication/Meminfo/workList", jsonObject);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            // The listener gets errorCode as its code; the request code is not passed on.
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the full generic type List<MyShopsBean> at
            // run time, not just the raw List, when it is handed to parseList.
            Type type = new TypeToken<List<MyShopsBean>>() {
            }.getType();
            List<MyShopsBean> shopList = parseList(result, type);
            mListener.onSuccess(shopList);
        }
    }


}
