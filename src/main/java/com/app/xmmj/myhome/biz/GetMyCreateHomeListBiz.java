/*
 * Requests one page of Home_list with type 1 and delivers the entries to the Callback as
 * MyCreateHomeBean objects. GetMyJoinListBiz posts to the same endpoint with the same bean type
 * and type 2. The type value is therefore the only difference between the two request bodies.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.myhome.bean.MyCreateHomeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: GetMyCreateHomeListBiz
 * @Description: 我创建的家庭列表
 */
public class GetMyCreateHomeListBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * @param from 页码，从0开始
     */
    public void request(int from) {
        // Ten homes per page are requested, and from is sent as pagenum. For example, from = 2
        // asks for the third page, since pages count from 0.
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pagesize", 10);
            object.put("pagenum", from);
            // type 1 is the value that separates this list from the joined-homes list, which sends
            // 2.
            object.put("type", 1);
            doOInPost("YSY/MemberLapp/Home_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The reply is parsed into MyCreateHomeBean objects through the TypeToken's generic
            // type before it reaches the callback.
            List<MyCreateHomeBean> homes = parseList(result, new TypeToken<List<MyCreateHomeBean>>() {
            }.getType());
            mCallback.onSuccess(homes);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errorMsg, errorCode);
        }
    }

    public GetMyCreateHomeListBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess(List<MyCreateHomeBean> homes);

        void onFailure(String msg, int status);
    }
}
