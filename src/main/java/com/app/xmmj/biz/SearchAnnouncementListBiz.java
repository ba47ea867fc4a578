/*
 * Searches group broadcasts by keyword with the inherited doPost and the path
 * "index.php?act=rong_cloud&op=group_broadcast_research", rather than the doOInPost helper. The
 * reply is parsed into a list of Announcement for the listener, and failures forward the error
 * text and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Announcement;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAnnouncementListBiz extends HttpBiz {
    private OnListener mListener;

    public SearchAnnouncementListBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(List<Announcement> announcementList);

        void onFail(String failInfo, int code);
    }

    public void request(String keywords) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Null or empty keywords omit the "keywords" key, so only the token is posted.
            if (!TextUtils.isEmpty(keywords)) {
                json.put("keywords", keywords);
            }
            // The post is inside the try, so a JSONException means no request is sent and no
            // callback fires.
            doPost("index.php?act=rong_cloud&op=group_broadcast_research", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The TypeToken subclass captures List<Announcement> so parseList can create typed
            // elements. Parsing is skipped when there is no listener.
            Type type = new TypeToken<List<Announcement>>() {
            }.getType();
            List<Announcement> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
