/*
 * Requests staff locations for one company. The stored token and a caller-supplied company id are
 * posted to the store location path, and the reply is parsed as a list of EmployeesLocationBean
 * for the OnListener. No loading indicator is used here.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEmployeesLocationBiz extends HttpBiz {
    private OnListener mListener;
    public GetEmployeesLocationBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String  businessId) {
        JSONObject obj = new JSONObject();
        try {
            // The token is put with no empty check, so an empty stored token is sent as "".
            obj.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // company_id comes from the caller's businessId rather than from stored preferences,
            // so the query can name any company the caller passes.
            obj.put("company_id",businessId);
            doOInPost("Company/MyStore/getEmployeesLocation", obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if(mListener!= null){
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null){
            Type type = new TypeToken<List<EmployeesLocationBean>>() {
            }.getType();
            // The whole reply is parsed as the list, with no wrapper object.
            List<EmployeesLocationBean> emplist = parseList(response, type);
            mListener.onSuccess(emplist);
        }
    }
    public interface OnListener {
        void onSuccess(List<EmployeesLocationBean> insideList);
        void onFail(String msg, int code);
    }
}
