/*
 * Loads one page of comments on an approval record, selected by data_id, from the OA endpoint
 * "1148" and hands them to the Callback as ApproveTrackListBean items. onResponse treats the whole
 * reply text as the list itself, with no wrapping object around it.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveTrackListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：审批跟踪列表
 */

public class ApproveTrackListBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<ApproveTrackListBean> data);

        void onFailure(String msg, int code);
    }

    public void request(int page, String data_id) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            String tokenInfo = preferences.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(tokenInfo)) {
                json.put("key", tokenInfo);
            }

            String companyId = preferences.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                json.put("company_id", companyId);
            }
            // Page size is fixed at 50, and page is sent as given, including 0 or negative values.
            json.put("limit", 50);

            json.put("page", page);
            json.put("data_id", data_id);

            doOAPost("1148", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mCallback) {
            List<ApproveTrackListBean> approveTrackBeans = new ArrayList<>();
            // A reply of [] has length 2, so parsing is skipped and onSuccess receives an empty
            // list. Longer text is given to parseList as an ApproveTrackListBean array.
            if (jsondata.length() > 2) {
                approveTrackBeans = parseList(jsondata, new TypeToken<ArrayList<ApproveTrackListBean>>() {
                }.getType());
            }
            mCallback.onSuccess(approveTrackBeans);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(msg, errorCode);
        }
    }

    public ApproveTrackListBiz(Callback callback) {
        this.mCallback = callback;
    }
}
