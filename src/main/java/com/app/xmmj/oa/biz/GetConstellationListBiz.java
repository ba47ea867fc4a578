/*
 * Requests the list of selectable constellations from Member/My/getConstellationList and gives the
 * parsed HomeConstellationBean list to the listener. The body holds only the token, and
 * isShowLoading is never set.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeConstellationBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有可选星座
 */

public class GetConstellationListBiz extends HttpBiz {

    public interface OnListener {

        void onSuccess(List<HomeConstellationBean> data);

        void onFail(String error, int errCode);
    }

    private OnListener mListener;

    public GetConstellationListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 请求所有可选星座
     */
    public void request() {
        JSONObject param = new JSONObject();
        try {
            // The token is added unconditionally, even when empty, and no company id is sent.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/My/getConstellationList", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        //解析数组
        if (mListener != null) {
            // The anonymous TypeToken captures List<HomeConstellationBean>, so parseList receives
            // the full generic type.
            Type type = new TypeToken<List<HomeConstellationBean>>() {
            }.getType();
            List<HomeConstellationBean> data = parseList(response, type);
            mListener.onSuccess(data);
        }
    }

    /**
     * requestCode is ignored, and only the error text and code reach the listener.
     */
    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }
}
