/*
 * Posts a follow-up record for a business, with optional picture and attachment lists, and
 * forwards the raw reply or failure to a listener. request fills a JSONObject with the token, the
 * business id, the content, the class and status codes and the two time strings. It then adds pics
 * as a JSON array of strings and files as an array of name/url objects before calling doOInPost
 * with Api/Supplier/addBusinessFollow.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加跟进
 */
public class AddPurchaseFollowupBiz extends HttpBiz {
    private OnListener mListener;

    public AddPurchaseFollowupBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String business_id, String content, int class_id,
                        int follow_status, String follow_time, String next_time, List<String> pics, List<OAAnnexBean> files) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramsJsonObj.put("business_id", business_id);
            paramsJsonObj.put("content", content);
            paramsJsonObj.put("class_id", class_id);
            paramsJsonObj.put("follow_status", follow_status);
            paramsJsonObj.put("follow_time", follow_time);
            paramsJsonObj.put("next_time", next_time);
            // The inner size check means an empty list never produces an empty array: pics is
            // either absent from the body or holds at least one entry. Strings are copied in list
            // order, so a list of two paths becomes a two-element array in the same order.
            if (!CollectionUtil.isEmpty(pics)) {
                if (pics.size() > 0) {
                    JSONArray pJSONArray = new JSONArray();
                    for (int i = 0; i < pics.size(); i++) {
                        String info = pics.get(i);
                        pJSONArray.put(info);
                    }
                    paramsJsonObj.put("pics", pJSONArray);
                }
            }

            if (!CollectionUtil.isEmpty(files)) {
                if (files.size() > 0) {
                    JSONArray pJSONArray = new JSONArray();
                    for (int i = 0; i < files.size(); i++) {
                        // Only name and url of each OAAnnexBean are sent. A bean whose name or url
                        // is null yields an object without that key, because JSONObject.put with
                        // null removes the mapping.
                        JSONObject itemJSONObject = new JSONObject();
                        OAAnnexBean info = files.get(i);
                        itemJSONObject.put("name", info.name);
                        itemJSONObject.put("url", info.url);
                        pJSONArray.put(itemJSONObject);
                    }
                    paramsJsonObj.put("files", pJSONArray);
                }
            }
            // Reached only if every put succeeded; a JSONException skips the post and returns
            // without any callback.
            doOInPost("Api/Supplier/addBusinessFollow", paramsJsonObj);
        } catch (JSONException e) {
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response string is forwarded unparsed, and requestCode is ignored.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String what, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(what, errorCode);
        }

    }

    public interface OnListener {

        /**
         * 请求成功
         */
        public void onSuccess(String resultInfo);

        /**
         * 请求失败
         */
        public void onFail(String what, int responseCode);
    }

}
