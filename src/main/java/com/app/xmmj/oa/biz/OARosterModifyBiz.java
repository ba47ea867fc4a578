/*
 * Sends changes to the signed-in member's contact-list profile and tells the listener whether the
 * request succeeded. request collects name, gender, mobile, address, birthday, emergency contact,
 * emergency contact phone, work time and graduation time. It adds the stored token and company id
 * and posts the result with doOAPost. Both callbacks only forward to the listener, and no response
 * data is passed on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description OA 通讯录修改
 */
public class OARosterModifyBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess();// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OARosterModifyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param urgent_contact        紧急联系人
     * @param urgent_contact_number 紧急联系人电话
     */
    public void request(String name, String gender,
                        String mobile, String address, String birthday,
                        String urgent_contact, String urgent_contact_number, String work_time, String graduate_time) {
        // Every field is sent as the caller's string unchanged. No format is checked for the phone
        // numbers or dates.
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The body carries no member id, only the stored token and company id, so which record
            // is changed is not chosen here.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // Each profile field is optional. A null or empty value omits its key, so a field can
            // be left out but can never be cleared to an empty string through this call. For
            // example, passing only a mobile sends just key, company_id and mobile.
            if (!TextUtils.isEmpty(name)) {
                jsonObj.put("name", name);
            }
            if (!TextUtils.isEmpty(gender)) {
                jsonObj.put("gender", gender);
            }
            if (!TextUtils.isEmpty(mobile)) {
                jsonObj.put("mobile", mobile);
            }

            if (!TextUtils.isEmpty(address)) {
                jsonObj.put("address", address);
            }
            if (!TextUtils.isEmpty(birthday)) {
                jsonObj.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(urgent_contact)) {
                jsonObj.put("urgent_contact", urgent_contact);
            }

            if (!TextUtils.isEmpty(urgent_contact_number)) {
                jsonObj.put("urgent_contact_number", urgent_contact_number);
            }
            if (!TextUtils.isEmpty(work_time)) {
                jsonObj.put("work_time", work_time);
            }
            if (!TextUtils.isEmpty(graduate_time)) {
                jsonObj.put("graduate_time", graduate_time);
            }
            // A JSONException from any put skips this line, and the listener then gets neither
            // callback.
            doOAPost("1091", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Success is reported without reading the response.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // The error code is handed to the listener as displayType.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
