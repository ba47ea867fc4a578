/*
 * Fetches the bond information for one store by posting the store id with the current token, then
 * parses the reply into a BondBean for an OnListener. Failures pass the raw response and error
 * code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.BondBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBondBiz extends HttpBiz {

    private OnListener mListener;

    public GetBondBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * storeId is sent as given, with no emptiness check.
     */
    public void request(String storeId) {

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());

            jsonData.put("store_id", storeId);

            doOInPost("Store/MyStoreBond/bond", jsonData);
        } catch (JSONException e) {
        }

    }

    /**
     * Parsing runs only when a listener is set, and the BondBean is handed over without a null
     * check.
     */
    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            BondBean bondBean = parse(response, BondBean.class);
            mListener.onSuccess(bondBean);
        }



    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnListener {

        void onSuccess(BondBean bondBean);

        void onFail(String errMsg, int dataCode);

    }

}
