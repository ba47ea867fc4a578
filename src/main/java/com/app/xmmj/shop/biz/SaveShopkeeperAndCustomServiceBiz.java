/*
 * Adds a set of members to a store in the role given by mRole through Store/MyStore/adduser, using
 * the key from DaoSharedPreferences.getCurrentTokenInfo, and tells the listener only whether the
 * call succeeded or failed.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveShopkeeperAndCustomServiceBiz extends HttpBiz {

    private OnSaveListener mListener;

    public SaveShopkeeperAndCustomServiceBiz(OnSaveListener listener) {
        mListener = listener;
    }

    public void request(String storeId, JSONArray users, String mRole) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            params.put("store_id", storeId);
            // users is nested as a JSON array under member_id, so all the chosen members go out in
            // one request.
            params.put("member_id", users);
            // mRole is sent unchanged under type.
            params.put("type", mRole);
            doOInPost("Store/MyStore/adduser", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The body is not read: any non-null response counts as success, and a null one
            // triggers no callback at all.
            if (response != null) {
                mListener.onSuccess();
                return;
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // requestCode is dropped; the listener gets msg and code.
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    public interface OnSaveListener {

        void onSuccess();

        void onFail(String msg, int code);
    }
}
