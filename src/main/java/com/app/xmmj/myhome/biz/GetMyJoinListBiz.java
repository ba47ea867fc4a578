/*
 * Requests one page of Home_list with type 2 and returns the entries to the Callback. They are
 * parsed as MyCreateHomeBean, the same bean the created-homes request uses. Errors pass through
 * with their message and code, and both hooks are skipped when no callback was given.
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
 * @ClassName: GetMyJoinListBiz
 * @Description: 我加入的家庭
 */
public class GetMyJoinListBiz extends HttpBiz {
    private Callback mCallback;

    /**
     * @param from 页码，从0开始
     */
    public void request(int from) {
        // The body matches GetMyCreateHomeListBiz except for type, with ten per page and from as
        // pagenum. from = 0 asks for the first ten.
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pagesize", 10);
            object.put("pagenum", from);
            object.put("type", 2);
            doOInPost("YSY/MemberLapp/Home_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // Joined homes reuse the MyCreateHomeBean shape, so both fragments can hold their rows
            // in the same list type.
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

    public GetMyJoinListBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess(List<MyCreateHomeBean> homes);

        void onFailure(String msg, int status);
    }
}
