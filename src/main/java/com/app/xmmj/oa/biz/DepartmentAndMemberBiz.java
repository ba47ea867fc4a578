/*
 * Loads the company's departments with their members. request posts the stored token and company
 * id, each only when non-empty, through doOAPost under code "1014". onResponse parses the whole
 * reply into a list of DepartmentAndMemberBean via parseList and hands it to Callback.onSuccess.
 * onFailure forwards the message and error code. Nothing is parsed when no callback was given.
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

public class DepartmentAndMemberBiz extends HttpBiz {
    private Callback mCallback;

    /**
     * Takes no arguments. Everything comes from DaoSharedPreferences, so the token and company id
     * must be stored before calling, or the body goes out without them.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            doOAPost("1014", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // ArrayList is named in the TypeToken so the element type survives erasure. Unlike
            // CommentListBiz, there is no check for a leading "{" before parsing.
            Type type = new TypeToken<ArrayList<DepartmentAndMemberBean>>() {
            }.getType();
            List<DepartmentAndMemberBean> list = parseList(response, type);
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(response, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<DepartmentAndMemberBean> list);

        /**
         * The int passed in is onFailure's errorCode.
         */
        void onFailure(String response, int requestCode);
    }

    public DepartmentAndMemberBiz(Callback callback) {
        mCallback = callback;
    }
}
