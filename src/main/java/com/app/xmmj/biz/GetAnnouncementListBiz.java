/*
 * Fetches a group's announcement list from Communication/Group/groupBroadcastList and passes the
 * parsed Announcement list to the listener. request posts the token and, when given, the group id.
 * Callbacks arrive through the HttpBiz overrides, and a null listener makes both callbacks do
 * nothing.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Announcement;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnnouncementListBiz extends HttpBiz {
    
    public interface OnListener {
        void onSuccess(List<Announcement> list);

        void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetAnnouncementListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String groupId) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The key uses getCurrentTokenInfo, whereas the detail request sends
            // getCurrentTokenCode.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Without a group id the key is omitted, so the server receives only the token.
            if (!TextUtils.isEmpty(groupId))
                jsonObject.put("group_id", groupId);

            doOInPost("Communication/Group/groupBroadcastList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<Announcement> list = parseList(result, new TypeToken<List<Announcement>>() {}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
