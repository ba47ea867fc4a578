/*
 * Fetches the comments of one archive from "Api/Archive/getCommentList" in a single fixed page.
 * The response is parsed into a list of OACommentListBean for an optional listener, and the
 * session key comes from DaoSharedPreferences.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveCommentListBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveCommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * There is no paging: page is fixed at 0 and limit at "500", sent as a string. An archive with
     * more comments than that receives only the first page. archive_id is left out when empty.
     */
    public void request(String archive_id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(archive_id)) {
                obj.put("archive_id", archive_id);
            }
            obj.put("limit", "500");
            obj.put("page", 0);
            doOInPost("Api/Archive/getCommentList", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Parsing happens only when a listener is set, so with no listener the response is dropped
     * without any work. The anonymous TypeToken subclass keeps the generic List element type for
     * parseList.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            List<OACommentListBean> list = parseList(response, new TypeToken<List<OACommentListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
