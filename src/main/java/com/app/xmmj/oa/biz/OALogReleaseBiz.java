/*
 * Submits a new log entry with an optional list of picture strings and file attachments under code
 * 1040. It tells the listener only whether the call succeeded. The request method flattens all its
 * arguments into one JSON body, and the reply body is never read.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志提交数据
 */
public class OALogReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OALogReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //获取提交数据
    public void request(String title, String description, String role_id, List<String> picList, List<OAAnnexBean> annexList) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                json.put("title", title);
            }
            if (!TextUtils.isEmpty(description)) {
                json.put("description", description);
            }
            // The role_id argument is sent under the key type, not role_id.
            if (!TextUtils.isEmpty(role_id)) {
                json.put("type", role_id);
            }
            // When the list has items, each string goes into a JSON array under pics in list
            // order. An empty list sends no pics key.
            if (!CollectionUtil.isEmpty(picList) && picList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < picList.size(); i++) {
                    array.put(picList.get(i));
                }
                json.put("pics", array);
            }
            // Each attachment becomes an object with name, url and size copied from its
            // OAAnnexBean fields, and these are collected under the key file. For example, two
            // attachments yield a two-element array.
            if (!CollectionUtil.isEmpty(annexList) && annexList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < annexList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", annexList.get(i).name);
                    obj.put("url", annexList.get(i).url);
                    obj.put("size", annexList.get(i).size);
                    array.put(obj);
                }
                json.put("file", array);
            }

            // Any JSONException from a put leaves the method before this post, so nothing is sent
            // in that case.
            doOAPost("1040", json);


        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String result, int error_no);
    }

}
