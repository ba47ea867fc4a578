/*
 * Posts a pre-record to the server, either new or edited, and tells one listener whether the post
 * succeeded. Both request methods build a JSON body from the stored token and company id plus
 * type, amount, title, content and category id. They add pics when present and send the body
 * through doOInPost to either the add endpoint or the edit endpoint. The reply arrives through
 * onResponse or onFailure and goes to the listener from the constructor; its body is not read.
 */
package com.app.xmmj.oa.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增预就流水
 */

public class FinanceAddpreRecordBiz extends HttpBiz {
    /**
     * May be null; each callback checks it before forwarding.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public FinanceAddpreRecordBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, String amount
            , String title, String content, List<String> pics, String category_id ) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());

            params.put("type", type);
            params.put("amount", amount);
            params.put("title", title);
            params.put("content", content);
            params.put("category_id", category_id);
            // With pics ["x.png"] the body gets "pics":["x.png"]; when the list fails the
            // emptiness check, the key is left out altogether.
            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picsJsonArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picsJsonArray.put(pics.get(i));
                }
                params.put("pics", picsJsonArray);
            }

            doOInPost("Api/Financial/addPreRecord", params);

        } catch (JSONException e) {
        }
    }
    /**
     * Builds the same body as request with the record id added, and posts it to the edit endpoint
     * instead.
     */
    public void editRequest(String id,String type, String amount
            , String title, String content, List<String> pics, String category_id ) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("id", id);
            params.put("type", type);
            params.put("amount", amount);
            params.put("title", title);
            params.put("content", content);
            params.put("category_id", category_id);

            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picsJsonArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picsJsonArray.put(pics.get(i));
                }
                params.put("pics", picsJsonArray);
            }

            doOInPost("Api/Financial/editPreRecord", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success is reported for every reply that reaches onResponse, whatever its content or
        // requestCode.
        if(mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
