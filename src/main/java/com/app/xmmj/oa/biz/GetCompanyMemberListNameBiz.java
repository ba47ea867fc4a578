/*
 * Fetches the company's member list through OA action 1023 and returns it as ApproveCheckBean
 * entries. It makes no isShowLoading calls, so it does not toggle the loading flag the way the
 * analysis classes do.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveCheckBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公司员工列表
 */

public class GetCompanyMemberListNameBiz extends HttpBiz {

    public interface OnListener {

        void onSuccess(List<ApproveCheckBean> datas);

        void onFail(String error, int errCode);
    }

    private OnListener mListener;

    public GetCompanyMemberListNameBiz(OnListener listener) {
        mListener = listener;
    }


    /**
     * 请求公司员工列表
     */
    public void request() {
        JSONObject paramJson = new JSONObject();
        try {
            // Unlike most classes here, key is sent even when the token is empty.
            paramJson.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramJson.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // A single page of up to 10000 entries is requested, so no paging is done here.
            paramJson.put("limit", 10000);
            paramJson.put("page", 1);
            // approve_search is sent as the string "1", not as a number.
            paramJson.put("approve_search", "1");
            doOAPost("1023", paramJson);
        } catch (JSONException e) {
        }

    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The list is parsed through an ArrayList TypeToken and passed on unchanged.
            Type type = new TypeToken<ArrayList<ApproveCheckBean>>() {
            }.getType();
            List<ApproveCheckBean> datas = parseList(response, type);
            mListener.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }
}
