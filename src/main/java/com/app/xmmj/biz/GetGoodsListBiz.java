/*
 * Loads the goods of one store category by GET and delivers the goods_list field as a list of
 * Goods. No body or token is sent; the store id and category id travel in the query string.
 */
package com.app.xmmj.biz;

import com.app.xmmj.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsListBiz extends HttpBiz {
    private OnListener mListener;

    public GetGoodsListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, String id) {
        // storeId and id are passed in the same order as the {store_id} and {gc_id} placeholders
        // appear in the path.
        doGet("index.php?act=store&op=goods_list&store_id={store_id}&gc_id={gc_id}", storeId, id);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // If the body is not a JSON object, the exception is only printed and the listener
                // gets neither callback.
                JSONObject obj = new JSONObject(result);
                List<Goods> list = parseList(obj.optString("goods_list"),
                        new TypeToken<List<Goods>>() {
                        }.getType());
                mListener.onSuccess(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Goods> list);

        void onFail(String error, int statusCode);
    }
}
