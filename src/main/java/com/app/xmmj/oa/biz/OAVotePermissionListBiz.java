/*
 * Lists the company's current vote auditors. request takes no arguments: it posts only the stored
 * token and company id as OA operation "1071". onResponse parses the reply as a JSON array of
 * OAMemberListBean and hands it to the listener, and onFailure forwards the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<投票审核人列表>
 *
 */

public class OAVotePermissionListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVotePermissionListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 投票审核人列表
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            // Both values are read from DaoSharedPreferences at call time, so the result follows
            // whichever session is current when request runs.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            doOAPost("1071", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Parsing happens only when a listener exists.
        if (listener != null) {
            List<OAMemberListBean> list = parseList(response
            , new TypeToken<List<OAMemberListBean>>() {}.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAMemberListBean> list);
        void onFailure(String error, int errorCode);
    }
}
