/*
 * Requests one order's detail by id. The listener gets a CityOrderBean parsed from the whole
 * reply, together with an AddressInfo parsed from the reply's "address" field. The request method
 * posts the token and the order id. The onResponse and onFailure overrides forward the outcome to
 * the listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopOrderDetailBiz extends HttpBiz {
    private OnGetOrderListener mListener;

    public interface OnGetOrderListener {
        void onSuccess(CityOrderBean orderInfo, AddressInfo address);

        void onFail(String error, int code);
    }

    public GetMyShopOrderDetailBiz(OnGetOrderListener listener) {
        this.mListener = listener;
    }

    public void request(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            doOInPost("Store/MyStoreOrder/orderDetail", jsonObject);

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
        // Nothing happens unless there is both a listener and a non-null reply; an empty string
        // still passes this check.
        if (mListener != null && result != null) {
            CityOrderBean orderBean = parse(result, CityOrderBean.class);
            try {
                String address_str = "";
                JSONObject jsonObject = new JSONObject(result);
                // A missing address gives "" from optString, and that value is still passed to
                // parse. A nested object is passed as its JSON text.
                address_str = jsonObject.optString("address");
                AddressInfo addressInfo = parse(address_str, AddressInfo.class);
                mListener.onSuccess(orderBean, addressInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
