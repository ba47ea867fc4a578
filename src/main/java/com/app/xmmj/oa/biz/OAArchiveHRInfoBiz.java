/*
 * Loads one member's HR archive details from "Api/Archive/getMemberArchiveInfo" and parses them
 * into an OAArchiveHRInfoBean for an optional listener. The session key and company id come from
 * DaoSharedPreferences.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAArchiveHRInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveHRInfoBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(OAArchiveHRInfoBean bean);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveHRInfoBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * key, company_id, status and member_id are each sent only when non-empty. With an empty
     * memberId, the body names no member.
     */
    public void request(String status, String memberId) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (!TextUtils.isEmpty(status)) {
                obj.put("status", status);
            }
            if (!TextUtils.isEmpty(memberId)) {
                obj.put("member_id", memberId);
            }
            doOInPost("Api/Archive/getMemberArchiveInfo", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Parsing happens only when a listener exists; the parsed bean is passed on as parse returns
     * it.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            OAArchiveHRInfoBean bean = parse(response, OAArchiveHRInfoBean.class);
            listener.onSuccess(bean);
        }
    }

    /**
     * requestCode is dropped when the failure is forwarded.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
