/*
 * Posts the current token code and a friend id to the Communication/Friends/friendRemove endpoint.
 * A black_remove flag can be added to the body. The raw result and request code go to an
 * OnListener on success; on failure it gets the error text and code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFriendBiz extends HttpBiz {

    private OnListener mOnListener;

    public DeleteFriendBiz(OnListener onListener) {
        mOnListener = onListener;
    }

    public void request(String friendChatId, boolean remove) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenCode());
            object.put("friend_id", friendChatId);
            // The flag is added only when remove is true. With false the body has no black_remove
            // field at all, rather than a field set to 0.
            if (remove) {
                // 是否从黑名单删除
                object.put("black_remove", 1);
            }
        } catch (JSONException e) {
            LogUtil.error(RemoveBlacklistBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/friendRemove", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mOnListener != null) {
            // requestCode is forwarded so one listener can tell requests apart.
            mOnListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mOnListener != null) {
            // Unlike onSuccess, the failure callback receives no request code.
            mOnListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String result, int url_id);
        void onFail(String error, int errorNo);
    }
}
