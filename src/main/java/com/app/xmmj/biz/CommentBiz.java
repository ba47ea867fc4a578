/*
 * Posts a comment and a flower count for one order to the comment_add endpoint via doPost. It
 * passes the raw reply, or the failure message and code, to an OnCommentListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBiz extends HttpBiz {

    private OnCommentListener mListener;

    public CommentBiz(OnCommentListener listener) {
        mListener = listener;
    }

    /**
     * flower_num is sent as the string it arrives as, not converted to a number. With org.json's
     * put, a null argument leaves its key out of the body.
     */
    public void request(String order_id, String comment, String flower_num) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            job.put("order_id", order_id);
            job.put("comment", comment);
            job.put("flower_num", flower_num);
            doPost("index.php?act=comment&op=comment_add", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // The reply content is passed through untouched, and the caller must parse it if it needs
        // any field.
        if (mListener != null) {
            mListener.onCommentSuccess(content);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onCommentFail(message, code);
        }
    }

    public interface OnCommentListener {
        void onCommentSuccess(String content);

        void onCommentFail(String msg, int code);
    }
}
