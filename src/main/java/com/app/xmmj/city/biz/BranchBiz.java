/*
 * Fetches branch companies through either of two endpoints and hands the parsed BranchBean list to
 * the listener; request and requestRelay both end in the same onResponse, so the listener cannot
 * tell which call produced a result.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.BranchBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *分支公司列表
 */
public class BranchBiz extends HttpBiz {


    public interface OnListener{
        void onSuccess(List<BranchBean> list);
        void onFail(String info, int flag);
    }

    private OnListener mListener;

    public BranchBiz(OnListener listener) {
        mListener = listener;
    }



    /**
     * Posts an empty body, so no token goes with this request.
     */
    public void request(){

        JSONObject object = new JSONObject();
        doOInPost("/Home/Member/getBranchList", object);

    }

    /**
     * Unlike request, this sends the current login token under key and targets a different
     * endpoint; the reply is parsed the same way.
     */
    public void requestRelay(){

        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("/Communication/Meminfo/AllJoinCompany", object);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            // The TypeToken subclass keeps the generic List<BranchBean> type at runtime so
            // parseList can build typed elements.
            Type type = new TypeToken<List<BranchBean>>() {}.getType();
            List<BranchBean> list = parseList(info,type);
            mListener.onSuccess(list);
        }

    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null) {
            mListener.onFail(info, errorCode);
        }


    }
}
