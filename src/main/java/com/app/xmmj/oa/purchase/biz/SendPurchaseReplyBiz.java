/*
 * Posts a comment on a purchase business record, along with the current token. The record id is
 * sent as business_id, the text as content and the member argument as id. The Callback given to
 * the constructor gets onSuccess with no data, since the response body is not read, or onFailure
 * with the message and code.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPurchaseReplyBiz extends HttpBiz {
    private Callback mCallback;

    public void request(String id,String content,String member) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            object.put("key", instance.getCurrentTokenInfo());
            object.put("business_id", id);
            object.put("content", content);
            object.put("id", member);
            doOInPost("Api/Supplier/addBusinessComment", object);
        } catch (JSONException ignored) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String failure, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(failure, errorCode);
        }
    }

    public SendPurchaseReplyBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String failure, int error);
    }
}
