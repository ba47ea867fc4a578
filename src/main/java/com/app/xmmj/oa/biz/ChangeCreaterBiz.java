/*
 * Sends a transfer_id to the OA endpoint "1156", along with the stored token and company id. It
 * then passes the raw reply, or the error message and code, to the OnCallbackListener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCreaterBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String data);

        void onFailure(String msg, int code);
    }

    public void request(int transfer_id) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            String tokenInfo = preferences.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(tokenInfo)) {
                json.put("key", tokenInfo);
            }

            // The token and company id are added only when non-empty, whereas transfer_id is
            // always sent as a JSON number, including 0.
            String companyId = preferences.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                json.put("company_id", companyId);
            }

            json.put("transfer_id", transfer_id);
            doOAPost("1156", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != listener) {
            listener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != listener) {
            listener.onFailure(msg, errorCode);
        }
    }

    public ChangeCreaterBiz(OnCallbackListener listener) {
        this.listener = listener;
    }
}
