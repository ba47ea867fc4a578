/*
 * Fetches one page of comment entries for a send record and hands them to one Callback as a list
 * of OAHRTrackListBean. request posts the token (when non-empty), page size, page number and
 * send_id. onResponse parses the answer with Gson through parseList, and onFailure passes the
 * error on. Unlike the other request classes here, it never shows or hides a loading indicator.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAHRTrackListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取HR简历追踪列表
 */

public class GetHRResumeTrackListBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<OAHRTrackListBean> result);

        void onFailure(String errorMsg, int errorCode);
    }

    public GetHRResumeTrackListBiz(Callback callback) {
        mCallback = callback;
    }
    /**
     * pageNum and pageSize are sent unchecked under "pagenum" and "pagesize"; zero or negative
     * values are left to the server.
     */
    public void request(String send_id, int pageNum, int pageSize) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("pagesize", pageSize);
            param.put("pagenum", pageNum);
            param.put("send_id", send_id);
            doOInPost("Api/Resume/getSendCommentList", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        // Parsing runs only when a callback is set; without one the response is dropped.
        if (mCallback != null) {
            List<OAHRTrackListBean> result = new ArrayList<OAHRTrackListBean>();
            // The TypeToken keeps the generic element type, so parseList can build an ArrayList of
            // OAHRTrackListBean rather than untyped maps.
            result = parseList(response,new TypeToken<ArrayList<OAHRTrackListBean>>() {}.getType());
            mCallback.onSuccess(result);
        }
    }

    /**
     * Forwards the message and code; requestCode is not passed on.
     */
    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errorMsg, errorCode);
        }
    }
}
