/*
 * Loads one page of comments for a store and hands them on as a list of Comment beans. request
 * sends the token, the page number and the store id. onResponse parses the reply with a Gson
 * TypeToken, and onFailure forwards the error message and code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Comment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityShopGetAllCommentsBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<Comment> commentList);

        void onFail(String errorMessage, int statusCode);
    }

    public CityShopGetAllCommentsBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * pageNum is sent under the key pagenum exactly as given. It is not checked or adjusted, so
     * callers decide where numbering starts.
     */
    public void request(int pageNum, String store_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("pagenum", pageNum);
            obj.put("store_id", store_id);
            doOInPost("Store/Store/commentList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type type = new TypeToken<List<Comment>>() {
            }.getType();
            // The response is parsed without a null check, and parseList's result reaches
            // onSuccess unfiltered, even when the list is empty.
            List<Comment> commentList = parseList(response, type);
            mListener.onSuccess(commentList);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
