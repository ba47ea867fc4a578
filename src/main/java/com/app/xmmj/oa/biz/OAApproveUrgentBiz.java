/*
 * Posts an urgency-level change for one item under code "11499" and hands the raw response string
 * to an optional listener. The session key and company id are read from DaoSharedPreferences on
 * each call.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveUrgentBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String json);

        void onFail(String msg, int code);
    }

    private OnListener mListener;

    public OAApproveUrgentBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Unlike most requests here, key, company_id and id are put with no emptiness check. With
     * Android's JSONObject, a null value removes that key instead of storing it. level_status is
     * always included.
     */
    public void request(int levelStatus, String id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            obj.put("key", spDao.getCurrentTokenInfo());
            obj.put("company_id", spDao.getCompanyId());
            obj.put("id", id);
            obj.put("level_status", levelStatus);
            doOAPost("11499", obj);
        } catch (JSONException e) {

        }
    }

    /**
     * Passes the unparsed response through; interpreting it is the caller's job.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
