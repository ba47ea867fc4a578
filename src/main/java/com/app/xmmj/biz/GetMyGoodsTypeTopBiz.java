/*
 * Fetches a store's goods classes from the index.php mystore_goods class_list action. request
 * posts the token and store_id through doPost. onResponse parses the whole body as a list of
 * GoodsClass for the listener, and HTTP failures are forwarded unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyGoodsTypeTopBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(List<GoodsClass> list);
    }

    public GetMyGoodsTypeTopBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // storeId is sent without any check, so the caller must supply the id it wants classes
            // for.
            object.put("store_id", storeId);
            doPost("index.php?act=mystore_goods&op=class_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The list goes to onSuccess as parseList returns it, with no null or empty check
            // here.
            List<GoodsClass> list = parseList(content, new TypeToken<List<GoodsClass>>() {
            }.getType());
            this.mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
