/*
 * Files a complaint about a store. request copies type, s_type and id from the ComplainBean into
 * the body, adds the text and any images, then posts it. Only success or failure is reported back,
 * never the response body.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityShopComplainBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String errorMessage, int statusCode);
    }

    public CityShopComplainBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * bean must be non-null, because its fields are read without a check. A null bean throws
     * NullPointerException, which the JSONException catch does not cover.
     */
    public void request(String content, ComplainBean bean, JSONArray images) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("content", content);
            obj.put("type", bean.type);
            obj.put("s_type", bean.s_type);
            obj.put("id", bean.id);
            // img is sent only when at least one image is present, so a null or empty array leaves
            // it out.
            if (null != images && images.length() > 0) {
                obj.put("img", images);
            }
            doOInPost("Store/Store/complain", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if ((null != mListener) && (null != response)) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
