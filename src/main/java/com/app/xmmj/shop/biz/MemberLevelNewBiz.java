/*
 * Loads two privilege lists for a member level from a single reply. request posts the token and
 * level to the newer level path. onResponse reads the reply as a JSON object and pulls the "top"
 * and "bottom" members out as strings. It parses each into a List of Privilege, then hands both
 * lists to the listener in one call.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Privilege;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLevelNewBiz extends HttpBiz {
    public MemberLevelNewBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String level) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("level", level);
            doOInPost("Member/Member/memberLevelNew", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject obj = new JSONObject(response);
            // optString yields a default instead of throwing when a member is absent, so a missing
            // key does not abort the callback.
            String top = obj.optString("top");
            String bot = obj.optString("bottom");
            if (mListener != null) {
                Type type = new TypeToken<List<Privilege>>() {
                }.getType();
                List<Privilege> topList = parseList(top, type);
                // A second TypeToken is built for the bottom list; it describes the same
                // List<Privilege> type as the first.
                type = new TypeToken<List<Privilege>>() {
                }.getType();
                List<Privilege> bottomList = parseList(bot, type);
                mListener.onSuccess(topList, bottomList);
            }

        } catch (JSONException e) {
            // If the reply is not a JSON object, the exception is only printed and neither
            // listener method is called.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }

    }

    public interface OnListener {
        public void onSuccess(List<Privilege> top, List<Privilege> bot);

        public void onFail(String errorMsg, int errorCode);
    }
}
