/*
 * Loads one page of the user's moments. request posts the token and the page number. onResponse
 * splits the reply object into three values, the moment list, the member and the reply reminder,
 * each parsed from its own key. It hands all three to the listener together with the raw response
 * text, while failures from the HTTP layer pass through onFailure unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Member;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.bean.RemindMsg;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMomentsListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        /**
         * json is the whole unparsed response body, the same string that onResponse received.
         */
        void onSuccess(List<Moments> list, Member member, RemindMsg remindMsg, String json);
    }

    public GetMomentsListBiz(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request(int pagenum) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("pagenum", pagenum);
            doOInPost("Communication/Moments/myMoments", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        try {
            // The body must parse as a JSON object; if it does not, the exception is printed and
            // neither listener callback is invoked.
            JSONObject object = new JSONObject(content);
            if (this.mListener != null) {
                // parseList needs the full generic type, so an anonymous Gson TypeToken subclass
                // is created to keep the List<Moments> element type available at runtime.
                List<Moments> mList = parseList(object.optString("moment"), new TypeToken<List<Moments>>() {
                }.getType());
                Member member = parse(object.optString("member"), Member.class);
                RemindMsg reply = parse(object.optString("reply"), RemindMsg.class);
                this.mListener.onSuccess(mList, member, reply, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
