/*
 * Searches shops by keyword through the inherited doPost at "index.php?act=search&op=search" and
 * parses the reply into a list of Shop. Failures forward the error text and code unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNearbyShopListBiz extends HttpBiz {
    private OnListener mListener;

    public SearchNearbyShopListBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(List<Shop> shopList);

        void onFail(String failInfo, int code);
    }

    public void request(String keywords) {
        JSONObject json = new JSONObject();
        try {
            // The keywords are put without an emptiness check, unlike the announcement search,
            // which drops an empty keyword.
            json.put("keywords", keywords);
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // If a put throws, control skips this post, so neither callback is reached.
            doPost("index.php?act=search&op=search", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // TypeToken keeps the List<Shop> element type for parseList; the parse runs only with
            // a listener attached.
            Type type = new TypeToken<List<Shop>>() {
            }.getType();
            List<Shop> shopList = parseList(response, type);
            mListener.onSuccess(shopList);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
