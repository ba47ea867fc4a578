/*
 * Retrieves the tracker list, scoped by an is_permission int from the caller, and parses it into
 * OANewCRMCustomerTrackerBean items. request shows loading and posts the token, company id and
 * flag; onResponse hides loading and passes the list to the listener, while onFailure hides it and
 * passes on the error text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerTrackerBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<OANewCRMCustomerTrackerBean> list);
    }

    public GetCustomerTrackerBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The flag is sent as a number, whereas GetMemberBusinessBiz sends its is_permission as a
     * string.
     */
    public void request(int is_permission) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // Without a stored token, the key field is omitted rather than sent empty.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("is_permission", is_permission);
            doOInPost("Api/Customer/getTrackerList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            List<OANewCRMCustomerTrackerBean> list = parseList(response,
                    new TypeToken<ArrayList<OANewCRMCustomerTrackerBean>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
