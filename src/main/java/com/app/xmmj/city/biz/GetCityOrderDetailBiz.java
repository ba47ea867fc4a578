/*
 * Fetches one order's detail together with its delivery address. request posts the token from
 * DaoSharedPreferences and the order_id. onResponse parses the reply twice, once whole as a
 * CityOrderBean and once for its address object as an AddressInfo, then passes both to the
 * listener in a single call.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单详情
 */
public class GetCityOrderDetailBiz extends HttpBiz {
    private OnGetOrderListener mListener;

    public GetCityOrderDetailBiz(OnGetOrderListener mListener) {
        this.mListener = mListener;
    }

    public void request(String orderId) {

        JSONObject param = new JSONObject();
        try {
            // Unlike the classes that call getCurrentTokenCode, this one reads the token from the
            // DaoSharedPreferences singleton; a JSONException is swallowed, so nothing is posted
            // and no callback arrives.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            param.put("order_id", orderId);
            doOInPost("Store/MemberOrder/orderDetail", param);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // This parse runs with no empty-response guard and before the reply is checked as
            // JSON.
            CityOrderBean findOrderListBean = parse(response, CityOrderBean.class);
            try {
                JSONObject jo = new JSONObject(response);
                // optString keeps a missing address from throwing; only a reply that is not a JSON
                // object reaches the catch, which then skips onSuccess even though the order
                // itself was already parsed.
                AddressInfo addressInfo = parse(jo.optString("address"), AddressInfo.class);
                mListener.onSuccess(findOrderListBean, addressInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(CityOrderBean cityOrderBean, AddressInfo addressInfo);

        void onFail(String message, int code);
    }
}
