/*
 * Sends a new turnover amount for one record to Api/Customer/setTurnover and reports back through
 * the listener. The body pairs the record id with the amount, alongside the stored token and
 * company id. The reply is parsed into a BusinessListByMemberInfo list before onSuccess receives
 * it. As in the sibling request classes, the loading indicator stays on from request until
 * onResponse or onFailure.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新设置营业额
 *
 */

public class SetTurnoverBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<BusinessListByMemberInfo> data);

        void onFail(String msg, int state);
    }

    public SetTurnoverBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * amount is sent as a string, not a number, so its formatting (decimal places, separators) is
     * whatever the caller passed.
     */
    public void request(String id, String amount) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences spf = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spf.getCurrentTokenInfo())) {
                object.put("key", spf.getCurrentTokenInfo());
            }

            object.put("company_id", spf.getCompanyId());
            object.put("id", id);
            object.put("amount", amount);

            doOInPost("Api/Customer/setTurnover", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            // The parsed list is handed on as it is, and callers that only need confirmation can
            // ignore it.
            List<BusinessListByMemberInfo> list = parseList(data, new TypeToken<ArrayList<BusinessListByMemberInfo>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onFail(data, errorCode);
        }
    }

}
