/*
 * Requests log statistics for the current company for a type and a year id, and passes the parsed
 * OALogStatisticalBean to the listener. request turns on the inherited loading indicator and posts
 * through doOAPost with the code "1190" rather than a path. onResponse and onFailure each turn the
 * indicator off before notifying.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLogStatisticalInfoBiz extends HttpBiz{
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(OALogStatisticalBean bean);

        void onFail(String error, int code);
    }

    public GetLogStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int type,String year_id) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();

        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            // The key is left out of the body when the stored token is empty or null, while
            // company_id, type and year_id are always put.
            if (!TextUtils.isEmpty(key))
            obj.put("key", key);
            obj.put("company_id", pref.getCompanyId());
            obj.put("type",type);
            obj.put("year_id",year_id);

            doOAPost("1190", obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OALogStatisticalBean bean = parse(response, OALogStatisticalBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
