/*
 * Loads one page of the news-desk list. request always sends the stored token info and pagenum,
 * and adds time, count and view only when they are non-empty. It posts to
 * News/NewsArticle/newsList, and the reply is parsed into a list of NewsDeskBean. Only a non-null
 * list reaches onSuccess, while failures go to onFail.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsDeskListBiz extends HttpBiz {


    public GetNewsDeskListBiz(OnNewsDeskListListener listener){
        mListener = listener;
    }

    public interface OnNewsDeskListListener {
        public void onSuccess(List<NewsDeskBean> articleInfos);

        public void onFail(String msg, int code);
    }

    /**
     * The listener is set once in the constructor and read by both callbacks.
     */
    private OnNewsDeskListListener mListener;

    /**
     * 资讯列表接口
     *
     * @param time  更新时间/收藏时间
     * @param count 条数
     * @param view  序号(查看)
     */
    public void request(int pagenum, String time, String count, String view) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // pagenum goes into the JSON as a number, unlike the message box list, which sends it
            // as a string.
            object.put("pagenum", pagenum);
            // A null or empty optional argument leaves its key out of the body rather than sending
            // an empty value. For example, request(1, null, "10", "") sends only key, pagenum and
            // count.
            if (!TextUtils.isEmpty(time))
                object.put("time", time);
            if (!TextUtils.isEmpty(count))
                object.put("count", count);
            if (!TextUtils.isEmpty(view))
                object.put("view", view);
            doOInPost("News/NewsArticle/newsList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<NewsDeskBean> bean = parseList(response, new TypeToken<List<NewsDeskBean>>() {
            }.getType());
            // A null list is dropped silently, with neither onSuccess nor onFail called. A pager
            // waiting on this page would then get no reply at all.
            if(bean!=null){
                mListener.onSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }
}
