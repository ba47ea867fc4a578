/*
 * Fetches home notification messages for the current user through doOAPost with code "1162" and
 * passes a parsed OAHomeNoticationMessageBean to an OnNoticyMessageListener. The listener's
 * failure method here is named onFailure rather than onFail. The loading indicator is turned on in
 * request and off in both callbacks.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticationMessageBiz extends HttpBiz {
    private OnNoticyMessageListener listener;

    public interface OnNoticyMessageListener {
        void onSuccess(OAHomeNoticationMessageBean bean);
        void onFailure(String msg, int code);

    }

    public GetNoticationMessageBiz(OnNoticyMessageListener listener) {
        this.listener = listener;
    }

    public void request() {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key))
            obj.put("key", key);
            // company_id is sent only when one is stored, so a user with no company gets a body
            // holding at most the key, and with neither stored the body is empty.
            if (!TextUtils.isEmpty(pref.getCompanyId())) {
                obj.put("company_id", pref.getCompanyId());
            }
            doOAPost("1162", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (listener != null) {
            OAHomeNoticationMessageBean mBean = parse(response,OAHomeNoticationMessageBean.class);
            listener.onSuccess(mBean);
        }
    }

    /**
     * The second argument is the error code and is what reaches the listener.
     */
    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (listener != null) {
            listener.onFailure(error, errorCode);
        }
    }
}
