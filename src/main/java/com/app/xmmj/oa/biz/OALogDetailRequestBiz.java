/*
 * Fetches log entries from the OA backend and hands them to a listener as a parsed list. Three
 * request methods build different JSON bodies: a paged list with a fixed limit of 50, a keyword
 * search with a caller-set limit, and a detail list. The first two post with code 1042 and the
 * third with code 1164. onResponse ignores the request code, so every successful reply is parsed
 * as a list of OALogDetailListBean, whatever request produced it. A caller that issues several
 * kinds of request on one instance cannot tell the replies apart.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailRequestBiz extends HttpBiz {

    private OnCallbackListener mCallbackListener;

    public OALogDetailRequestBiz(OnCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    //获取数据
    public void request(String created_time, String page, String type, String member_ids) {
        // Token and company id come from the shared DaoSharedPreferences singleton, and each is
        // sent only when non-empty.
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

            // limit is always 50 and is sent as a number, whereas the other two methods send the
            // caller's limit string.
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            doOAPost("1042", json);

        } catch (JSONException e) {
        }
    }

    //获取日志搜索数据

    public void requestLogSearch(String limit, String page, String type, String member_ids, String keyword) {
        // Uses the same endpoint code as the paged request above, but limit is the caller's and an
        // optional keyword is added. With an empty keyword and limit, the body differs from the
        // plain list request only by lacking limit.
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
            if (!TextUtils.isEmpty(limit)) {
                json.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            if (!TextUtils.isEmpty(keyword)) {
                json.put("keyword", keyword);
            }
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
            // The stored company id only gates whether the caller's company_id is sent; its value is
            // not used.
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", company_id);
            }
            if (!TextUtils.isEmpty(limit)) {
                json.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page + "")) {
                json.put("page", page);
            }

            // Code 1164 differs from the 1042 used above, yet the reply still goes through the
            // same list parsing in onResponse.
            doOAPost("1164", json);

        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        // parseList is inherited from HttpBiz. The anonymous TypeToken subclass keeps the generic
        // element type, so the list is built from OALogDetailListBean items.
        if (mCallbackListener != null) {
            List<OALogDetailListBean> OALogDetail = parseList(result, new TypeToken<List<OALogDetailListBean>>() {
            }.getType());
            mCallbackListener.onSuccess(OALogDetail);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mCallbackListener != null) {
            // errorCode is passed through to the listener in its error_no slot.
            mCallbackListener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OALogDetailListBean> data);

        void onFailure(String result, int error_no);
    }

}
