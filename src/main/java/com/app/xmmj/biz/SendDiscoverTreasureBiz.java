/*
 * Creates a treasure packet at "Communication/TreasurePacket/treasureAdd" with a pay password,
 * amount, message, count, coordinates and two int options. The amount, count and coordinates
 * arrive as strings and are sent unchanged, so any number formatting is up to the caller. The
 * token is added only when one is stored.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDiscoverTreasureBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback{
        void onSuccess();
        void onFailure(String error, int code);
    }

    public void request(String paypwd, String amount, String msg, String number, String longitude, String latitude, int is_nearby, int draw_limit) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                json.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            // Every field from here on is put without an emptiness check, so null or empty strings
            // are passed straight to put.
            json.put("pay_password", paypwd);
            json.put("amount", amount);
            json.put("msg", msg);
            json.put("number", number);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            // The parameter names differ from the keys sent. is_nearby goes out as
            // "receive_status", draw_limit as "pay_type", and paypwd as "pay_password", so callers
            // must pass the values meant for those keys.
            json.put("receive_status", is_nearby);
            json.put("pay_type", draw_limit);

            // Inside the try, so a JSONException prevents the request and no callback fires.
            doOInPost("Communication/TreasurePacket/treasureAdd",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mCallback!=null){
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mCallback!=null){
            mCallback.onFailure(error,code);
        }
    }

    public SendDiscoverTreasureBiz(Callback callback){
        mCallback = callback;
    }
}
