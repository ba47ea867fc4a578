/*
 * Marks one of the member's saved addresses as the default. request posts the stored token and the
 * address id. A non-null response becomes onSuccess with no data, and a failure passes the message
 * and code to onFail.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CitySetDefaultAddressBiz extends HttpBiz {

    private OnSetDefaultAddressListener mListener;

    public interface OnSetDefaultAddressListener {
        void onSuccess();

        void onFail(String errorMessage, int statusCode);
    }

    public CitySetDefaultAddressBiz(OnSetDefaultAddressListener listener) {
        this.mListener = listener;
    }


    /**
     * If a JSONException occurs while the body is built, nothing is posted and neither callback
     * fires.
     */
    public void request(String address_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("address_id", address_id);
            doOInPost("Member/MemberAddress/setDefaultAddress", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Both a listener and a non-null response are required; otherwise the reply is dropped
        // without any callback.
        if ((null != mListener) && (null != response)) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
