/*
 * Fetches customer categories from one path through two request overloads that differ only in
 * body. The no-argument form sends just the token, while the paged form adds the stored company
 * id, limit and page. Whichever form was called, onResponse parses the whole reply as a list of
 * CustomerCategoryBean for the OnListener. Both callbacks hide the loading indicator that each
 * request shows.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerCategryBiz extends HttpBiz {
    private OnListener mListener;

    public GetCustomerCategryBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Unpaged form: key is the only field and is added only when a token is stored, so the posted
     * body can be empty.
     */
    public void request() {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            doOInPost("Api/Customer/getCustomerCategory", obj);
        } catch (JSONException e) {
        }
    }

    public void request(int limit,int page) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            // Unlike key, company_id has no empty check: an empty id is sent as "", and a null id
            // leaves the name out.
            obj.put("company_id", dao.getCompanyId());
            obj.put("limit",limit);

            obj.put("page",page);
            doOInPost("Api/Customer/getCustomerCategory", obj);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onFailure(String msg, int code, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The token names ArrayList, and onSuccess receives the result as a plain List.
            Type type = new TypeToken<ArrayList<CustomerCategoryBean>>() {
            }.getType();
            List<CustomerCategoryBean> bean = parseList(response, type);
            mListener.onSuccess(bean);
        }
    }

    public interface OnListener {
        void onSuccess(List<CustomerCategoryBean> bean);

        void onFail(String msg, int code);
    }
}
