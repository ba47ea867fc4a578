/*
 * Reports this install's member ID, version code and a persistent device UUID to the server. The
 * reply is parsed into a Version object for the listener.
 */
package com.app.xmmj.biz;

import android.content.Context;

import com.app.library.utils.AppUtil;
import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.Version;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查
 */
public class VersionBiz extends HttpBiz {
    private OnHttpVersionListListener mOnHttpListener;

    public VersionBiz(OnHttpVersionListListener l) {
        mOnHttpListener = l;
    }

    public void request(Context context) {
        // Creates and stores a random UUID on first use, so the huid sent later stays the same
        // across launches.
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null)
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        JSONObject object = new JSONObject();
        try {
            // Reads the member ID from the stored user info, so that user info must exist before
            // this call.
            object.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            object.put("version", AppUtil.getVersionCode(context));
            object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
        } catch (JSONException e) {
            // Unlike the other request methods, this one still posts after a JSON error, with
            // whichever fields were already added.
            LogUtil.error(VersionBiz.class, e.getMessage());
        }
        doOInPost("Home/Public/currentVersion", object);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnHttpListener != null) {
            // The inherited parse helper maps the reply onto Version.
            Version version = parse(response, Version.class);
            mOnHttpListener.onResponse(version);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mOnHttpListener != null) {
            mOnHttpListener.onFailure(msg);
        }
    }

    public interface OnHttpVersionListListener {
        void onResponse(Version version);

        void onFailure(String msg);
    }
}
