/*
 * Loads the goods of one store filtered by a status and hands the parsed Goods list to the
 * listener. The request method posts the stored token, the store id and the status to the goods
 * index endpoint. The onResponse and onFailure overrides forward the outcome when a listener is
 * set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopGoodsListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<Goods> goodsList);

        void onFail(String error, int code);
    }

    public GetMyShopGoodsListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // The status is sent as a string, not as a JSON number; for example 1 becomes "1".
            jsonObject.put("status", String.valueOf(status));
            doOInPost("Store/MyStoreGoods/index", jsonObject);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // TypeToken keeps List<Goods> as the target type, so the list elements are typed as
            // Goods.
            Type type = new TypeToken<List<Goods>>() {
            }.getType();
            List<Goods> goodsList = parseList(result, type);
            mListener.onSuccess(goodsList);
        }
    }


}
