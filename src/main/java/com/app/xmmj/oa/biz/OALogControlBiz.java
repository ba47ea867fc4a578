/*
 * Edits or deletes a log entry; both operations post code "1039" through doOAPost. editLog sends
 * title, description, is_delete, picture URLs and file descriptors, and delLog sends only id and
 * is_delete. The onResponse and onFailure overrides report to a Callback that receives no data.
 * Whichever method is called, the server-side action depends on the is_delete value the caller
 * passes.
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

public class OALogControlBiz extends HttpBiz {


    public interface Callback {
        void onSuccess();

        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OALogControlBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * color is accepted but not read here.
     */
    public void editLog(String title,String desc,String id,List<String> pics,List<OAAnnexBean> files,String is_delete, boolean color) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty("" + id)) {
                jo.put("id", id);
            }
            // title and description are added only when non-empty, so passing "" for either leaves
            // it out of the body.
            if (!TextUtils.isEmpty(title)) {
                jo.put("title", title);
            }
            if (!TextUtils.isEmpty(desc)) {
                jo.put("description", desc);
            }

            // is_delete is always put; under org.json a null value leaves the key out.
            jo.put("is_delete", is_delete);

            // Picture entries are copied in order into a JSON string array; for example,
            // ["a.jpg","b.jpg"] becomes "pics":["a.jpg","b.jpg"]. An empty or null list omits
            // "pics".
            if (!CollectionUtil.isEmpty((pics))) {
                if (pics.size() > 0) {
                    JSONArray ja = new JSONArray();
                    for (int i = 0; i < pics.size(); i++) {
                        ja.put(pics.get(i));
                    }
                    jo.put("pics", ja);
                }

            }

            // Each OAAnnexBean becomes an object with name, url and size under the key "file"
            // (singular), keeping list order.
            if (!CollectionUtil.isEmpty((files))) {
                if (files.size() > 0) {

                    JSONArray ja = new JSONArray();
                    for (int i = 0; i < files.size(); i++) {
                        JSONObject fileJson = new JSONObject();
                        fileJson.put("name", files.get(i).name);
                        fileJson.put("url", files.get(i).url);
                        fileJson.put("size", files.get(i).size);
                        ja.put(fileJson);
                    }
                    jo.put("file", ja);
                }

            }
            doOAPost("1039", jo);
        } catch (JSONException e) {

        }
    }

    /**
     * Uses the same request code as editLog but sends no title, description, pictures or files;
     * color is not read.
     */
    public void delLog(String id,String is_delete, boolean color) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty("" + id)) {
                jo.put("id", id);
            }

            jo.put("is_delete", is_delete);


            doOAPost("1039", jo);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        // Both editLog and delLog end here, and the callback cannot tell which one succeeded.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(result, errorCode);
        }
    }
}
