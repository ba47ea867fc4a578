/*
 * Requests permission group data under two request codes and routes each reply to one of three
 * success callbacks, chosen by a flag and by the reply's shape. requestDetails posts code 1152
 * with new set to 1. The requestSelf overloads post code 1154 with a page size of 50; some take
 * the company id from the caller, and some can ask for new. onResponse uses the isnew field to
 * choose the job-list parse. Otherwise it checks whether the reply text mentions not_kernel to
 * choose between the split kernel lists and a plain list.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionListBiz extends HttpBiz {

    private OnCallbackListener listener;
    /**
     * Set to 1 only by the requestSelf overloads called with isnew == 1, and never reset in this
     * class. After one such call, every later reply on this instance is parsed as a job list,
     * including replies to requestDetails or to the overloads without isnew.
     */
    private int isnew = 0;

    public OAPermissionListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Sends new = 1 but leaves isnew untouched, so its reply goes through the not_kernel or
     * plain-list branches unless an earlier requestSelf set isnew.
     */
    public void requestDetails(){
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            content.put("new",1);
            doOAPost("1152", content);
        } catch (JSONException e) {
        }
    }

    /**
     * Reads the token with getCurrentTokenCode, unlike requestDetails, which uses
     * getCurrentTokenInfo. Only isnew equal to 1 has an effect: it sets the field and adds new =
     * 1. Any other value, such as 0 or 2, sends the same body as requestSelf(value, page).
     */
    public void requestSelf(String value, String page, int isnew) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                content.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            if(isnew == 1){
                this.isnew = isnew;
                content.put("new", 1);
            }
            content.put("limit", 50);   //每页大小
            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }

            doOAPost("1154", content);
        } catch (JSONException e) {
        }
    }

    /**
     * Writes the company_id argument as given rather than the stored company id. With org.json, a
     * null value removes the key, so a null company_id sends no company_id.
     */
    public void requestSelf(String value, String page,String company_id, int isnew) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                content.put("key", dao.getCurrentTokenCode());
            }
            content.put("company_id", company_id);
            content.put("limit", 50);   //每页大小
            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }
            if(isnew == 1){
                this.isnew = isnew;
                content.put("new", 1);
            }
            doOAPost("1154", content);
        } catch (JSONException e) {
        }
    }

    /**
     * Never touches isnew, so its reply is parsed according to whatever isnew an earlier call
     * left.
     */
    public void requestSelf(String value, String page) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                content.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            content.put("limit", 50);   //每页大小
            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }

            doOAPost("1154", content);
        } catch (JSONException e) {
        }
    }
    /**
     * Like requestSelf(value, page), but uses the caller's company_id, written without an
     * emptiness check.
     */
    public void requestSelf(String value, String page,String company_id) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                content.put("key", dao.getCurrentTokenCode());
            }
            content.put("company_id", company_id);
            content.put("limit", 50);   //每页大小
            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }

            doOAPost("1154", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            // When isnew is 1, the reply is taken to be one object and parsed into
            // OAPermissionJobListBean.
            if (isnew == 1) {
                OAPermissionJobListBean obj = parse(result, OAPermissionJobListBean.class);
                listener.onJobSucess(obj);
            }else{
                // This is a plain substring test: any reply text containing not_kernel, whether in
                // a key or a value, takes the split path. For a reply like
                // {"not_kernel":[...],"kernel":[...]}, both arrays are read by key and handed over
                // together.
                if(result.contains("not_kernel")){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string for a missing key, so a reply without
                        // kernel still reaches onDetailSuccess, with parseList given empty text
                        // for that list.
                        List<OAPermissionListBean> not_kernel = parseList(jsonObject.optString("not_kernel"),
                                new TypeToken<List<OAPermissionListBean>>() {
                                }.getType());
                        List<OAPermissionListBean> kernel = parseList(jsonObject.optString("kernel"),
                                new TypeToken<List<OAPermissionListBean>>() {
                                }.getType());
                        listener.onDetailSuccess(not_kernel,kernel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Otherwise, the whole reply is parsed as a list of groups.
                    List<OAPermissionListBean> list = parseList(result,
                            new TypeToken<List<OAPermissionListBean>>() {
                            }.getType());
                    listener.onSuccess(list);
                }

            }

        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, code);
        }
    }


    /**
     * Implementers must handle all three success shapes, since which one fires depends on isnew
     * and on the reply text.
     */
    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionListBean> list);
        void onDetailSuccess(List<OAPermissionListBean> not_kernel,List<OAPermissionListBean> kernel);
        void onJobSucess(OAPermissionJobListBean mOAPermissionJobListBean);
        void onFailure(String errMsg, int code);
    }

}
