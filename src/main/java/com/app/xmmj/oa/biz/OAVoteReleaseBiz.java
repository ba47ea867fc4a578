/*
 * Publishes a new vote. request gathers the subject, member list, options, time range, and the
 * multi and anonymous flags into a JSON body along with the stored token and company id, then
 * posts it as OA operation "1072". The options come from a SparseArray and become a JSON array of
 * title/image objects, each title stripped of whitespace by replaceBlank. The reply body is
 * ignored: onResponse only signals success, and onFailure forwards the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<发布投票>
 *
 */

public class OAVoteReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVoteReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param subject     : 投票主题
     * @param member_in   : 逗号分隔的成员id
     * @param options     : 列表
     * @param time_start  : 投票开始时间
     * @param time_end    : 投票结束时间
     * @param multi       : 1 多选 0单选
     * @param anonymous   : 是否匿名 1 匿名 0不匿名
     */
    public void request(String subject, String member_in
            , SparseArray<OAVoteOptionsBean> options
            , String time_start, String time_end, String multi, String anonymous) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            if (!TextUtils.isEmpty(subject))
                jsonObject.put("subject", subject);

            if (!TextUtils.isEmpty(member_in))
                jsonObject.put("member_in", member_in);

            // Options are read with valueAt in key order, so gaps between keys (for example 0, 2,
            // 5) do not matter.
            if (options != null && options.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int index = 0; index < options.size(); index++) {
                    OAVoteOptionsBean o = options.valueAt(index);

                    // An option whose text is empty is dropped along with its image.
                    if (!TextUtils.isEmpty(o.option)) {
                        JSONObject json = new JSONObject();
                        json.put("title", replaceBlank(o.option));
                        // image is attached only when it is set, so a text-only option carries
                        // just a title.
                        if (!TextUtils.isEmpty(o.image))
                            json.put("image", o.image);
                        jsonArray.put(json);
                    }
                }

                // If every option was empty, no options key is sent at all, rather than an empty
                // array.
                if (jsonArray.length() > 0)
                    jsonObject.put("options", jsonArray);
            }

            // The times and flags are passed through as strings, with no check of their format or
            // order.
            if (!TextUtils.isEmpty(time_start))
                jsonObject.put("time_start", time_start);
            if (!TextUtils.isEmpty(time_end))
                jsonObject.put("time_end", time_end);

            if (!TextUtils.isEmpty(multi))
                jsonObject.put("multi", multi);

            if (!TextUtils.isEmpty(anonymous))
                jsonObject.put("anonymous", anonymous);

            doOAPost("1072", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null)
            listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }


    /**
     * Removes every whitespace character, including the spaces inside a title: \s* already covers
     * spaces, tabs and line breaks. So "Option A\n" becomes "OptionA". A null input returns "".
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String error, int errorCode);
    }
}
