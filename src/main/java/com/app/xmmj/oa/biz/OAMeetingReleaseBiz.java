/*
 * Creates a new item under code 1120 from a title, content, time, image paths, attachments and a
 * member-id string, then reports bare success or failure. Each field is left out when empty.
 * Attachments whose url is empty are skipped.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周会发起
 */
public class OAMeetingReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String title, String depict, String time,
                        List<String> imagePath, ArrayList<OAAnnexBean> files, String users) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                param.put("title", title);
            }
            // The depict argument is sent under the key content.
            if (!TextUtils.isEmpty(depict)) {
                param.put("content", depict);
            }
            if (!TextUtils.isEmpty(time)) {
                param.put("time", time);
            }
            if (!CollectionUtil.isEmpty(imagePath)) {
                if (imagePath.size() > 0) {
                    // Image paths go out in list order as a pic array of strings.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < imagePath.size(); i++) {
                        array.put(imagePath.get(i));
                    }
                    param.put("pic", array);
                }
            }
            if (!CollectionUtil.isEmpty(files)) {
                if (files.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < files.size(); i++) {
                        // Only attachments with a non-empty url are sent. For [{a, "u1"}, {b,
                        // ""}], attach holds just {"name":"a","url":"u1"}. If every url is empty,
                        // attach still goes out as an empty array, because the list itself was
                        // non-empty.
                        if (!TextUtils.isEmpty(files.get(i).url)) {
                            JSONObject json = new JSONObject();
                            json.put("name", files.get(i).name);
                            json.put("url", files.get(i).url);
                            array.put(json);
                        }
                    }
                    param.put("attach", array);
                }
            }
            if (!TextUtils.isEmpty(users)) {
                // users is passed through as one string under member_ids and is not split into an
                // array.
                param.put("member_ids", users);
            }
            doOAPost("1120", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The reply body is ignored, and any response routed here counts as success.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess();

        void onFailure(String errorInfo, int status);
    }
}
