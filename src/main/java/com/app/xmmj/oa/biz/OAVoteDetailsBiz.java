/*
 * Fetches the details of one vote. request sends the stored token and company id plus the vote id
 * as OA operation "1073". onResponse turns the reply into an OAVoteDetailsBean through the
 * inherited parse and hands it to the listener, while onFailure passes the error text and code
 * through unchanged.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAVoteDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<投票详情>
 *
 */

public class OAVoteDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVoteDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param id : 投票id
     */
    public void request(String id) {
        JSONObject jsonObject = new JSONObject();

        // Empty values are left out of the body. A JSONException drops the request silently, so
        // neither callback runs.
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            if (!TextUtils.isEmpty(id))
                jsonObject.put("id", id);

            doOAPost("1073", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With no listener set, the reply is not parsed at all.
        if (listener != null) {
            OAVoteDetailsBean bean = parse(response, OAVoteDetailsBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(OAVoteDetailsBean bean);
        void onFailure(String error, int errorCode);
    }
}
