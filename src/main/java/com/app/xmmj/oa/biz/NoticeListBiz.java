/*
 * Loads the birthday list or the join-date member list for the address book. request posts through
 * doOAPost with code 1015, and onResponse parses the reply as a list of DepartmentAndMemberBean
 * for the callback. Every field, including the token and company id, is added only when it is
 * non-empty, so the server sees the key missing rather than blank.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NoticeListBiz
 * @Description: 通讯录生日列表和入职列表
 */
public class NoticeListBiz extends HttpBiz {
    public interface Callback {
        void onSuccess(List<DepartmentAndMemberBean> members);
        void onFailure(String error, int responseCode);
    }

    private Callback mCallback;

    public NoticeListBiz(Callback callback) {
        mCallback = callback;
    }


    /**
     * type and source_id are both optional; passing null or an empty string simply leaves them out
     * of the body.
     */
    public void request(String type, String source_id) {

        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            if (!TextUtils.isEmpty(type)) {
                jo.put("type", type);
            }

            if (!TextUtils.isEmpty(source_id)) {
                jo.put("source_id", source_id);
            }

            // doOAPost takes an operation code here, where some sibling classes call doOInPost
            // with a path.
            doOAPost("1015", jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // The TypeToken asks for an ArrayList, and the result is used as a List; the token
            // keeps the element type for parseList.
            Type type = new TypeToken<ArrayList<DepartmentAndMemberBean>>() {
            }.getType();
            List<DepartmentAndMemberBean> members = parseList(response, type);
            mCallback.onSuccess(members);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
