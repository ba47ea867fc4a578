/*
 * Fetches member status data for a task with code 1068 and returns it as one OATaskMemberTypeBean.
 * requestnew builds the body from the stored token info, the company id and the caller's filters.
 * The inherited hooks then parse the reply and notify the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OATaskMemberTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：成员状态列表
 */
public class OATaskMemberTypeListBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(OATaskMemberTypeBean bean);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OATaskMemberTypeListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * role, status and member_id are put without emptiness checks, so an empty string is sent as
     * is, while null drops the key because org.json removes keys put with null. The id argument is
     * sent under the name member_id. limit is 50, and page is added only when above zero.
     */
    public void requestnew(int pageIndex, String id, String status,String role) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("role", role);
            params.put("status", status);
            params.put("member_id", id);
            params.put("limit", 50);
            if (pageIndex > 0) {
                params.put("page", pageIndex);
            }

            doOAPost("1068", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            OATaskMemberTypeBean bean = parse(json, OATaskMemberTypeBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
