/*
 * Asks Store/MemberBuy/orderConfirm to price or confirm an order for one store and a set of goods,
 * then passes the parsed OrderConfirm to the OnListener. The request carries the key from
 * DaoSharedPreferences.getCurrentTokenInfo, store_id and an array of goods_id and goods_num pairs.
 * A JSONException while building is swallowed, and then nothing is sent.
 */
package com.app.xmmj.shop.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.OrderConfirm;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmBiz extends HttpBiz {

    private OnListener mListener;

    public OrderConfirmBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * id is the store id and is sent as store_id.
     */
    public void request(String id,List<Goods> goodsList) {

        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            params.put("store_id",id);
            // When CollectionUtil.isEmpty reports the list empty, the goods field is left out
            // rather than sent as []. For example, two Goods with goods_id 5 and 7 and goods_num 1
            // and 2 produce goods [{"goods_id":5,"goods_num":1},{"goods_id":7,"goods_num":2}].
            if (!CollectionUtil.isEmpty(goodsList)) {
                JSONArray jArray = new JSONArray();
                for (Goods goods : goodsList) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("goods_id", goods.goods_id);
                    jObj.put("goods_num", goods.goods_num);
                    jArray.put(jObj);
                }
                params.put("goods", jArray);
            }
            doOInPost("Store/MemberBuy/orderConfirm", params);
        } catch (JSONException e) {
        }
    }



    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // Unlike the news classes, the parse result is forwarded even when it is null, so
            // onSuccess must handle a null OrderConfirm.
            OrderConfirm orderConfirm = parse(response, OrderConfirm.class);
            mListener.onSuccess(orderConfirm);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // requestCode is dropped; only msg and code are passed on.
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    public interface OnListener {

        void onSuccess(OrderConfirm orderConfirm);

        void onFail(String msg, int code);
    }
}
