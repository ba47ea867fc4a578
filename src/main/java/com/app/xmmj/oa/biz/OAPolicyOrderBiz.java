/*
 * Sends a new display order for policy records. request turns the given id list into an orders
 * array whose 1-based positions become the order values. It then posts the array under code 1105,
 * along with the stored token and company. The callbacks only forward success or failure.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度排序key
 */

public class OAPolicyOrderBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyOrderBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度排序key
     * 说明：传递的orders是一个排序列表，每一项包含id和order值，order值为列表下标加1
     *
     * @param ruleid_list 规章制度ID
     */
    public void request(ArrayList<String> ruleid_list) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // With a missing or empty list, no orders key is sent, but the post is still made.
            if (!CollectionUtil.isEmpty(ruleid_list) && ruleid_list.size() > 0) {
                JSONArray orderArray = new JSONArray();
                // Order follows list position and is sent as a string. For [a, b, c] the array is
                // {id a, order 1}, {id b, order 2}, {id c, order 3}.
                for (int i = 0; i < ruleid_list.size(); i++) {
                    JSONObject orderJson = new JSONObject();
                    // An empty id still uses up its position and adds an empty object. So [a,
                    // empty, b] yields orders 1 and 3 with {} between them, and later ids keep
                    // their original numbers.
                    if (!TextUtils.isEmpty(ruleid_list.get(i))) {
                        orderJson.put("id", ruleid_list.get(i));
                        orderJson.put("order", String.valueOf((i + 1)));
                    }
                    orderArray.put(orderJson);
                }
                jsonObject.put("orders", orderArray);
            }
            doOAPost("1105", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null)
            listener.onSuccess();
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int status);
    }
}
