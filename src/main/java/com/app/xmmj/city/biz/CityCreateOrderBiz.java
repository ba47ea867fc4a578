/*
 * Places an order for a list of goods to a delivery address and passes the parsed CreateOrder to
 * the listener after raising any total below 0.01 to exactly 0.01, both the overall total and each
 * store's total.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CreateOrder;
import com.app.xmmj.city.bean.StoreOrderList;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 生活服务：生成订单
 */
public class CityCreateOrderBiz extends HttpBiz {
    public interface OnCreateListener{
        void onSuccess(CreateOrder result);
        void onFail(String info, int flag);
    }

    private OnCreateListener mListener;

    public CityCreateOrderBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void request( List<Goods> goodsList,String address_id){

        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("address_id",address_id);

            JSONArray goodsArray = new JSONArray();

            // Each Goods becomes one goods_id and goods_num entry in the goods array; an empty
            // list sends an empty array.
            for (Goods goods:goodsList){
                JSONObject data = new JSONObject();
                data.put("goods_id",goods.goods_id);
                data.put("goods_num",goods.goods_num);
                goodsArray.put(data);
            }
            object.put("goods",goodsArray);
            doOInPost("Store/MemberBuy/buy",object);

        }catch (JSONException e){
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            CreateOrder result  = parse(info,CreateOrder.class);
            if (result != null) {
                // Amounts are compared as exact decimals, e.g. "0.00" or "-1" compares below 0.01
                // and is replaced by "0.01", while "0.01" and "3.20" are kept; a non-numeric
                // amount makes the constructor throw NumberFormatException, which is not caught
                // here.
                if (!TextUtils.isEmpty(result.total_pay_amount)) {
                    BigDecimal decimal = new BigDecimal(result.total_pay_amount);
                    if (decimal.compareTo(new BigDecimal("0.01")) == -1) {
                        result.total_pay_amount ="0.01";
                    }
                }
                // Store-level totals get the same floor; null entries and empty amounts are passed
                // over unchanged.
                for (StoreOrderList storeOrderList:result.store_order_list){
                    if (storeOrderList != null && !TextUtils.isEmpty(storeOrderList.total_pay_amount)) {
                        BigDecimal decimal = new BigDecimal(storeOrderList.total_pay_amount);
                        if (decimal.compareTo(new BigDecimal("0.01")) == -1) {
                            storeOrderList.total_pay_amount ="0.01";
                        }
                    }
                }
            }
            // The listener is called even when parse returned null, so it must handle a null
            // result.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {

        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }

    }
}
