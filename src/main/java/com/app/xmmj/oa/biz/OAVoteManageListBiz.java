/*
 * Loads a page of votes for the elevated vote-rights list. request sends the token, the company
 * id, an optional check filter, a fixed limit and the page as OA operation "1076". onResponse
 * parses the whole reply as a list of OAVoteListBean and passes it to the listener, and onFailure
 * forwards the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<投票高级权限列表>
 *
 */

public class OAVoteManageListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVoteManageListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     *  投票高级权限列表
     */
    public void request(String check, int page) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            if (!TextUtils.isEmpty(check))
                jsonObject.put("check", check);

            // The page size is always 50, sent as a number, whatever the caller wants.
            jsonObject.put("limit", 50);

            // page is sent only when it is positive. request("1", 2) sends page 2, but
            // request("1", 0) sends no page key at all.
            if (page > 0)
                jsonObject.put("page", page);

            doOAPost("1076", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Unlike OAVoteListBiz, the reply itself is treated as the array, with no wrapper
            // object and no unread count.
            List<OAVoteListBean> list = parseList(response
                    , new TypeToken<List<OAVoteListBean>>() {}.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAVoteListBean> list);
        void onFailure(String error, int errorCode);
    }
}
