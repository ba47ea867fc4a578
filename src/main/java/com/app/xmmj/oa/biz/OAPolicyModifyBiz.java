/*
 * Saves an edited policy record. request gathers the stored token and company, the record id, the
 * title and the content, an array of image entries and an array of attachment objects into one
 * JSON body, then posts it under code 1103. Each text field and each list is included only when
 * non-empty. Attachments are flattened from OAAnnexBean into name and url pairs. The reply is not
 * inspected; success and failure are simply forwarded to the listener.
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

/**
 * 规章制度修改发布
 */

public class OAPolicyModifyBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyModifyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度编辑发布
     *
     * @param rule_id    规章制度ID
     * @param title      规章制度标题
     * @param content    规章制度内容
     * @param image_list 规章制度图片[pic1,pic2]
     * @param attach     规章制度上传文件[{"name":"教工授课安排","url":"123.jpg"},{"name":"7777.jpg","url":"456.jpg"}]
     */
    public void request(String rule_id, String title, String content, List<String> image_list, List<OAAnnexBean> attach) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(rule_id))
                jsonObject.put("id", rule_id); // 规章制度ID
            if (!TextUtils.isEmpty(title))
                jsonObject.put("title", title); // 规章制度标题
            if (!TextUtils.isEmpty(content))
                jsonObject.put("content", content); // 教工规章制度内容
            // 规章制度图片
            if (!CollectionUtil.isEmpty(image_list) && image_list.size() > 0) {
                JSONArray imgarr = new JSONArray();
                for (int i = 0; i < image_list.size(); i++) {
                    imgarr.put(image_list.get(i));
                }
                jsonObject.put("image", imgarr);
            }
            // 规章制度上传文件
            if (!CollectionUtil.isEmpty(attach) && attach.size() > 0) {
                JSONArray attacharr = new JSONArray();
                for (int i = 0; i < attach.size(); i++) {
                    // Each attachment becomes its own object; a bean with name a and url x.jpg
                    // maps to {name: a, url: x.jpg}. These two fields skip the emptiness check.
                    // Android's JSONObject.put removes a key whose value is null, so a null name
                    // or url is simply absent from that object.
                    JSONObject attachjson = new JSONObject();
                    attachjson.put("name", attach.get(i).name);
                    attachjson.put("url", attach.get(i).url);
                    attacharr.put(attachjson);
                }
                // This request uses the keys image and attach. The release request uses pic and
                // file for the same data, so the two bodies are not interchangeable.
                jsonObject.put("attach", attacharr);
            }
            doOAPost("1103", jsonObject);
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
