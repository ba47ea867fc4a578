/*
 * Fetches a paged list of categories for one depot. request builds a JSON body from the stored
 * token, the depot id and the paging values, then posts it through HttpBiz, which later calls
 * onResponse or onFailure. onResponse parses the reply into a list of WareHouseTypeBean and passes
 * it to the listener. Failures pass the message and code straight through, and no callback fires
 * when the listener is null.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseTypeBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(List<WareHouseTypeBean> mList);

        void onFail(String error, int statusCode);
    }

    private OnListener mListener;

    public GetWareHouseTypeBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * page and limit are sent unchecked, so their valid range is whatever the server accepts.
     */
    public void request(String depot_id, int page, int limit) {
        JSONObject jo = new JSONObject();

        try {
            // 认证key(必传)
            String key = DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo();
            jo.put("key", key);
            jo.put("depot_id", depot_id);
            jo.put("limit", limit);
            jo.put("page", page);
            doOInPost("Api/Material/getCategoryList", jo);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // An anonymous TypeToken subclass keeps the generic element type, which parseList
            // needs to build typed beans from the reply.
            Type type = new TypeToken<List<WareHouseTypeBean>>() {
            }.getType();
            List<WareHouseTypeBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
