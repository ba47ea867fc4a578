/*
 * Loads the index data of one store and passes it to the listener as a single Shop. The request
 * method turns the loading indicator on through isShowLoading before it posts the token and the
 * store id. The onResponse and onFailure overrides each turn the indicator off before they do
 * anything else.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopIndexBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(Shop shop);

        void onFail(String error, int code);
    }

    public GetMyShopIndexBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        // The indicator is switched on before the body is built; the callbacks below are the only
        // places in this class that switch it off.
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            jsonObject.put("key", dao.getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            doOInPost("Store/MyStore/index", jsonObject);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        isShowLoading(false);
        // An empty or null reply still clears the loading state but calls no listener method.
        if (!TextUtils.isEmpty(result)) {

            Shop shops = parse(result, Shop.class);
            if (mListener != null) {
                mListener.onSuccess(shops);
            }
        }
    }


}
