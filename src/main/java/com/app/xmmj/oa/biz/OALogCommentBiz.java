/*
 * Loads a page of comments for one log and passes them with a refresh flag to the Callback.
 * request posts code "1048" with a fixed page size of 50 and stores whether page one was requested
 * in isrefresh. onResponse reads that stored flag, so it reflects the most recent request call on
 * this instance.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogCommentBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志评论列表
 */

public class OALogCommentBiz extends HttpBiz {

    public interface Callback {
        void onSuccess(List<OALogCommentBean> resultList, boolean isrefresh);

        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;
    private boolean isrefresh = true;//是否是刷新
    public OALogCommentBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String log_id, int page, int type) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // log_id is added only when non-empty; page is always sent as a number.
            if (!TextUtils.isEmpty(log_id)) {
                jo.put("log_id", log_id);
            }
            jo.put("page", page);
            jo.put("limit", 50);

            // Page 1 marks a refresh so the caller can replace its list; for example, page 2 marks
            // an append.
            if (page == 1) {
                isrefresh = true;
            } else {
                isrefresh = false;
            }
            doOAPost("1048", jo);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The full response is parsed as a JSON array of comments into an ArrayList of
            // OALogCommentBean.
            List<OALogCommentBean> list = parseList(result, new TypeToken<ArrayList<OALogCommentBean>>() {}.getType());
            mCallback.onSuccess(list, isrefresh);
        }

    }

    /**
     * Failures are passed on to the callback's onFailure.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(result, errorCode);
        }
    }
}
