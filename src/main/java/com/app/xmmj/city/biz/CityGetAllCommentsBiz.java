/*
 * Fetches one page of comments for a news article and passes the parsed NewsCommentBean list to
 * the listener.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsCommentBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 生活服务:获取所有评论列表
 */
public class CityGetAllCommentsBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<NewsCommentBean> list);
        void onFail(String info, int flag);
    }

    private OnListener mListener;

    public CityGetAllCommentsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * pagesize is a fixed 50 in the body; the page index comes from pagenumm.
     */
    public void request(int pagenumm,int pagemsize,String article_id){
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pagenum",pagenumm);
            object.put("pagesize",50);
            object.put("article_id",article_id);
            doOInPost("News/NewsArticle/moreComment",object);
        }catch (JSONException e){
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            // TypeToken captures List<NewsCommentBean> so parseList can produce typed elements
            // despite erasure.
            Type type = new TypeToken<List<NewsCommentBean>>(){}.getType();
            List<NewsCommentBean> list = parseList(info,type);
            // The parsed list goes to the listener without further checks.
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }
    }
}
