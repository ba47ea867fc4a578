/*
 * Requests task lists with code 1063 under several parameter sets and reports the parsed list
 * together with unread counters taken from the reply envelope. The variants differ in which token
 * getter they read and which filters they add. The two requestnew overloads also record the role
 * in requesttype, which is echoed back in both success and failure callbacks. onResponse reads
 * red_lable, task_unread_count and data from the top-level object and parses data into
 * OATaskListBean items.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：任务列表
 */
public class OATaskListBiz extends HttpBiz {

    /**
     * onSuccess receives the list, the role last stored by requestnew, the red_lable string and
     * the task_unread_count integer. onFailure also receives that stored role.
     */
    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(List<OATaskListBean> beans, String requesttype, String mUnreadCount, int taskCount);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret, String memberType);
    }

    private OnCallbackListener listener;
    /**
     * Holds the role from the most recent requestnew call. request and requestSearch do not reset
     * it, so their callbacks report the earlier role, or null if requestnew was never called on
     * this instance.
     */
    private String requesttype;

    public OATaskListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * limit is sent as the number 50. page is added only when pageIndex is above zero, so 0 or a
     * negative value sends no page key.
     */
    public void request(int pageIndex) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", 50);
            if (pageIndex > 0) {
                params.put("page", pageIndex);
            }

            doOAPost("1063", params);

        } catch (JSONException e) {
        }
    }

    /**
     * Sets requesttype before building the body, so the callbacks for this request carry this
     * role. red_type is fixed at the string 1. member_id is put without an emptiness check;
     * org.json removes a key put with null, so a null member_id simply leaves the key out.
     */
    public void requestnew(int pageIndex, String role, String member_id) {
        requesttype = role;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }
            params.put("limit", 50);
            if (pageIndex > 0) {
                params.put("page", pageIndex);
            }
            params.put("red_type", "1");
            params .put("member_id", member_id);
            doOAPost("1063", params);

        } catch (JSONException e) {
        }
    }

    /**
     * Builds the same body as the three-argument overload, minus member_id, and also records the
     * role in requesttype.
     */
    public void requestnew(int pageIndex, String role) {
        requesttype = role;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }
            params.put("limit", 50);
            if (pageIndex > 0) {
                params.put("page", pageIndex);
            }
            params.put("red_type", "1");

            doOAPost("1063", params);

        } catch (JSONException e) {
        }
    }

    /**
     * Uses the token info and the same paging rule as request(int): limit 50, with page added only
     * above zero.
     */
    public void request(int pageIndex, String companyId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(companyId)) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", 50);
            if (pageIndex > 0) {
                params.put("page", pageIndex);
            }

            doOAPost("1063", params);

        } catch (JSONException e) {
        }
    }

    /**
     * Every argument is an optional string, and each is added only when non-empty. This variant
     * reads the token through getCurrentTokenCode and sends limit and page as strings. When limit
     * is empty, no limit key is sent at all.
     */
    public void requestSearch(String status, String role, String title, String order, String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                params.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(order)) {
                params.put("order", order);
            }
            if (!TextUtils.isEmpty(limit)) {
                params.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }

            doOAPost("1063", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        try {
            // The reply is an envelope object. optString and optInt return an empty string and 0
            // when red_lable or task_unread_count are missing.
            JSONObject obj = new JSONObject(json);
            String mUnreadCount = obj.optString("red_lable");
            int taskCount = obj.optInt("task_unread_count");
            String data = obj.optString("data");
            // data starting with { means no list and is reported as an empty list; data starting
            // with [ is parsed. A missing data key yields an empty string, which matches neither
            // branch, so no callback fires.
            if (data.startsWith("{")) {
                List<OATaskListBean> list = new ArrayList<OATaskListBean>();
                listener.onSuccess(list, requesttype, mUnreadCount, taskCount);
            } else if (data.startsWith("[")) {
                if (listener != null) {
                    List<OATaskListBean> list = parseList(data, new TypeToken<List<OATaskListBean>>() {}.getType());
                    listener.onSuccess(list, requesttype, mUnreadCount, taskCount);
                }
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object ends here with only a stack trace, and the
            // listener gets neither callback.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // The stored requesttype is passed along so the caller can tell which role's list failed.
        if (listener != null) {
            listener.onFailure(json, errorCode,requesttype);
        }
    }
}
