/*
 * Renames an approval form and sets its component list under request code 1145, passing the result
 * to a listener. request fills the body from the stored token and company id plus the given id,
 * name and component ids. The HttpBiz callbacks then turn success or failure into listener calls.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAModifyApproveFormBiz extends HttpBiz {


    private OnModifyApproveListener mOnModifyListener;


    public OAModifyApproveFormBiz(OnModifyApproveListener onModifyListener) {
        mOnModifyListener = onModifyListener;
    }

    /**
     * Each argument that is null or empty is omitted, so passing only id and name sends no
     * component_ids key at all. A JSONException drops the request without telling the listener.
     */
    public void request(String id,String name,String ids) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                content.put("id", id);
            }
            if (!TextUtils.isEmpty(name)) {
                content.put("name", name);
            }
            if (!TextUtils.isEmpty(ids)) {
                content.put("component_ids", ids);
            }

            doOAPost("1145", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        // The response body is not parsed; success is only signalled.
        if (mOnModifyListener != null) {
            mOnModifyListener.onModifyOk();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mOnModifyListener != null) {
            mOnModifyListener.onModifyFail(errorMsg, code);
        }
    }


    public interface OnModifyApproveListener {


        void onModifyOk();

        void onModifyFail(String errorMsg, int code);
    }

}
