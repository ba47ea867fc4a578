/*
 * Loads one page of GroupNewPeopleBean entries for the company saved in preferences. request posts
 * the token, the company id, a fixed page size of 20 and the caller's page number to
 * "Store/Store/orginze_replay_list". onResponse turns the reply into a list and always hands the
 * Callback a list, never null.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupNewPeopleBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商盟新人审核
 */

public class GroupNewPeopleBiz extends HttpBiz {

    public interface Callback {

        void onSuccess(List<GroupNewPeopleBean> list);

        void onFailure(String msg, int code);
    }

    private Callback mCallback;

    public GroupNewPeopleBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * pageNum is sent unchanged; the caller decides where numbering starts.
     */
    public void request(int pageNum) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The token and the company id are each left out of the body when empty, not sent as
            // empty strings.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                obj.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                obj.put("company_id", instance.getCompanyId());
            }
            obj.put("pagesize", 20);
            obj.put("pagenum", pageNum);
            doOInPost("Store/Store/orginze_replay_list", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // With no callback set, the reply is not even parsed.
        if (mCallback != null) {
            List<GroupNewPeopleBean> list = new ArrayList<GroupNewPeopleBean>();
            // A reply of two characters or fewer, such as "[]" or "{}", skips parsing, and the
            // callback gets the empty list built above. A longer reply is parsed as a JSON array
            // of GroupNewPeopleBean.
            if (response.length() > 2) {
                list = parseList(response,new TypeToken<ArrayList<GroupNewPeopleBean>>(){}.getType());
            }
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {

        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
