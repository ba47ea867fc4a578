/*
 * Requests one page of board replies for the current token and delivers them as a list of
 * DiscoverReplyBean. request takes the page size first and the page number second, and maps them
 * to pagesize and pagenum. Swapping the arguments silently asks for a different page.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.DiscoverReplyBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscoverReplyListBiz extends HttpBiz {
    private OnListener mListener;

    public GetDiscoverReplyListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Example: request(10, 2) sends pagesize 10 and pagenum 2.
     */
    public void request(int pageSize, int page) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            params.put("pagenum", page);
            params.put("pagesize", pageSize);

            doOInPost("Communication/Index/getBoardList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the full List<DiscoverReplyBean> type at
            // runtime, which erasure would otherwise drop, so parseList receives the element type.
            List<DiscoverReplyBean> list = parseList(result, new TypeToken<List<DiscoverReplyBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<DiscoverReplyBean> list);

        void onFail(String error, int statusCode);
    }

}
