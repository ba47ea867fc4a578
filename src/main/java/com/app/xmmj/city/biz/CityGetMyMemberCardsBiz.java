/*
 * Loads the logged-in user's member cards and delivers them to the listener as a list of Card
 * parsed from the reply.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Card;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *生活服务：获取会员卡列表
 */
public class CityGetMyMemberCardsBiz extends HttpBiz {

    public interface OnListener{
        void onSuccess(List<Card> list);
        void onFail(String info, int flag);
    }

    private OnListener mListener;

    public CityGetMyMemberCardsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The body carries only the token, with no paging fields.
     */
    public void request(){
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Member/membercard",object);
        }catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            // The TypeToken holds the generic List<Card> type for parseList at runtime.
            Type type = new TypeToken<List<Card>>(){}.getType();
            List<Card> list = parseList(info,type);
            mListener.onSuccess(list);
        }

    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            // Errors reach the listener with errorCode as flag; the request code is not forwarded.
            mListener.onFail(info,errorCode);
        }

    }
}
