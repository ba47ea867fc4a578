/*
 * Fetches the approval message summary for the current company through doOAPost with code "11495"
 * and hands the parsed OAApproveMessageBean to the listener. The body holds the company id, plus
 * the key when a token is stored.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAApproveMessageBiz extends HttpBiz{
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(OAApproveMessageBean bean);
        void onFail(String error, int code);
    }

    public GetOAApproveMessageBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        isShowLoading(true);
        JSONObject obj = new JSONObject();

        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key))
                obj.put("key", key);
            obj.put("company_id", pref.getCompanyId());
            doOAPost("11495", obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The loading indicator is cleared first, and an instance with no listener then drops
            // the reply unparsed.
            OAApproveMessageBean beanList = parse(response, OAApproveMessageBean.class);
            mListener.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Failures clear the indicator too, before the error and code are forwarded unchanged to
        // onFail.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
