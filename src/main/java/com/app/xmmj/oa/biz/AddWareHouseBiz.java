/*
 * Creates a warehouse (depot) record through the "Api/Material/addDepot" path and forwards the raw
 * reply, or the error message and code, to an OnListener. The caller constructs the object with
 * the listener and calls request once for each depot to add.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWareHouseBiz extends HttpBiz {
    private OnListener mListener;

    public AddWareHouseBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }

    /**
     * Latitude and longitude travel as strings, exactly as the caller formatted them, with no
     * range or number check here. A JSONException stops the post without any listener call.
     */
    public void request(String companyId, String depotName, String lat, String lng, String address) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId);
            json.put("depot_name", depotName);
            json.put("latitude", lat);
            json.put("longitude", lng);
            json.put("address", address);
            doOInPost("Api/Material/addDepot", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(msg, errorCode);
        }
    }
}
