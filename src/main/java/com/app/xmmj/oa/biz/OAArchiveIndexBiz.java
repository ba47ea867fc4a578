/*
 * Fetches the archive overview from "Api/Archive/getArchiveIndex" and parses it into an
 * OAArchiveIndexBean for an optional listener. The call takes no parameters; only the session key
 * and company id are sent.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAArchiveIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveIndexBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(OAArchiveIndexBean bean);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveIndexBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Body holds only key and company_id, each only when non-empty; a JSONException skips the
     * post.
     */
    public void request() {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            doOInPost("Api/Archive/getArchiveIndex", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * The raw response is written to the log at error level before parsing, and only when a
     * listener is set.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            Log.e("OAArchiveIndexBiz", response);
            OAArchiveIndexBean bean = parse(response, OAArchiveIndexBean.class);
            listener.onSuccess(bean);
        }
    }

    /**
     * Failure message and code are forwarded unchanged.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
