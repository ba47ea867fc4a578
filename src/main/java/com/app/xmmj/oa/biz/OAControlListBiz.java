/*
 * Loads a list of OAControlListBean items through doOAPost with code "1130". request sends only
 * the stored token and company id. The response handler parses the reply as a list and passes it
 * to the listener, while failures go through with message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAControlListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAControlListBiz extends HttpBiz {

    /**
     * Receives the parsed list or the failure. When it is null, nothing is parsed.
     */
    private OnCallbackListener listener;

    public OAControlListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String currentTokenInfo = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(currentTokenInfo)) {
                jsonObject.put("key", currentTokenInfo);
            }
            String companyId = pref.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", companyId);
            }
            doOAPost("1130", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // An anonymous TypeToken subclass captures the full List<OAControlListBean> type. Gson
            // needs this because a plain class literal loses the element type to erasure.
            List<OAControlListBean> date = parseList(result, new TypeToken<List<OAControlListBean>>() {
            }.getType());
            listener.onSuccess(date);
        }
    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAControlListBean> data);
        void onFailure(String msg, int code);
    }
}
