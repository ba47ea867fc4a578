/*
 * Request wrapper for the shopping cart list. request posts the current token and, when one is
 * given, a store id. The overridden onResponse and onFailure then forward the outcome to the
 * listener passed at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.ShoppingCar;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the shopping cart, grouped by shop; an empty shopId asks for every shop's goods.
 */
public class GetShoppingCartListBiz extends HttpBiz {

    public interface OnGetShoppingCartListener {
        void onGetShoppingCartSuccess(List<ShoppingCar> list);

        void onGetShoppingCartFail(String msg, int code);
    }

    private OnGetShoppingCartListener mListener;

    public GetShoppingCartListBiz(OnGetShoppingCartListener listener) {
        this.mListener = listener;
    }

    public void request(String shopId) {
        JSONObject json = new JSONObject();
        // If building the body throws, the empty catch swallows it, so no request is sent and the
        // listener is never called.
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Null counts the same as an empty id, and either leaves store_id out of the body.
            if (shopId != null && !shopId.equals("")) {
                json.put("store_id", shopId);
            }
            doPost(HttpConstants.GET_SHOPCART_LIST, json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<ShoppingCar> type for
            // parseList. The result goes to the listener as parseList returns it, with no null
            // check here.
            List<ShoppingCar> list = parseList(result, new TypeToken<List<ShoppingCar>>() {
            }.getType());
            mListener.onGetShoppingCartSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (mListener != null) {
            // Passes errorCode on and drops the request code.
            mListener.onGetShoppingCartFail(error, errorCode);
        }
    }
}
