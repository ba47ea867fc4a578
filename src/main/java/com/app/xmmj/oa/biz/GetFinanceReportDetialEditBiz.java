/*
 * Saves edits to a financial statement. request posts the stored token and company id, each only
 * when non-empty, with the id, title, content, picture URLs and attachment metadata to the edit
 * path. onResponse only signals completion to the OnListener, and onFailure passes the message and
 * code on. No loading indicator is shown or hidden.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFinanceReportDetialEditBiz extends HttpBiz {
    private OnListener mListener;

    public GetFinanceReportDetialEditBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Of the three list arguments, the body's pics array is built from picUrlList and its files
     * array from annexes.
     */
    public void request(String id, String title, String
            content, List<String> pics, List<OAAnnexBean> annexes, List<String> picUrlList) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }


            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            obj.put("id", id);
            obj.put("title", title);
            obj.put("content", content);
            // The pics array is sent only for a non-null, non-empty list, so null or [] leaves the
            // key out of the body.
            if (!CollectionUtil.isEmpty(picUrlList) && picUrlList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                // URLs keep the order of picUrlList, so two URLs yield a two-element pics array.
                for (int i = 0; i < picUrlList.size(); i++) {
                    jsonArray.put(picUrlList.get(i));
                }
                obj.put("pics", jsonArray);
            }
            // files is sent only when annexes has entries; otherwise the key is absent.
            if (!CollectionUtil.isEmpty(annexes) && annexes.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < annexes.size(); i++) {
                    // Each annex becomes an object holding its name, url and size fields; a null
                    // name or url drops that key from the entry.
                    JSONObject it = new JSONObject();
                    it.put("name", annexes.get(i).name);
                    it.put("url", annexes.get(i).url);
                    it.put("size", annexes.get(i).size);
                    jsonArray.put(it);
                }
                obj.put("files", jsonArray);
            }

            doOInPost("Api/Financial/editStatement", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response body is not read; any successful reply triggers onSuccess with no data.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
