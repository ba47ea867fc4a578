/*
 * Requests one page of attendance exception lists and hands the parsed TotalLateBean to a single
 * callback. All three getLateList overloads build the same base body: token, company id, month
 * under mouth, an optional day, the statistic type, the page number and a fixed page size of 50.
 * They differ only in member filtering. One always sends a string member_id, one sends a numeric
 * member_id only when it is positive and adds is_normal, and one sends no member at all. All three
 * post to the same path, so their replies look identical in the callback.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.TotalLateBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取打卡设置方案的迟到名单，早退名单，未到名单，缺卡名单
 */

public class OAAttendanceGetLateListBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        public void onSuccess(TotalLateBean bean);

        public void onFailure(String json, int type);
    }

    public OAAttendanceGetLateListBiz(Callback callback) {
        mCallback = callback;
    }
    /**
     * memberId is put without an empty check, so "" is sent as an empty member filter rather than
     * being left out.
     */
    public void getLateList(int month, int type, int userType, int page, int state, String memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            //月份
            jsonObject.put("mouth", month);

            // 指定某一天(0为汇总)
            if (type != 0) {
                // type doubles as the day of the month. For example, type 15 sends "day":15, while
                // type 0 sends no day key.
                jsonObject.put("day", type);
            }

            //迟到统计（0.当月，1：昨天，2：今天）
            jsonObject.put("type", userType);

            //当前页数
            jsonObject.put("pagenum", page);

            jsonObject.put("member_id", memberId);

            //每页50条
            jsonObject.put("pagesize", 50);

            doOInPost("Api/Attendance/getLateList", jsonObject);
        } catch (JSONException e) {
        }
    }
    public void getLateList(int month, int type, int userType, int page, int state, int isNormal, int member) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            //月份
            jsonObject.put("mouth", month);

            // 指定某一天(0为汇总)
            if (type != 0) {
                // 指定某一天(0为汇总)
                jsonObject.put("day", type);
            }

            //迟到统计（0.当月，1：昨天，2：今天）
            jsonObject.put("type", userType);

            //是否是正常巡检的人员
            jsonObject.put("is_normal", isNormal);
            // A member of 0 or below means no filter. For example, member 0 omits member_id, while
            // member 42 sends "member_id":42 as a number.
            if(member>0){
                jsonObject.put("member_id", member);
            }

            //当前页数
            jsonObject.put("pagenum", page);

            //每页50条
            jsonObject.put("pagesize", 50);

            doOInPost("Api/Attendance/getLateList", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     *获取打卡设置方案的迟到名单，早退名单，未到名单，缺卡名单
     *
     * @param month 月份
     * @param type   指定某一天(0为汇总)
     * @param userType 迟到统计（0.当月，1：昨天，2：今天）
     * @param page   当前页数
     * @param state  审批状态 -1：初始 0：拒绝  1：申请异常扣固定金额      2：申请异常请假  3：未统计
     */
    public void getLateList(int month, int type, int userType, int page, int state) {
        // This overload sends no member_id or is_normal, so the list covers every member the
        // server returns for that month and type.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            //月份
            jsonObject.put("mouth", month);

            // 指定某一天(0为汇总)
            if (type != 0) {
                // 指定某一天(0为汇总)
                jsonObject.put("day", type);
            }

            //迟到统计（0.当月，1：昨天，2：今天）
            jsonObject.put("type", userType);

            //当前页数
            jsonObject.put("pagenum", page);

            //每页50条
            jsonObject.put("pagesize", 50);

            doOInPost("Api/Attendance/getLateList", jsonObject);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String json, int requestCode) {
        if (mCallback != null) {
            // Replies to every overload are parsed into the same TotalLateBean, whichever member
            // filter was used.
            TotalLateBean bean = parse(json, TotalLateBean.class);
            mCallback.onSuccess(bean);
        }
    }

    /**
     * Failures are passed on to the caller's callback when a list request fails.
     */
    @Override
    public void onFailure(String json, int errorCode,int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(json, errorCode);
        }
    }
}
