/*
 * Loads pages of votes in four shapes that all post OA operation "1075": a plain page request, a
 * page with a fixed type of 1, the same with a member_id, and a subject search. Every variant
 * shares one onResponse, so the listener cannot tell which call produced a given reply. onResponse
 * splits the reply object into the vote_unread_count string and a data array parsed into
 * OAVoteListBean items.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<投票列表>
 *
 */

public class OAVoteListBiz extends HttpBiz {

    /**
     * Shared by all four request variants. It may be null, and then replies are read but not
     * delivered.
     */
    private OnCallbackListener listener;

    public OAVoteListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 投票列表
     * @param limit : 每页条数
     * @param page : 页码
     * @param companyId : 公司id
     */
    public void request(String limit, String page, String companyId) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", companyId);

            // limit and page are forwarded as the strings given. An empty value leaves its key
            // out.
            if (!TextUtils.isEmpty(limit))
                jsonObject.put("limit", limit);

            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page);

            doOAPost("1075", jsonObject);

        } catch (JSONException ignored) {

        }
    }
    /**
     * 公网投票---投票列表
     * @param limit : 未使用，固定为50
     * @param page : 页码
     * type: 1
     */
    public void request(String limit, String page) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // Sent as a JSON number, whereas the first variant sends limit as a string.
            jsonObject.put("limit", 50);

            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page);

            // type 1 is what sets this call apart from the first variant on the same operation.
            jsonObject.put("type", 1);

            doOAPost("1075", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    /**
     * 公网投票列表
     * @param limit : 未使用，固定为50
     * @param page : 页码
     * @param companyId : 作为 member_id 提交
     * type: 1
     */
    public void requestVote(String limit, String page, String companyId) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            jsonObject.put("limit", 50);

            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page);

            // There is no empty check here, unlike the other fields, so an empty companyId is
            // still sent as an empty member_id.
            jsonObject.put("member_id", companyId);

            jsonObject.put("type", 1);

            doOAPost("1075", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    /**
     * 搜索
     * @param subject : 投票主题
     * @param limit : 每页条数
     * @param page : 页码
     */
    public void requestSearch(String subject, String limit, String page) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenCode()))
                jsonObject.put("key", sp.getCurrentTokenCode());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // With an empty subject, the body carries only paging fields and no type, which
            // matches the first variant's request.
            if (!TextUtils.isEmpty(subject))
                jsonObject.put("subject", subject);

            if (!TextUtils.isEmpty(limit))
                jsonObject.put("limit", limit);

            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page);

            doOAPost("1075", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // The reply must be a JSON object. optString yields "" for a missing key, so a reply
            // without vote_unread_count gives the listener an empty count.
            JSONObject jsonObject = new JSONObject(response);

            String yiguandannum = jsonObject.optString("vote_unread_count");
            String data = jsonObject.optString("data");
            // If the reply is not valid JSON, the exception is printed and the listener is never
            // called, so the caller gets neither success nor failure.
            if (listener != null) {
                List<OAVoteListBean> list = parseList(data
                        , new TypeToken<List<OAVoteListBean>>() {}.getType());
                // Example: the reply {"vote_unread_count":"3","data":[{...},{...}]} gives
                // onSuccess("3", a list of two beans).
                listener.onSuccess(yiguandannum, list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(String vote_unread_count, List<OAVoteListBean> list);
        void onFailure(String error, int errorCode);
    }
}
