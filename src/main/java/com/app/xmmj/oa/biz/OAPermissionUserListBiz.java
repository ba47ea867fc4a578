/*
 * Loads one page of members in a permission group under request code 1155 and returns them as
 * parsed beans. request stores two values in fields before posting, and onResponse reads them back
 * to decide which onSuccess overload to call. A second request made before the first reply arrives
 * overwrites those fields, and the first reply is then reported with the second group id.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionUserListBiz extends HttpBiz {


    private OnCallbackListener listener;
    /**
     * Holds the last readrequestid; only whether it is empty matters, since that selects the
     * onSuccess overload.
     */
    private String requesttype;
    /**
     * Group id of the last request, echoed back through onSuccess(list, id).
     */
    private String mRequesttypeId;
    private String mreadrequestid;

    public OAPermissionUserListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * typeId goes out as group_id and page as page when they are not empty; limit is fixed at 50.
     * The fields are set only after the puts succeed, so a JSONException leaves the previous
     * values in place and nothing is posted.
     */
    public void request(String typeId,String company_id,String page,String readrequestid) {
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

            if(!TextUtils.isEmpty(typeId)){
                content.put("group_id", typeId);  //权限id
            }
            content.put("limit", 50);   //每页大小

            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }
            requesttype = readrequestid;
            mRequesttypeId = typeId;

            doOAPost("1155", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            Type type = new TypeToken<List<OAPermissionUserListBean>>() {
            }.getType();
            List<OAPermissionUserListBean> datas = parseList(result, type);
            // For example, request("7", c, "1", "x") leads to onSuccess(list, "7"), while the same
            // call with readrequestid "" or null leads to onSuccess(list).
            if(!TextUtils.isEmpty(requesttype)){
                listener.onSuccess(datas,mRequesttypeId);
            }else{
                listener.onSuccess(datas);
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
     * Implementers receive exactly one of the two onSuccess overloads per reply, chosen by whether
     * readrequestid was empty.
     */
    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionUserListBean> list);
        void onSuccess(List<OAPermissionUserListBean> list,String requesttypeId);
        void onFailure(String errMsg, int code);
    }

}
