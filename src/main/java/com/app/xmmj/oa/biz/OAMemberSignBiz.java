/*
 * Posts a member sign-in under code 1032 with a location name, a coordinate string, photo paths
 * and a note, then reports bare success or failure to a listener. Every field, the stored token
 * and company id included, is added only when non-empty.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA成员签到
 */
public class OAMemberSignBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMemberSignBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String location, String coordinate, List<String> imagePath, String note) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(location)) {
                param.put("location", location);
            }
            if (!TextUtils.isEmpty(coordinate)) {
                // The coordinate is passed through as one string, and its format is not parsed or
                // checked here.
                param.put("coordinate", coordinate);
            }
            if (!CollectionUtil.isEmpty(imagePath)) {
                if (imagePath.size() > 0) {
                    // Photo paths are copied in order into a pics array of strings. A null or
                    // empty list leaves pics out.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < imagePath.size(); i++) {
                        array.put(imagePath.get(i));
                    }
                    param.put("pics", array);
                }
            }
            if (!TextUtils.isEmpty(note)) {
                param.put("note", note);
            }
            // If any put throws JSONException, the catch discards it, so nothing is posted and
            // neither callback runs.
            doOAPost("1032", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The body of the reply is not read, and success carries no data.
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
