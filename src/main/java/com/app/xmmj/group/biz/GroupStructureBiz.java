/*
 * Loads the organization structure for one id. request posts the token and pid to
 * "Orgnize/Store/orgnizeList", and onResponse parses the whole reply into one
 * GroupEntryManagermentBean for the Callback. There is no emptiness check on the reply, so
 * whatever parse returns is passed on as is.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupEntryManagermentBean;

import org.json.JSONException;
import org.json.JSONObject;

//集团架构
public class GroupStructureBiz extends HttpBiz {
    public interface Callback {
        void onSuccess(GroupEntryManagermentBean bean);

        void onFailure(String msg, int code);
    }

    /**
     * Assigned by the constructor further down. When it is null, onResponse skips parsing.
     */
    private Callback mCallback;


    public void request(String pid) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                obj.put("key", instance.getCurrentTokenInfo());
            }

            // pid travels under the key "id".
            obj.put("id", pid);

            doOInPost("Orgnize/Store/orgnizeList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mCallback != null) {
            GroupEntryManagermentBean groupEntryManagermentBean = new GroupEntryManagermentBean();
            // The bean given to the callback is the one parse returns; the instance created on the
            // line above is replaced.
            groupEntryManagermentBean = parse(response, GroupEntryManagermentBean.class);
            mCallback.onSuccess(groupEntryManagermentBean);
        }
    }

    public GroupStructureBiz(Callback callback) {

        this.mCallback = callback;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {

        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
