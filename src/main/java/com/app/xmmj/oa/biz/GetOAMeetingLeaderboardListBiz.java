/*
 * Requests one page of the meeting-statistics ranking list and passes the parsed rows to a
 * listener. request turns loading on, then builds the body from the stored token, the stored
 * company id, limit and page, and posts it with doOAPost. onResponse and onFailure each turn
 * loading off before they reach the listener. A null listener means the reply is dropped after the
 * indicator is cleared.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议统计-排行榜
 */
public class GetOAMeetingLeaderboardListBiz extends HttpBiz{

    /**
     * The failure callback gets the raw message string and the error code exactly as passed to
     * onFailure.
     */
    public interface OnListener{
        void onSuccess(List<OAMeetingStatisticalBean.RankListBean> mList);
        void onFail(String msg, int ret_code);
    }

    private OnListener mListener;

    public GetOAMeetingLeaderboardListBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * limit comes before page here; both are written unchecked, so the caller picks the page
     * numbering and size.
     */
    public void  request(int limit,int page){
        isShowLoading(true);
        JSONObject json= new JSONObject();
        try{
            DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();
            // An empty or missing token leaves the key field out of the body.
            if (!TextUtils.isEmpty(mSharedPreferences.getCurrentTokenInfo())){
                json.put("key",mSharedPreferences.getCurrentTokenInfo());
            }
            json.put("company_id",mSharedPreferences.getCompanyId());
            json.put("limit",limit);
            json.put("page",page);
            doOAPost("1184",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        isShowLoading(false);
        if (mListener!=null){
            // The body is parsed directly as a list of meeting rank rows, with no wrapper object
            // unpacked first.
            List<OAMeetingStatisticalBean.RankListBean> mList = parseList(s,new TypeToken<ArrayList<OAMeetingStatisticalBean.RankListBean>>(){}.getType());
            mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
