/*
 * Posts a group announcement with a title, content and an announcement id, under the stored token,
 * to Communication/Group/broadcastGroup. The raw reply string is handed without any parsing to
 * onReleaseSuccess, whose parameter is named id. Failures pass the message and code to
 * onReleaseFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布群公告
 */
public class ReleaseAnnounBiz extends HttpBiz {
    private OnReleaseListener mListener;

    public ReleaseAnnounBiz(OnReleaseListener listener) {
        this.mListener = listener;
    }

    /**
     *
     * @param group_id 群组id
     * @param content 发布内容
     * @param id 公告id
     * @param title 发布标题
     */
    public void request(String group_id, String content, String id, String title) {
        JSONObject object = new JSONObject();

        try {

            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("group_id", group_id);
            object.put("content", content);
            // A null id is left out of the body, since JSONObject.put with null removes the field;
            // an empty string is still sent.
            object.put("id", id);
            object.put("title", title);
            doOInPost("Communication/Group/broadcastGroup", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            mListener.onReleaseSuccess(response);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onReleaseFail(e, errorCode);
        }
    }

    public interface OnReleaseListener {
        void onReleaseSuccess(String id);

        void onReleaseFail(String msg, int errorCode);
    }

}
