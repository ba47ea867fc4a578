/*
 * Loads one page of join applications for a team. request posts the team id as orgnize_id with a
 * fixed page size of 20 and the caller's page number. onResponse hands the Callback a
 * GroupEntryListBean list.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupEntryListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队加入申请列表
 */

public class GroupEntryManagementListBiz extends HttpBiz {
    private Callback mCallback;

    public GroupEntryManagementListBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onSuccess(List<GroupEntryListBean> list);

        void onFailure(String message, int code);
    }

    public void request(int pagenum, String id) {
        JSONObject rootJson = new JSONObject();

        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The token goes in only when one is stored.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                rootJson.put("key", instance.getCurrentTokenInfo());
            }
            rootJson.put("pagesize",20);
            rootJson.put("pagenum",pagenum);
            rootJson.put("orgnize_id",id);

            doOInPost("Orgnize/Store/orgnizeApplyList", rootJson);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mCallback != null) {
            // Starting from an empty list means a short reply reaches onSuccess as an empty list
            // rather than null.
            List<GroupEntryListBean> list = new ArrayList<>();
            // 数据长度不超过2时视为空列表
            if (data.length() > 2){
                list = parseList(data, new TypeToken<ArrayList<GroupEntryListBean>>() {
                }.getType());
            }
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(content, errorCode);
        }
    }
}
