/*
 * Searches teams by name one page at a time. request posts the name, a fixed page size of 10 and
 * the caller's page number. The SearchListener then gets the parsed GroupSearchListBean list, or
 * the failure content and error code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupSearchListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队筛选
 */

public class GroupAddSearchBiz extends HttpBiz {
    private SearchListener onSearchListener;

    public GroupAddSearchBiz(SearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * @param name     团队名称
     * @param pagenum  页码
     */
    public void request(String name,int pagenum) {
        JSONObject rootJson = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The key field is sent only when a session token is stored; without one, the search
            // is posted without it.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                rootJson.put("key", instance.getCurrentTokenInfo());
            }
            // org.json removes a key whose value is null, so a null name posts no orgnize_name
            // field.
            rootJson.put("orgnize_name",name);
            rootJson.put("pagesize",10);
            rootJson.put("pagenum",pagenum);

            doOInPost("Orgnize/Store/orgnizeSearch", rootJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (onSearchListener != null) {
            // The reply is parsed into a list by the base parseList; with no listener set, the
            // response is dropped unparsed.
            List<GroupSearchListBean> list = parseList(data,new TypeToken<List<GroupSearchListBean>>(){}.getType());
            onSearchListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (onSearchListener != null) {
            onSearchListener.onFailure(content, errorCode);
        }
    }

    public interface SearchListener {
        void onSuccess(List<GroupSearchListBean> list);

        void onFailure(String message, int code);
    }

}
