/*
 * Adds and deletes comments on an archive through two doOInPost paths. Both results go to the same
 * optional listener as a raw response string. Because requestCode is ignored, the listener cannot
 * tell from the callback which of the two requests finished, so a caller that mixes them has to
 * track this itself.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveCommentBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(String json);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveCommentBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes one comment by id; key and id are sent only when non-empty.
     */
    public void requestDel(String id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(id)) {
                obj.put("id", id);
            }
            doOInPost("Api/Archive/deleteComment", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * archive_id and content are put with no emptiness check, and a null value leaves its key out
     * under Android's JSONObject. The optional pid is sent under the key "id", not "pid", and only
     * when non-empty.
     */
    public void requestAdd(String archive_id, String content, String pid) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            obj.put("archive_id", archive_id);
            obj.put("content", content);
            if (!TextUtils.isEmpty(pid)) {
                obj.put("id", pid);
            }
            doOInPost("Api/Archive/addComment", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Forwards the raw response for either request.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
