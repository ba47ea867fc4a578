/*
 * Deletes or downloads an archive by posting its archive_id to one of two doOInPost paths. Both
 * requests use the same body shape and report to one shared optional listener. That listener
 * receives the raw response and no indication of which request produced it.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveDelOrDownBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(String json);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveDelOrDownBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Body contains key and archive_id, each only when non-empty; a JSONException skips the post.
     */
    public void requestDel(String archive_id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(archive_id)) {
                obj.put("archive_id", archive_id);
            }
            doOInPost("Api/Archive/deleteArchive", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Built the same way as requestDel; only the target path differs.
     */
    public void requestDown(String archive_id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(archive_id)) {
                obj.put("archive_id", archive_id);
            }
            doOInPost("Api/Archive/downloadArchive", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * The same handler serves both requests, since requestCode is ignored, so a caller issuing
     * both must tell the replies apart itself.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    /**
     * Failures from either request arrive here, carrying only the message and code.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
