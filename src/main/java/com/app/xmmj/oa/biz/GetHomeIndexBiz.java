/*
 * Reads or edits a home record through one endpoint, YSY/MemberLapp/Home_edit, and reports the
 * reply as a HomeIndexBean. request sends info 1 with the home id, while requestedit sends info 2
 * with the home id plus name, address, picture url and coordinates. Both post through doOInPost
 * and share the one listener, so onResponse parses every reply the same way.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeIndexBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeIndexBean bean);

        void onFail(String error, int code);
    }

    public GetHomeIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String homeId,String autoId) {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("home_id", homeId);
            obj.put("info",1);
            String url = "YSY/MemberLapp/Home_edit";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    /**
     * Coordinates are sent as strings exactly as passed, and info 2 is what sets this body apart
     * from the one request builds.
     */
    public void requestedit(String homeid,String auto,String name,String address,String pic_url,String longitude,String latitude) {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("home_id", homeid);
            obj.put("info",2);
            obj.put("name", name);
            obj.put("address", address);
            obj.put("pic_url", pic_url);
            obj.put("longitude", longitude);
            obj.put("latitude", latitude);

            String url = "YSY/MemberLapp/Home_edit";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // requestCode is not consulted, so replies to request and requestedit both arrive at the
        // same onSuccess, and the caller must track which call it made.
        if (mListener != null) {
            HomeIndexBean bean = parse(response, HomeIndexBean.class);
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
