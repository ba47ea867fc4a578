/*
 * Fetches pages of approval entries and delivers them as ApproveListBean lists, together with an
 * unread count and a total. The request forms build the JSON body with different page sizes and
 * filters. requestleader posts to "11496"; the others post to "1146", except that the
 * three-argument request posts to "11500" when the instance was built from an
 * OAArchivesHRTypeActivity. Every reply goes through the same onResponse, so the Callback cannot
 * tell which request produced it.
 */
package com.app.xmmj.oa.biz;

import android.content.Context;
import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OAArchivesHRTypeActivity;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveListBiz extends HttpBiz {
    /**
     * Set only by the Context constructor and read only by request(page, type, status); the other
     * request forms ignore it.
     */
    private boolean archive;// 是否是档案
    private Callback mCallback;

    /**
     * @param page 第几页
     */
    public void request(int page) {
        // Page size is fixed at 100. A page of 0 or less omits the page key, so the body carries
        // no page number.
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
            json.put("limit", 100);

            if (page > 0) {
                json.put("page", page);
            }

            doOAPost("1146", json);
        } catch (JSONException e) {
        }
    }

    /**
     * @param page   第几页
     * @param type   类型
     * @param status 检查状态
     */
    public void request(int page, String type, String status) {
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
            json.put("limit", 100);

            if (page > 0) {
                json.put("page", page);
            }

            json.put("type", type);
            json.put("checkstatus", status);

            // In archive mode, the static OAArchivesHRTypeActivity.member_id is read at the moment
            // of the call and the post goes to "11500" without new_version. Otherwise new_version
            // is set to 1 and the post goes to "1146".
            if (archive) {
                json.put("member_id", OAArchivesHRTypeActivity.member_id);
                doOAPost("11500", json);
            } else {
                json.put("new_version", 1);
                doOAPost("1146", json);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Keyword form. It posts to "1146" with new_version 1 whatever the archive flag is, and sends
     * type, checkstatus and keyword. A null keyword is dropped from the body by JSONObject.put.
     */
    public void request(int page, String type, String status, String keyword) {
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
            json.put("limit", 100);

            if (page > 0) {
                json.put("page", page);
            }

            json.put("type", type);
            json.put("checkstatus", status);
            json.put("keyword", keyword);
            json.put("new_version", 1);

            doOAPost("1146", json);
        } catch (JSONException e) {
        }
    }

    /**
     * Message form. The company id comes from the caller rather than from preferences and is put
     * even when empty, and the page size is 20 instead of 100.
     */
    public void requestMessage(int page, String companyId) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            String tokenInfo = preferences.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(tokenInfo)) {
                json.put("key", tokenInfo);
            }

            json.put("company_id", companyId);
            json.put("limit", 20);

            if (page > 0) {
                json.put("page", page);
            }

            doOAPost("1146", json);
        } catch (JSONException e) {
        }
    }
    /**
     * @param page      第几页
     * @param member_id 成员ID
     */
    public void requestleader(int page, String member_id) {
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
            json.put("limit", 50);


            // Unlike the other forms, page is sent even when it is 0 or negative, with a page size
            // of 50.
            json.put("page", page);

            json.put("member_id", member_id);
            doOAPost("11496", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        try {
            // If approve_unread_count or count is missing, optInt gives 0. If data is missing,
            // optString gives an empty string.
            JSONObject json = new JSONObject(jsondata);
            int approveUnreadCount = json.optInt("approve_unread_count");
            int count = json.optInt("count");
            String data = json.optString("data");
            if (null != mCallback) {
                List<ApproveListBean> approveBeans = new ArrayList<>();
                // The length test applies to the whole reply text, not to data. For a reply of {},
                // the length is 2, so the list stays empty and both counts are 0. Longer replies
                // have their data text parsed by parseList as an ApproveListBean array.
                if (jsondata.length() > 2) {
                    approveBeans = parseList(data, new TypeToken<ArrayList<ApproveListBean>>() {
                    }.getType());
                }
                mCallback.onSuccess(approveUnreadCount, approveBeans, count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        /**
         * count carries the reply's approve_unread_count, and total carries its count field.
         */
        void onSuccess(int count /*审批未读数*/, List<ApproveListBean> list, int total);

        void onFailure(String msg, int code);
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(msg, errorCode);
        }
    }

    public ApproveListBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Any Context other than an OAArchivesHRTypeActivity leaves archive false, the same as the
     * single-argument constructor.
     */
    public ApproveListBiz(Context context, Callback callback) {
        this.mCallback = callback;
        if (context instanceof OAArchivesHRTypeActivity) {
            archive = true;
        }
    }
}
