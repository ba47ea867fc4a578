/*
 * Loads the list of companies tied to the stored token as MsgBoxCompany items from
 * Communication/Meminfo/workCompanyList. The request body holds only the token. Non-empty replies
 * are parsed and passed to the listener; failures go to onFail with the message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.MsgBoxCompany;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxOaCompanyListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<MsgBoxCompany> result);

        void onFail(String msg, int code);
    }

    public MessageBoxOaCompanyListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    public void request(int page) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The token is the only field in the body, and it is queried at call time.
            doOInPost("Communication/Meminfo/workCompanyList", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        // A null or empty reply ends here without any callback.
        if (!TextUtils.isEmpty(result)) {

            // parseList receives the whole reply; the TypeToken anonymous subclass keeps
            // List<MsgBoxCompany> as its target type at runtime.
            List<MsgBoxCompany> arrayList = parseList(result,
                    new TypeToken<List<MsgBoxCompany>>() {
                    }.getType());
            if (null != mListener) {
                mListener.onSuccess(arrayList);
            }
        }

    }


    @Override
    public void onFailure(String msg, int code, int requestCode) {

        if (null != mListener) {
            mListener.onFail(msg, code);
        }

    }
}
