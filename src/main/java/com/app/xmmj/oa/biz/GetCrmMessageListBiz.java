/*
 * Loads one page of CRM messages. request posts the stored token and company id, each only when
 * non-empty, with a fixed limit of 50 and the given page to the message-list path. onResponse
 * turns the reply into a list of CrmRedMessageBean for the OnListener. Both callbacks hide the
 * loading indicator that request shows.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmRedMessageBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCrmMessageListBiz extends HttpBiz {
    private OnListener mListener;

    public GetCrmMessageListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int page,int daytype) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            obj.put("limit", 50);
            obj.put("page", page);
            doOInPost("Api/Customer/getMessageList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            Type type = new TypeToken<List<CrmRedMessageBean>>() {
            }.getType();
            // The whole response string is parsed as the list, with no wrapper object or unread
            // count, unlike the CRM index reply.
            List<CrmRedMessageBean> bean = parseList(response, type);
            mListener.onSuccess(bean);
        }
    }

    /**
     * onFail receives the message and code exactly as given to onFailure.
     */
    public interface OnListener {
        void onSuccess(List<CrmRedMessageBean> bean);

        void onFail(String msg, int code);
    }
}
