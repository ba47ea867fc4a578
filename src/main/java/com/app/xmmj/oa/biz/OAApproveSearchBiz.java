/*
 * Posts an approval search with code "11498" and parses the reply into a List of ApproveListBean
 * for the listener. Every filter is put into the body without an emptiness check. org.json leaves
 * out keys with a null value, so a null filter is omitted while an empty string is sent as "".
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveSearchBiz extends HttpBiz {

    private OnListener mListener;

    public OAApproveSearchBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(String memberids, String level, String leve_status, String s_time, String e_time, String department, String keyword, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // A token or company id that is null is omitted from the body, and one that is empty
            // is sent as-is.
            object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
            object.put("company_id", preferences.getCompanyId());//公司id

            object.put("memberids", memberids);
            object.put("level", level);
            object.put("level_status", leve_status);
            object.put("s_time", s_time);
            object.put("e_time", e_time);
            object.put("department", department);
            object.put("keyword", keyword);
            // status is an int, so it is always present in the body, including when it is 0.
            object.put("status", status);

            doOAPost("11498", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken captures the List element type that parseList needs to build
            // ApproveListBean entries.
            List<ApproveListBean> list = parseList(response, new TypeToken<List<ApproveListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            // requestCode is dropped, and the failure is passed on as onFail with only its message
            // and code.
            mListener.onFail(msg, code);
        }
    }

    public interface OnListener {
        void onSuccess(List<ApproveListBean> list);

        void onFail(String msg, int code);
    }

}
