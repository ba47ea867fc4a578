/*
 * Sends the goods chosen from one store, each as an id and a quantity, and parses the reply into a
 * GetCartStartingPriceResult for an OnListener. The result is delivered only when a listener is
 * set. Failures forward the raw response and error code.
 */
package com.app.xmmj.shop.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.GetCartStartingPriceResult;
import com.app.xmmj.shop.bean.Goods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCartStartingPriceBiz extends HttpBiz {

    private OnListener mListener;

    public GetCartStartingPriceBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * storeId is sent as given. If goodsList is empty, the "goods" key is left out and only the
     * token and store id are sent.
     */
    public void request(String storeId, List<Goods> goodsList) {

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());

            jsonData.put("store_id", storeId);

            if (!CollectionUtil.isEmpty(goodsList)) {
                JSONArray jsonArray = new JSONArray();
                // Each Goods becomes its own object in list order, so an item with goods_id 5 and
                // goods_num 2 is sent as {"goods_id":5,"goods_num":2}.
                for (Goods goods : goodsList) {
                    // A fresh object per item keeps the array entries separate from one another.
                    JSONObject goodsJson = new JSONObject();

                    goodsJson.put("goods_id", goods.goods_id);
                    goodsJson.put("goods_num", goods.goods_num);

                    jsonArray.put(goodsJson);
                }

                jsonData.put("goods", jsonArray);
            }


            doOInPost("Store/MemberBuy/cart", jsonData);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            // The parsed result is passed on without a null check.
            GetCartStartingPriceResult result = parse(response, GetCartStartingPriceResult.class);
            mListener.onSuccess(result);
        }


    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnListener {

        void onSuccess(GetCartStartingPriceResult result);

        void onFail(String errMsg, int dataCode);

    }
}
