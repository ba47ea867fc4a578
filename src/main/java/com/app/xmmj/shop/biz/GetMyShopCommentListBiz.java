/*
 * Fetches one page of a store's comments and hands the parsed MyShopComment list to the listener.
 * The request method builds the body from the stored token, the store id, an optional appraise
 * filter and the paging values, then posts it to the comment-list endpoint. The onResponse and
 * onFailure overrides forward the outcome only when a listener was supplied.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopComment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopCommentListBiz extends HttpBiz {
    private OnShopListListener mListener;

    public interface OnShopListListener {
        void onShopListSuccess(List<MyShopComment> commentList);

        void onShopListFail(String error, int code);
    }

    public GetMyShopCommentListBiz(OnShopListListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String appraise, String pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // The appraise argument must be non-null, because equals is called on it. The value
            // "-1" means no filter and leaves the field out, and any other value is sent
            // unchanged.
            if (!appraise.equals("-1")){
                jsonObject.put("appraise", appraise);
            }
            jsonObject.put("pagenum", pageNum);
            // The page size is fixed at ten and is sent as a string, as pageNum is.
            jsonObject.put("pagesize", "10");
            doOInPost("Store/MyStoreComment/commentList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<MyShopComment>>() {
            }.getType();
            // The reply is parsed only when a listener exists, since the null check wraps the
            // parsing.
            List<MyShopComment> commentList = parseList(result, type);
            mListener.onShopListSuccess(commentList);
        }
    }


}
