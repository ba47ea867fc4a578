/*
 * Fetches a page of fans for a member and delivers them as a list of FansInfo. request packs the
 * token code, limit, page, member_id and type into one JSON body and posts it. The response is
 * parsed straight as a list, and failures pass through unchanged.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.FansInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFansListBiz extends HttpBiz {
    private OnAcceptListener mListener;

    public GetFansListBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    /**
     * All four arguments are sent as given with no checks; limit and page go out as numbers.
     */
    public void request(String type, int limit, int page, String member_id) {
        JSONObject params = new JSONObject();

        try {
            params.put("key", getCurrentTokenCode());
            params.put("limit", limit);
            params.put("page", page);
            params.put("member_id", member_id);
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(GetFansListBiz.class, e.getMessage());
        }

        // Posting happens after the try, so a failed put still sends the request, without the
        // fields not yet added.
        doOInPost("/Member/Member/getFansList", params);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<FansInfo> list = parseList(result, new TypeToken<List<FansInfo>>() {
            }.getType());
            mListener.onAcceptSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(error, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess(List<FansInfo> list);

        void onAcceptFail(String error, int statusCode);
    }

}
