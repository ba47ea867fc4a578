/*
 * Fetches one page of the change log for a warehouse material and passes the entries to a
 * listener. request posts the token, the material id, limit and page to
 * "/Api/Material/changeLogList" through doOInPost. onResponse parses the body as a list of
 * ChangeLogListBean. No loading indicator is involved.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseChangeLogListBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(List<OAWareHouseGoodsDetailBean.ChangeLogListBean> mList);

        void onFail(String msg, int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseChangeLogListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * page comes before limit in this signature, the reverse of the leaderboard requests, so
     * swapped arguments would silently exchange the two paging values.
     */
    public void request(String material_id, int page, int limit) {
        JSONObject json = new JSONObject();
        try {
            // The token is written without an emptiness check, and material_id is sent as given.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("material_id", material_id);
            json.put("limit", limit);
            json.put("page", page);
            doOInPost("/Api/Material/changeLogList", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {

        if (mListener != null) {
            // The body is parsed directly as the list of change-log entries.
            List<OAWareHouseGoodsDetailBean.ChangeLogListBean> mList = parseList(s, new TypeToken<List<OAWareHouseGoodsDetailBean.ChangeLogListBean>>() {
            }.getType());

            mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onFail(s, errorCode);
        }
    }

}
