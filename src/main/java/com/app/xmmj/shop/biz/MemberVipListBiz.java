/*
 * Retrieves the list of member packages of one kind. request posts the token and the caller's
 * argument to the VIP list path. onResponse parses the reply into a List of MemberPackage through
 * a Gson TypeToken, and onFailure passes the error text and code to the listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MemberPackage;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberVipListBiz extends HttpBiz {
    public MemberVipListBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String level) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The argument named level is sent under the "type" key, not "level" as in the
            // member-level requests.
            jo.put("type", level);
            doOInPost("Member/Member/vipList", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            Type type_list = new TypeToken<List<MemberPackage>>() {
            }.getType();
            // Parsing is skipped entirely when no listener is set, so nothing is built for a
            // caller that never registered.
            List<MemberPackage> list = parseList(response, type_list);
            mListener.onSuccess(list);
        }

    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {
        public void onSuccess(List<MemberPackage> info);

        public void onFail(String errorMsg, int errorCode);
    }
}
