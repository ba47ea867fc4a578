/*
 * Deletes one intended-job entry of a résumé by id and reports the raw answer to one OnListener.
 * The loading indicator is turned on before the post and off again in whichever callback answers.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除意向岗位
 */

public class DeleteResumeIntentionBiz extends HttpBiz {

    private OnListener mListener;

    public DeleteResumeIntentionBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * Only the token and the id are sent; the id is not checked, so an empty one is still posted.
     */
    public void requestdelete(String id ){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("id", id);
            doOInPost("Api/Resume/deleteResumeIntention", param);
        } catch (JSONException e) {
        }
    }

    /**
     * Hides the indicator first, then hands the unparsed response to the listener when one is set.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onSuccess(response);
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(errorMsg, errorCode);
    }
}
