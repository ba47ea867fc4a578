/*
 * Fetches the members of one home. request posts the token with the home id as group_id.
 * onResponse parses the reply with HttpBiz.parseList into MineHomeMemberBean objects and hands
 * them to the listener, and onFailure passes the message and code on. Both hooks are skipped when
 * no listener was given.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.myhome.bean.MineHomeMemberBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: GetHomeMemberListBiz
 * @Description: 家庭成员列表
 */
public class GetHomeMemberListBiz extends HttpBiz {

    private OnGetHomeMembersListener mListener;

    public GetHomeMemberListBiz(OnGetHomeMembersListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The home id goes in the group_id field, the same key the reply and comment requests
            // use for a home.
            object.put("group_id", id);
            doOInPost("YSY/MemberLapp/Home_member_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // can build MineHomeMemberBean objects. Parsing happens only when a listener exists to
            // receive the result.
            List<MineHomeMemberBean> members = parseList(result, new TypeToken<List<MineHomeMemberBean>>() {
            }.getType());
            mListener.onSuccess(members);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errorMsg, errorCode);
        }
    }

    public interface OnGetHomeMembersListener {
        void onSuccess(List<MineHomeMemberBean> members);

        void onFail(String msg, int status);
    }
}
