/*
 * Searches news desks by keyword. request posts the token, type 2, page number and keyword to
 * City/Search/searchNews, and onResponse parses the reply into NewsDeskBean items for the
 * listener. Apart from the type value and the parsed class, it matches SearchNewsBiz.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewsStationBiz extends HttpBiz {

    public interface OnNewsListListener {
        void onFail(String msg,int resultCode);
        void onSuccess(List<NewsDeskBean> dataList);
    }

    private OnNewsListListener mListener;

    public SearchNewsStationBiz(OnNewsListListener listener){
        mListener = listener;
    }

    /**
     * pageNum and keyWord are sent unchecked. A JSONException while building the body means
     * nothing is posted and no callback follows.
     */
    public void request(int pageNum,String keyWord){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("type", 2);
            jsonObject.put("pagenum", pageNum);
            jsonObject.put("keyword", keyWord);
            doOInPost("City/Search/searchNews", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener!=null){
            List<NewsDeskBean> dataList = parseList(response, new TypeToken<List<NewsDeskBean>>(){}.getType());
            // A null parse result ends the call with no callback to the listener.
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
