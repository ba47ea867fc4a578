/*
 * Runs two paged archive list queries, the company list and the personal list, with 30 items per
 * page. Both results are parsed into the same list of OAArchiveListBean and delivered to one
 * optional listener. Since requestCode is ignored, a caller issuing both must keep track of which
 * list is being returned.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAArchiveListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveListBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(List<OAArchiveListBean> list);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Each filter is sent only when it is set: level and the two times only when above 0, and the
     * strings only when non-empty. For example, level 0, start_time 0 and an empty keyword add
     * none of those keys. key, company_id, limit and page are sent as well.
     */
    public void request(int page, int level, String keyword, String uploader, String departmentId, long start_time, long end_time) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (level > 0) {
                obj.put("level", level);
            }
            // uploader and departmentId carry a trailing separator that is cut off
            if (!TextUtils.isEmpty(uploader)) {
                // A one-character value becomes "" after the cut, for example "5" sends an empty
                // uploader. Longer values keep all but the last character, so "12,15," sends
                // "12,15".
                obj.put("uploader", uploader.substring(0, uploader.length() - 1));
            }
            if (!TextUtils.isEmpty(departmentId)) {
                obj.put("department_id", departmentId.substring(0, departmentId.length() - 1));
            }
            if (start_time > 0) {
                obj.put("start_time", start_time);
            }
            if (end_time > 0) {
                obj.put("end_time", end_time);
            }
            if (!TextUtils.isEmpty(keyword)) {
                obj.put("keyword", keyword);
            }
            // limit is sent as the string "30", while page goes as an int.
            obj.put("limit", "30");
            obj.put("page", page);
            doOInPost("Api/Archive/getArchiveList", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Personal list: only keyword and page act as filters here, with no level, uploader,
     * department or time range.
     */
    public void requestPerson(int page, String keyword) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (!TextUtils.isEmpty(keyword)) {
                obj.put("keyword", keyword);
            }
            obj.put("limit", "30");
            obj.put("page", page);
            doOInPost("Api/Archive/getPersonalArchiveList", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Logs the response at error level, then parses it into a list. The TypeToken keeps the
     * element type, and both request types share this path.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            Log.e("OAArchiveListBiz", response);
            List<OAArchiveListBean> list = parseList(response, new TypeToken<List<OAArchiveListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    /**
     * Failures from either list query arrive here with only the message and code.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
