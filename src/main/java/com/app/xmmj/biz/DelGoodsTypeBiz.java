/*
 * Removes a goods category, identified by gc_id, through Store/MyStoreGoods/removeGoodsClass. It
 * reports a bare success or failure to an OnDelListener.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除分类
 */
public class DelGoodsTypeBiz extends HttpBiz {

    private OnDelListener mListener;

    public DelGoodsTypeBiz(OnDelListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject job = new JSONObject();
        try {
            // A null or empty id leaves "gc_id" out, and the body then carries only the token.
            if (!TextUtils.isEmpty(id))
                job.put("gc_id", id);
            job.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(DelGoodsTypeBiz.class, e.getMessage());
        }
        // The post sits after the try block, so it is sent even if building the body threw. It
        // then carries whatever fields were added before the exception.
        doOInPost("Store/MyStoreGoods/removeGoodsClass", job);
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // The reply content is not read, so any success response counts as a deletion.
        if (mListener != null) {
            mListener.onDelSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onDelFail(message, code);
        }
    }

    public interface OnDelListener {
        void onDelSuccess();

        void onDelFail(String msg, int code);
    }
}
