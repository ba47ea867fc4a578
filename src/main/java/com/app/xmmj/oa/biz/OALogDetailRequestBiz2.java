/*
 * Builds the same request bodies as OALogDetailRequestBiz but parses every successful reply as a
 * list of OALogPeopleDetailsBean. Its two request methods post either a paged list with a fixed
 * limit of 50 under code 1042, or a detail list under code 1164. onResponse treats both replies
 * alike because it ignores the request code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogPeopleDetailsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志列表详细信息
 */
public class OALogDetailRequestBiz2 extends HttpBiz {

    private OnCallbackListener mCallbackListener;

    public OALogDetailRequestBiz2(OnCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    //获取数据
    public void request(String created_time, String page, String type, String member_ids) {
        // Only the token, the company id and any non-empty member_ids, page and type go into the
        // body, and limit is fixed at 50.
        JSONObject json = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            if (!TextUtils.isEmpty(member_ids)) {
                json.put("member_ids", member_ids);
            }

            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            // This is the same code and body as OALogDetailRequestBiz.request, so the two classes
            // differ only in how the reply is parsed.
            doOAPost("1042", json);

        } catch (JSONException e) {
        }
    }


    /*****
     * 日志列表详细信息
     *
     *****/

    public void request(String limit, int page, String company_id) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            // The stored company id decides only whether the caller's company_id is added; the
            // stored value itself is never sent.
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", company_id);
            }
            if (!TextUtils.isEmpty(limit)) {
                json.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page + "")) {
                json.put("page", page);
            }

            doOAPost("1164", json);

        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallbackListener != null) {
            // The TypeToken captures List<OALogPeopleDetailsBean> so that parseList can build
            // typed items, and the listener gets whatever parseList returns.
            List<OALogPeopleDetailsBean> OALogDetail = parseList(result, new TypeToken<List<OALogPeopleDetailsBean>>() {
            }.getType());
            mCallbackListener.onSuccess(OALogDetail);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mCallbackListener != null) {
            // errorCode fills the error_no slot of the listener call.
            mCallbackListener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OALogPeopleDetailsBean> data);

        void onFailure(String result, int error_no);
    }

}
