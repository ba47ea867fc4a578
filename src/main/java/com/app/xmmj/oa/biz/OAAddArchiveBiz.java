/*
 * Creates or edits an archive entry. request builds a body from the text, pictures, attached
 * files, level, department and encryption settings, then posts to either the personal-archive path
 * or the general-archive path. requestEdit sends the same kinds of fields plus the entry id to the
 * edit path. Both post through doOInPost and share one listener. The reply body is never read: any
 * response counts as success, and failures pass the message and code on.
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

public class OAAddArchiveBiz extends HttpBiz {
    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String error, int responseCode);
    }

    /**
     * Sentinel for is_save: passing -1 routes the entry to the personal-archive path instead of
     * sending an is_save flag.
     */
    public static final int TYPE_PERSON = -1;
    private OnCallbackListener listener;

    public OAAddArchiveBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param title         标题
     * @param content       描述
     * @param pics          图片
     * @param files         文件
     * @param level         密级
     * @param department_id 部门id(有部门则放到部门 没部门，放到自己档案)
     * @param is_save       是否存档
     */
    public void request(String title, String content, List<String> pics,
                        List<OAAnnexBean> files, int level, String department_id,
                        int is_save, int isEncrypt, String password) {

        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            if (!TextUtils.isEmpty(title)) {
                jo.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                jo.put("content", content);
            }

            // pics is added only when it holds at least one entry; each string becomes one array
            // element in list order.
            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picArray.put(pics.get(i));
                }
                jo.put("pics", picArray);
            }

            // Each file becomes an object with just name and url, for example
            // {"name":"a.pdf","url":"..."}; no other OAAnnexBean field is sent.
            if (!CollectionUtil.isEmpty(files) && files.size() > 0) {
                JSONArray fileInfo = new JSONArray();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("name", files.get(i).name);
                    fileJson.put("url", files.get(i).url);
                    fileInfo.put(fileJson);
                }
                jo.put("files", fileInfo);
            }

            // A level of zero or below leaves the level key out entirely.
            if (level > 0) {
                jo.put("level", level);
            }

            if (!TextUtils.isEmpty(department_id)) {
                jo.put("department_id", department_id);
            }

            // is_encrypt is always sent on create. The password is added only when isEncrypt is 1,
            // so any other value sends no password.
            jo.put("is_encrypt", isEncrypt);
            if (isEncrypt == 1) {
                jo.put("password", password);
            }

            // When is_save equals TYPE_PERSON the is_save field itself is not sent. Every other
            // value, 0 included, goes to addArchive together with is_save.
            if (is_save == TYPE_PERSON) {
                doOInPost("Api/Archive/addPersonalArchive", jo);
            } else {
                jo.put("is_save", is_save);
                doOInPost("Api/Archive/addArchive", jo);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike request, this method sends no company_id and makes no personal/general choice; the id
     * selects the entry to edit.
     */
    public void requestEdit(String id, String title, String content, List<String> pics,
                            List<OAAnnexBean> files, int level, String department_id,
                            boolean isEncryptChanged, int isEncrypt,String password) {

        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            if (!TextUtils.isEmpty(id)) {
                jo.put("id", id);
            }

            if (!TextUtils.isEmpty(title)) {
                jo.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                jo.put("content", content);
            }

            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picArray.put(pics.get(i));
                }
                jo.put("pics", picArray);
            }

            if (!CollectionUtil.isEmpty(files) && files.size() > 0) {
                JSONArray fileInfo = new JSONArray();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("name", files.get(i).name);
                    fileJson.put("url", files.get(i).url);
                    fileInfo.put(fileJson);
                }
                jo.put("files", fileInfo);
            }

            if (level > 0) {
                jo.put("level", level);
            }

            if (!TextUtils.isEmpty(department_id)) {
                jo.put("department_id", department_id);
            }

            // If the encryption setting changed, is_encrypt is sent, plus the password when it is
            // 1. If it did not change, is_encrypt is sent only as 0. For example, isEncryptChanged
            // false with isEncrypt 1 sends neither is_encrypt nor a password.
            if (isEncryptChanged){
                jo.put("is_encrypt",isEncrypt);
                if (isEncrypt == 1){
                    jo.put("password",password);
                }
            }else {
                if (isEncrypt == 0){
                    jo.put("is_encrypt",isEncrypt);
                }
            }

            // 发起请求
            doOInPost("Api/Archive/editArchive", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success carries no data, so a caller that needs the saved entry has to fetch it
        // separately.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error,errorCode);
        }
    }
}
