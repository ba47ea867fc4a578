/*
 * Loads one archive's details by id from "Api/Archive/getArchiveInfo" and parses them into an
 * OAArchiveInfoBean for an optional listener. The session key and company id come from
 * DaoSharedPreferences.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAArchiveInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveInfoBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(OAArchiveInfoBean bean);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveInfoBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * key, company_id and id are each sent only when non-empty, so an empty id posts a body with
     * no "id". A JSONException skips the post.
     */
    public void request(String id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                obj.put("id", id);
            }
            doOInPost("Api/Archive/getArchiveInfo", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Logs the raw response at error level, then parses it. Both happen only when a listener is
     * set.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            Log.e("OAArchiveInfoBiz", response);
            OAArchiveInfoBean bean = parse(response, OAArchiveInfoBean.class);
            listener.onSuccess(bean);
        }
    }

    /**
     * requestCode is not forwarded to the listener.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
