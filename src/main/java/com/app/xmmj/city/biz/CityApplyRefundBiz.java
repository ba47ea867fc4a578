/*
 * Files a refund request for an order with a message and an optional image list, signed with the
 * login token, and reports bare success or the error to the listener.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *生活服务：订单申请退款
 */
public class CityApplyRefundBiz extends HttpBiz {

    public interface OnRefundListener {
        void onSuccess();

        void onFail(String info, int flag);
    }

    private OnRefundListener mListener;

    public CityApplyRefundBiz(OnRefundListener listener) {
        mListener = listener;
    }

    /**
     * orderId and imgs are left out of the body when null; msg is always put, though org.json
     * drops a key whose value is null.
     */
    public void request(String orderId, String msg, JSONArray imgs) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (orderId != null) {
                object.put("order_id", orderId);
            }
            object.put("msg", msg);
            if (imgs != null) {
                // imgs is nested as a JSON array under img, so the server receives the list
                // structure itself.
                object.put("img", imgs);
            }
            doOInPost("Store/MemberOrder/drawbackApply", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        boolean success = info != null;
        if (mListener != null && success) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(info, errorCode);
        }
    }
}
