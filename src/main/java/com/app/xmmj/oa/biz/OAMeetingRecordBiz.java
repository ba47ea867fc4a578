/*
 * Adds a record to an existing item under code 1125 and reports bare success or failure to a
 * listener. The request carries text, image paths and attachment name/url pairs. Each input is
 * optional and is left out of the request when empty.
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
 * 周会添加会议记录
 */
public class OAMeetingRecordBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingRecordBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String id, String depict,
                        List<String> imagePath, List<OAAnnexBean> files) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // The target id goes out under meeting_id, and depict goes out under record.
            if (!TextUtils.isEmpty(id)) {
                param.put("meeting_id", id);
            }
            if (!TextUtils.isEmpty(depict)) {
                param.put("record", depict);
            }
            if (!CollectionUtil.isEmpty(imagePath)) {
                if (imagePath.size() > 0) {
                    // Image paths are copied in list order into a JSON array of plain strings. A
                    // null or empty list omits record_pic entirely.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < imagePath.size(); i++) {
                        array.put(imagePath.get(i));
                    }
                    param.put("record_pic", array);
                }
            }
            if (!CollectionUtil.isEmpty(files)) {
                if (files.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < files.size(); i++) {
                        // Each attachment becomes an object with name and url, with no filtering.
                        // For [{a, "u1"}, {b, ""}] both entries are sent. A null name or url drops
                        // that key from its object, because org.json put removes null values.
                        JSONObject json = new JSONObject();
                        json.put("name", files.get(i).name);
                        json.put("url", files.get(i).url);
                        array.put(json);
                    }
                    param.put("record_attach", array);
                }
            }
            doOAPost("1125", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Success carries no data, and the response body is not read.
            listener.onRecordSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onRecordSuccess();

        void onFailure(String errorInfo, int status);
    }
}
