/*
 * Places an order for a list of goods, with an optional message, address and service time, by
 * posting to member_buy via doPost. It returns the pay_id from the reply to an OnCreateListener.
 * Order-level fields sit on the top object, and each goods entry is built from one Goods item.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatOrderBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreatOrderBiz(OnCreateListener listener) {
        mListener = listener;
    }

    /**
     * orderMessage, serviceTime and address_id must be non-null because equals is called on each.
     * An empty string means the field is left out.
     */
    public void request(ArrayList<Goods> goodsList, String orderMessage, String serviceTime, String address_id) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!orderMessage.equals(""))
                job.put("order_message", orderMessage);
            if (!address_id.equals(""))
                job.put("address_id", address_id);
            JSONArray jsonArray = new JSONArray();
            for (Goods goods : goodsList) {
                JSONObject json = new JSONObject();
                json.put("goods_id", goods.goods_id);
                json.put("goods_num", goods.goods_num);
                // serviceTime is copied into every goods entry, not the top level. Example: two
                // goods with time "T" give two entries, each with goods_id, goods_num and
                // service_time "T".
                if (!serviceTime.equals(""))
                    json.put("service_time", serviceTime);
                jsonArray.put(json);
            }
            job.put("goods", jsonArray);
            doPost("index.php?act=member_buy&op=buy", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject jsobjs = new JSONObject(content);
                // pay_id is read with optString, so it is "" when absent. It then passes through
                // the inherited parse with String.class before reaching the listener.
                String createOrder = parse(jsobjs.optString("pay_id"), String.class);
                mListener.onGetSuccess(createOrder);
            } catch (JSONException e) {
                // When parsing the reply fails, the error is only printed and no listener method
                // is called.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, code);
        }
    }

    public interface OnCreateListener {
        void onGetSuccess(String pay_id);

        void onGetFail(String msg, int code);
    }
}
