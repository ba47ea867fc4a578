/*
 * Lists the stores for a given class. request posts the token and class_id to the index.php
 * my/storeList action through doPost. onResponse parses the whole response body as a list of Shop
 * and passes it to the listener, and HTTP failures are forwarded as they arrive.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyAllPrivateServiceListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(List<Shop> list);
    }

    public GetMyAllPrivateServiceListBiz(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request(String classId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // classId is sent exactly as given, with no check here for null or empty values.
            object.put("class_id", classId);
            doPost("index.php?act=my&op=storeList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The anonymous TypeToken keeps the Shop element type so parseList can build typed
            // list elements.
            List<Shop> shopList = parseList(content, new TypeToken<List<Shop>>() {
            }.getType());
            this.mListener.onSuccess(shopList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
