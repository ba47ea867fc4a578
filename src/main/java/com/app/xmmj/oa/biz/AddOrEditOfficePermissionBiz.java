/*
 * Posts one office-permission record to the OA endpoint "1157" and reports the server's raw reply,
 * or its error message and code, to the OnListener given at construction. All eight values are
 * sent as strings next to the stored session token. The member and group values are passed through
 * exactly as the caller built them and are not split or checked here.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditOfficePermissionBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String jsondata);

        void onFail(String reason, int responseCode);

    }

    public AddOrEditOfficePermissionBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId,String name,String memberIds,String group,String ordinaryGroup,String coreGroup, String lookGroup, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId);
            json.put("name", name);
            json.put("member_ids", memberIds);
            json.put("group", group);
            json.put("ordinary_group", ordinaryGroup);
            json.put("core_group", coreGroup);
            json.put("look_group", lookGroup);
            // A null id is removed from the JSON by JSONObject.put rather than sent as a null
            // value.
            json.put("id", id);
            doOAPost("1157", json);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String jsondata, int requestCode) {
        if(null != mListener) {
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(null != mListener) {
            mListener.onFail(msg, errorCode);
        }
    }

}
