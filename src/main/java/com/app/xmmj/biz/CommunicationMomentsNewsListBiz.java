/*
 * Loads a page of moments reply messages filtered by status and delivers them as a list of
 * MomentsNewsDetailsBean to an OnRequstListener. request sends status and page number with the
 * token info. onResponse takes the reply's "moment" field and parses it with a Gson TypeToken, so
 * the element type of the list is kept at runtime.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈消息列表
 */
public class CommunicationMomentsNewsListBiz extends HttpBiz {
    private OnRequstListener mListener;

    public CommunicationMomentsNewsListBiz(OnRequstListener listener) {
        mListener = listener;
    }

    /**
     * The page size is always 50, and the pageSize argument is ignored.
     */
    public void request(String status, int PageNum, int pageSize) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("status", status);
            // The key is lower-case "pagenum", and PageNum is sent as given, so any page numbering
            // the server expects must already be applied by the caller.
            job.put("pagenum", PageNum);
            job.put("pagesize", 50);
            doOInPost("Communication/Moments/momentsReplayLogList/", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        try {
            JSONObject job = new JSONObject(content);
            if (mListener != null) {
                // The anonymous TypeToken subclass records List<MomentsNewsDetailsBean> as a
                // runtime Type, which plain List.class could not express.
                List<MomentsNewsDetailsBean> list = parseList(job.optString("moment"), new TypeToken<List<MomentsNewsDetailsBean>>() {
                }.getType());
                mListener.onSuccess(list);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is only printed, and the listener hears nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, code);
        }
    }

    public interface OnRequstListener {
        void onSuccess(List<MomentsNewsDetailsBean> momentsNewsDetailsBeanList);

        void onFail(String msg, int code);
    }
}
