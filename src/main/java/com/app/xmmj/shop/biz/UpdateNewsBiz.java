/*
 * Updates a news item. It posts the token, optional fields and an "img" array of album ids to
 * "News/MyNews/updateNews", parses the reply into UpdateNews with the inherited parse, and passes
 * it to the listener. Failures are forwarded with their message and code.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.UpdateNews;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNewsBiz extends HttpBiz
{
    private OnUpdateListener mOnUpdateListener;

    public UpdateNewsBiz(OnUpdateListener l)
    {
        this.mOnUpdateListener = l;
    }


    public void request(String news_id, String phone, String keyword,String news_name,String news_content, String logo,List<AlbumInfo> list)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // news_id and news_name skip only the exact empty string, while the other fields use
            // TextUtils.isEmpty.
            if(!news_id.equals("")){
                params.put("news_id", news_id);
            }
            if (!TextUtils.isEmpty(phone))
            {
                params.put("phone",phone);
            }
            if (!TextUtils.isEmpty(keyword))
            {
               params.put("keyword", keyword);
            }
            if (!news_name.equals(""))
            {
                params.put("news_name",news_name);
            }
            if (!TextUtils.isEmpty(news_content))
            {
                params.put("news_content", news_content);
            }
            if (!TextUtils.isEmpty(logo))
            {
                params.put("logo", logo);
            }
            // Album ids go in list order; "img" is always sent, as [] for an empty list.
            JSONArray jsonArray = new JSONArray();
            for (int i=0;i<list.size();i++){
                jsonArray.put(i,list.get(i).id);
            }
            params.put("img",jsonArray);
            // Reached only when no put threw; a JSONException ends the request without a post or a
            // callback.
            doOInPost("News/MyNews/updateNews", params);
        } catch (JSONException e)
        {
        }
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        if (mOnUpdateListener != null)
        {
            // The reply is parsed only when a listener is set. If parse returns null, neither
            // onUpdateOk nor onUpdateFail is called.
            UpdateNews updateNews = parse(response, UpdateNews.class);
            if (updateNews != null)
            {
                mOnUpdateListener.onUpdateOk(updateNews);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode)
    {
        // Passes the failure message and code through unchanged.
        if (mOnUpdateListener != null)
        {
            mOnUpdateListener.onUpdateFail(errorMsg, errorCode);
        }
    }

    public interface OnUpdateListener
    {
        public void onUpdateOk(UpdateNews updateNews);

        public void onUpdateFail(String msg, int errorCode);
    }
}
