/*
 * Requests a page of work reports and delivers the parsed OAReportListBean to the listener. Four
 * request variants all post to the same doOAPost code. The plain lists differ in where the company
 * id and page size come from. The searches add type and title filters, plus member_id in one of
 * them. All variants share one listener and one pair of callbacks, so the caller cannot tell from
 * the callback which variant produced a result.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAReportListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 工作报告列表
 */
public class OAReportListBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess(OAReportListBean oaReportListBean);// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReportListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The company id comes from the stored preferences, and the page size is fixed. page is
     * optional and is sent as a string when present.
     */
    public void request(String companyId, String page) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // The page size is fixed at 50 and sent as a JSON number. The other variants send
            // limit as the caller's string, and only when it is non-empty.
            int limit = 50;
            jsonObj.put("limit", limit);
            if (!TextUtils.isEmpty(page)) {
                jsonObj.put("page", page);
            }
            doOAPost("1081", jsonObj);
        } catch (JSONException e) {
        }

    }
    /**
     * In this variant the caller supplies the company and the page size. The stored company id is
     * never consulted, so an empty user_company_id sends no company_id at all.
     */
    public void request(String limit, String page,String user_company_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(user_company_id)) {
                jsonObj.put("company_id", user_company_id);
            }

            // If limit is null or empty, the key is omitted and the request carries no page size
            // from the client.
            if (!TextUtils.isEmpty(limit)) {
                jsonObj.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                jsonObj.put("page", page);
            }
            doOAPost("1081", jsonObj);
        } catch (JSONException e) {
        }

    }

    /**
     * @param title   标题
     * @param user_id 筛选的成员id
     */
    public void requestSearch(String type, String title,
                              String limit, String page,String user_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The search variants take the key from getCurrentTokenCode, while the list variants
            // use getCurrentTokenInfo.
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                jsonObj.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // type and title are optional filters. Each is sent only when non-empty, so a search
            // with both empty differs from a plain list only in its token source and stored
            // company id.
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            }
            if (!TextUtils.isEmpty(limit)) {
                jsonObj.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                jsonObj.put("page", page);
            }
            // member_id is put without a check. A null user_id removes the key, so it is sent only
            // when non-null, and an empty string is still sent.
            jsonObj.put("member_id",user_id);
            doOAPost("1081", jsonObj);
        } catch (JSONException e) {
        }
    }
    /**
     * This search is identical to the one above except that it has no member filter.
     */
    public void requestSearch(String type, String title,
                              String limit, String page) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                jsonObj.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            }
            if (!TextUtils.isEmpty(limit)) {
                jsonObj.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                jsonObj.put("page", page);
            }
            doOAPost("1081", jsonObj);
        } catch (JSONException e) {
        }
    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response is parsed only when a listener exists, and the result is passed on
            // without a null check.
            OAReportListBean oaReportListBean = parse(response, OAReportListBean.class);
            listener.onSuccess(oaReportListBean);
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // The error code reaches the listener as displayType.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
