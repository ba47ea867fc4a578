/*
 * Pays an amount into a store's bond through Store/MyStoreBond/addbond, using the key from
 * DaoSharedPreferences.getCurrentTokenInfo. The parsed AddBondResult goes to the
 * OnPayBondListener, and failures pass on their message and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.AddBondResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBondBiz extends HttpBiz {
    private OnPayBondListener mListener;

    public PayBondBiz(OnPayBondListener listener) {
        mListener = listener;
    }

    public void request(String id, float count) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            params.put("store_id", id);
            // The float is turned into text by string concatenation, so 100f is sent as "100.0"
            // and 0.1f as "0.1".
            params.put("amount", count + "");
            doOInPost("Store/MyStoreBond/addbond", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // Nothing is called when response is null or the result does not parse.
            if (response != null) {
                // The response body is parsed into an AddBondResult, unlike OutBondBiz, which
                // ignores the body.
                AddBondResult result = parse(response, AddBondResult.class);
                if (result != null) {
                    mListener.onSuccess(result);
                }
                return;
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // requestCode is dropped before the listener is called.
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    public interface OnPayBondListener {
        void onSuccess(AddBondResult result);

        void onFail(String msg, int code);
    }
}
