/*
 * Fetches a page of treasure packets the user has sent, from the treasureOutList endpoint, and
 * delivers it as one DiscoverTreasureRecordBean rather than as a list. request() sends pagenum and
 * pagesize exactly as given. The listener set in the constructor receives either the parsed bean
 * or the raw failure text with errorCode.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.DiscoverTreasureRecordBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取发出宝贝记录
 *
 */
public class GetMySendTreasureRecordListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {

        void onSuccess(DiscoverTreasureRecordBean mData);

        void onFailure(String desc, int status);
    }

    public GetMySendTreasureRecordListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int pageNum,int pageSize) {
        JSONObject reqParams = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // The token is attached only when it is non-empty, so a user with no stored token
            // sends the request with no "key" field at all.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                reqParams.put("key", sp.getCurrentTokenInfo());
            }

            reqParams.put("pagenum", pageNum);
            reqParams.put("pagesize",pageSize);

            doOInPost("Communication/TreasurePacket/treasureOutList", reqParams);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // parse maps the whole response body onto the bean class. No field such as store_list
            // is extracted first, unlike the nearby list classes.
            DiscoverTreasureRecordBean result = parse(response, DiscoverTreasureRecordBean.class);
            listener.onSuccess(result);
        }
    }

    /**
     * errorCode is forwarded as the listener's code and requestCode is dropped.
     */
    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(response, errorCode);
        }
    }

}
