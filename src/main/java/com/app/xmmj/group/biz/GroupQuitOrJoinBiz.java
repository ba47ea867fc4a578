/*
 * Posts a request about one member of a company to "Store/Store/orginze_replay". It carries the
 * token, company_id, member_id and an integer type that the caller picks. The QuitOrJoinListener
 * gets a bare onSuccess for any reply, or the error text and code on failure.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

//集团新人审核
public class GroupQuitOrJoinBiz extends HttpBiz{
    public interface QuitOrJoinListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    /**
     * Set by the constructor. A null listener means results are ignored.
     */
    private QuitOrJoinListener onQuitOrJoinListener;

    public GroupQuitOrJoinBiz(QuitOrJoinListener onQuitOrJoinListener) {
        
        this.onQuitOrJoinListener = onQuitOrJoinListener;
    }

    /**
     * The body keys do not depend on argument order; only the token is omitted when blank. If
     * building the body throws JSONException, nothing is posted and no listener method fires.
     */
    public void request(String company_id, String member_id,int type) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                obj.put("key", instance.getCurrentTokenInfo());
            }

            obj.put("company_id", company_id);
            obj.put("type", type);
            obj.put("member_id", member_id);

            doOInPost("Store/Store/orginze_replay", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // The reply text is not inspected; reaching onResponse is the whole success signal.
        if (onQuitOrJoinListener != null) {
            onQuitOrJoinListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {

        if (onQuitOrJoinListener != null) {
            onQuitOrJoinListener.onFailure(error, errorCode);
        }
    }

    
}
