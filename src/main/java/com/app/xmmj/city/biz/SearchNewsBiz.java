/*
 * Searches articles by keyword through City/Search/searchNews with type fixed to 1, the same
 * endpoint that SearchNewsStationBiz calls with type 2. Replies are parsed into a List of Article
 * and passed to the listener, and failures forward the message and code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewsBiz extends HttpBiz {

    public interface OnNewsListListener {
        void onFail(String msg,int resultCode);
        void onSuccess(List<Article> dataList);
    }

    private OnNewsListListener mListener;

    public SearchNewsBiz(OnNewsListListener listener){
        mListener = listener;
    }

    public void request(int pageNum,String keyWord){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // This value, 1 here and 2 in SearchNewsStationBiz, is the only difference between the
            // two request bodies.
            jsonObject.put("type", 1);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("keyword", keyWord);
            doOInPost("City/Search/searchNews", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener!=null){
            List<Article> dataList = parseList(response, new TypeToken<List<Article>>(){}.getType());
            // When parsing yields null the listener gets no callback at all, neither success nor
            // failure, so a caller waiting on one must not depend on it.
            if(dataList!=null){
                mListener.onSuccess(dataList);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(mListener!=null){
            mListener.onFail(message,errorCode);
        }
    }
}
