/*
 * Queries Store/MyStoreCards/enableuser for the members that can be added to one card_id, sending
 * the key from DaoSharedPreferences.getCurrentTokenInfo, and passes the response to the OnListener
 * parsed as a list of ShopMember. Failures pass on their message and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ShopMember;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCanBeAddedBiz extends HttpBiz {

    private OnListener mListener;

    public QueryCanBeAddedBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String card_id) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            // card_id is sent unchanged, with no check for null or empty values.
            params.put("card_id", card_id);
            doOInPost("Store/MyStoreCards/enableuser", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<ShopMember> type for
            // parseList. The result is passed on without a null check, so onSuccess may receive
            // null.
            Type type = new TypeToken<List<ShopMember>>() {
            }.getType();
            List<ShopMember> shopMembers = parseList(response, type);
            mListener.onSuccess(shopMembers);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // The listener gets msg and code; requestCode is dropped.
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    public interface OnListener {

        void onSuccess(List<ShopMember> list);

        void onFail(String msg, int code);
    }
}
