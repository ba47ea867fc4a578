/*
 * Publishes an announcement or a learning-center item and reports success or failure to a
 * listener. All four request methods build a similar JSON body: token, company id, title, content,
 * department_sign from sendType, a "pic" array of image paths and a "file" array of {name, url}
 * objects from the attachments. The request overloads post under code "1050" and the requestStudy
 * overloads under "1250". Within each pair, the seven-argument form takes company_id from stored
 * settings and adds department_ids, while the six-argument form sends its departmentId argument as
 * company_id. onResponse does not read the body.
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
 * 发布公告
 */
public class OAAnnouncementReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementReleaseBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * Fields with empty values are left out, except department_sign, which is put without any
     * check.
     */
    public void request(String title, String content, String sendPerson, String departmentId, List<String> imagePaths, List<OAAnnexBean> annex, String sendType){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
          if (!TextUtils.isEmpty(config.getCompanyId()))
            object.put("company_id", config.getCompanyId());
          if (!TextUtils.isEmpty(title))
            object.put("title", title);
          if (!TextUtils.isEmpty(content))
            object.put("content", content);
            // JSONObject.put with a null value removes the key rather than adding it, so a null
            // sendType leaves department_sign out.
            object.put("department_sign", sendType);
          if (!TextUtils.isEmpty(departmentId)) {
              // departmentId is sent as one string under department_ids, and the code does not
              // split it.
              object.put("department_ids", departmentId);
          }
          // Each image path becomes one string element of "pic", in list order, so two paths give
          // a two-element array. When CollectionUtil reports the list empty, "pic" is left out.
          if (!CollectionUtil.isEmpty(imagePaths) && imagePaths.size() > 0) {
              JSONArray array = new JSONArray();
              for (int a = 0; a < imagePaths.size(); a++) {
                  array.put(imagePaths.get(a));
              }
              object.put("pic", array);
          }
            // Each OAAnnexBean becomes one {name, url} object, so two attachments give a "file"
            // array of two objects. An empty list leaves "file" out.
            if (!CollectionUtil.isEmpty(annex) && annex.size() > 0) {
                JSONArray array = new JSONArray();
                // 需要传进去的类型 {"name":xxx,"url":xxx}
                for (int b = 0; b < annex.size(); b++) {
                    JSONObject items = new JSONObject();
                    // A null name or url leaves that key out of the item instead of writing null.
                    items.put("name",annex.get(b).name);
                    items.put("url",annex.get(b).url);
                    array.put(items);
                }
                object.put("file", array);
            }
          doOAPost("1050", object);
        } catch (JSONException e) {
        }
    }

    /**
     * This overload puts departmentId under company_id rather than department_ids, and it never
     * reads the stored company id. An empty departmentId therefore sends no company_id at all.
     */
    public void request(String departmentId, String title, String content, List<String> imagePaths, List<OAAnnexBean> annex, String sendType) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences config = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
                object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(departmentId))
                object.put("company_id", departmentId);
            if (!TextUtils.isEmpty(title))
                object.put("title", title);
            if (!TextUtils.isEmpty(content))
                object.put("content", content);
            // As in the other overload, department_sign is put unchecked, and a null sendType
            // removes it.
            object.put("department_sign", sendType);
            if (!CollectionUtil.isEmpty(imagePaths) && imagePaths.size() > 0) {
                JSONArray array = new JSONArray();
                for (int a = 0; a < imagePaths.size(); a++) {
                    array.put(imagePaths.get(a));
                }
                object.put("pic", array);
            }
            if (!CollectionUtil.isEmpty(annex) && annex.size() > 0) {
                JSONArray array = new JSONArray();
                // 需要传进去的类型 {"name":xxx,"url":xxx}
                for (int b = 0; b < annex.size(); b++) {
                    JSONObject items = new JSONObject();
                    items.put("name",annex.get(b).name);
                    items.put("url",annex.get(b).url);
                    array.put(items);
                }
                object.put("file", array);
            }
            // This posts under the same code "1050" as the seven-argument form; only the body
            // fields differ.
            doOAPost("1050", object);
        } catch (JSONException e) {
        }
    }


    // 学习中心接口
    public void requestStudy(String title, String content, String sendPerson, String departmentId, List<String> imagePaths, List<OAAnnexBean> annex, String sendType){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
          if (!TextUtils.isEmpty(config.getCompanyId()))
            object.put("company_id", config.getCompanyId());
          if (!TextUtils.isEmpty(title))
            object.put("title", title);
          if (!TextUtils.isEmpty(content))
            object.put("content", content);
            object.put("department_sign", sendType);
          if (!TextUtils.isEmpty(departmentId)) {
              object.put("department_ids", departmentId);
          }
          if (!CollectionUtil.isEmpty(imagePaths) && imagePaths.size() > 0) {
              JSONArray array = new JSONArray();
              for (int a = 0; a < imagePaths.size(); a++) {
                  array.put(imagePaths.get(a));
              }
              object.put("pic", array);
          }
            if (!CollectionUtil.isEmpty(annex) && annex.size() > 0) {
                JSONArray array = new JSONArray();
                // 需要传进去的类型 {"name":xxx,"url":xxx}
                for (int b = 0; b < annex.size(); b++) {
                    JSONObject items = new JSONObject();
                    items.put("name",annex.get(b).name);
                    items.put("url",annex.get(b).url);
                    array.put(items);
                }
                object.put("file", array);
            }
            // The body is built exactly as in the seven-argument request, and only the operation
            // code "1250" differs.
            doOAPost("1250", object);
        } catch (JSONException e) {
        }
    }

    /**
     * This is the learning-center counterpart of the six-argument request: departmentId again goes
     * under company_id, and the post uses "1250".
     */
    public void requestStudy(String departmentId, String title, String content, List<String> imagePaths, List<OAAnnexBean> annex, String sendType) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences config = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
                object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(departmentId))
                object.put("company_id", departmentId);
            if (!TextUtils.isEmpty(title))
                object.put("title", title);
            if (!TextUtils.isEmpty(content))
                object.put("content", content);
            object.put("department_sign", sendType);
            if (!CollectionUtil.isEmpty(imagePaths) && imagePaths.size() > 0) {
                JSONArray array = new JSONArray();
                for (int a = 0; a < imagePaths.size(); a++) {
                    array.put(imagePaths.get(a));
                }
                object.put("pic", array);
            }
            if (!CollectionUtil.isEmpty(annex) && annex.size() > 0) {
                JSONArray array = new JSONArray();
                // 需要传进去的类型 {"name":xxx,"url":xxx}
                for (int b = 0; b < annex.size(); b++) {
                    JSONObject items = new JSONObject();
                    items.put("name",annex.get(b).name);
                    items.put("url",annex.get(b).url);
                    array.put(items);
                }
                object.put("file", array);
            }
            doOAPost("1250", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        // All four request methods share this one callback, and nothing tells the listener which
        // of them succeeded.
        if(listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if(listener != null) {
            listener.onFailure(content,errorCode);
        }
    }
}
