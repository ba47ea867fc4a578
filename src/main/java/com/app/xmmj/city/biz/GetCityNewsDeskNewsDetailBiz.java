/*
 * Loads the detail entries of one news item from the latest-news section and delivers them wrapped
 * in a NewsDeskDetailListBean. request posts news_id and the token code. onResponse treats the
 * whole reply as an array of NewsDeskDetailBean, stores the parsed list in a new holder bean, and
 * passes that holder to the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsDeskDetailBean;
import com.app.xmmj.city.bean.NewsDeskDetailListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新动态->新闻详情
 */
public class GetCityNewsDeskNewsDetailBiz extends HttpBiz {
    private OnGetNewsDeskDetailListener mListener;

    public GetCityNewsDeskNewsDetailBiz(OnGetNewsDeskDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * 获得最新动态新闻详情
     *
     * @param newsId 新闻id
     */
    public void request(String newsId) {

        JSONObject param = new JSONObject();
        try {
            param.put("news_id", newsId);
            param.put("key", getCurrentTokenCode());
            doOInPost("News/NewsArticle/newsDetail", param);
        } catch (JSONException e) {
            // Only logged; the post is never made, and neither callback fires.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply is dropped without any callback.
        if (!TextUtils.isEmpty(response)) {

            // The holder is built so the listener receives one object that carries the list.
            NewsDeskDetailListBean newsDeskDetailListBean = new NewsDeskDetailListBean();

            // The reply body itself must be the array, unlike the goods-list classes, which pull
            // their array out of an object by key.
            newsDeskDetailListBean.newsDeskDetailList = parseList(response, new TypeToken<List<NewsDeskDetailBean>>() {}.getType());

            if (null != mListener) {
                mListener.onSuccess(newsDeskDetailListBean);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetNewsDeskDetailListener {
        void onSuccess(NewsDeskDetailListBean newsDeskDetailListBean);

        void onFail(String message, int code);
    }
}
