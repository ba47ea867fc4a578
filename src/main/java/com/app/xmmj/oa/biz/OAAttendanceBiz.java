/*
 * Sends attendance commands for sign-in plans, check-in records, rest breaks and field sign-ins.
 * Each public method builds one JSON body that starts with the stored session token and company
 * id, then posts it to an Api/Attendance path. Most optional string arguments that are null or
 * empty are left out of the body rather than sent blank. Every request shares the one Callback
 * passed to the constructor, and every reply is parsed as a plain Object without its request code.
 * A caller running several requests at once therefore cannot tell from the callback which request
 * answered. Five methods post to the same setSignTime path and differ only in which keys they
 * include.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡
 */

public class OAAttendanceBiz extends HttpBiz {

    /**
     * The callback may be null for requests, and both response handlers check it.
     */
    private Callback mCallback;

    /**
     * onSuccess receives whatever parse yields for Object.class, and onFailure receives the raw
     * body and the code, never the request code.
     */
    public interface Callback {
        void onSuccess(Object object);

        void onFailure(String json, int code);
    }

    public OAAttendanceBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * 设置方案
     *
     * @param id         周期方案的id
     * @param name       方案名称
     * @param recemember 适用人员
     * @param type       方案类型   0：周期方案 	   1：排班方案
     * @param pid        关联的方案id
     */
    public void setSign(String id, String name, String recemember, String type, String pid, String stime, String etime, String workday, String remindStart, String remindEnd, String cNum) {
        // Each of the eleven arguments is added only when it is neither null nor empty. For
        // example, passing "" for pid and cNum sends a body with no pid or c_num keys. remindStart
        // and remindEnd go out under the shorter keys remind_s and remind_e.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            // TextUtils.isEmpty is true for both null and "", so when no token is stored the body
            // carries no key field at all rather than an empty one; the same rule applies to
            // company_id and the other checked fields below.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (!TextUtils.isEmpty(recemember)) {
                jsonObject.put("recemember", recemember);
            }

            if (!TextUtils.isEmpty(pid)) {
                jsonObject.put("pid", pid);
            }

            if (!TextUtils.isEmpty(stime)) {
                jsonObject.put("stime", stime);
            }

            if (!TextUtils.isEmpty(etime)) {
                jsonObject.put("etime", etime);
            }

            if (!TextUtils.isEmpty(workday)) {
                jsonObject.put("workday", workday);
            }

            if (!TextUtils.isEmpty(remindStart)) {
                jsonObject.put("remind_s", remindStart);
            }

            if (!TextUtils.isEmpty(remindEnd)) {
                jsonObject.put("remind_e", remindEnd);
            }
            if (!TextUtils.isEmpty(cNum)) {
                jsonObject.put("c_num", cNum);
            }

            // This is the same path used by setSignCount, setSignTime, setFaceStatus and
            // setManeuverStatus, so which settings change is carried only by which keys are
            // present in the body.
            doOInPost("Api/Attendance/setSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }


    /**
     * 修改排班方案的班次
     *
     * @param id   排班方案的id
     * @param type 班次的id
     */
    public void setSignCount(String id, String type, String cNum) {
        // Beside the session fields, only id, type and c_num are sent, each one only when it is
        // non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            if (!TextUtils.isEmpty(cNum)) {
                jsonObject.put("c_num", cNum);
            }

            doOInPost("Api/Attendance/setSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置周期班次的时间规定
     *
     * @param id       设置方案的id
     * @param type     方案类型   0：周期方案 	   1：排班方案
     * @param earliest 允许最早打卡时间
     * @param latest   允许最晚打卡时间
     */
    public void setSignTime(String id, String type, String earliest, String latest) {
        // earliest and latest are checked separately, so one bound can be sent without the other.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            if (!TextUtils.isEmpty(earliest)) {
                jsonObject.put("earliest", earliest);
            }
            if (!TextUtils.isEmpty(latest)) {
                jsonObject.put("latest", latest);
            }

            doOInPost("Api/Attendance/setSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置人脸识别状态
     *
     * @param id         设置方案的id
     * @param type       方案类型   0：周期方案 	   1：排班方案
     * @param faceStatus 是否开启人脸识别 0-关 1-开
     */
    public void setFaceStatus(String id, String type, String faceStatus) {
        // faceStatus is sent under face_check. An empty string leaves the key out entirely, which
        // differs from sending "0".
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            if (!TextUtils.isEmpty(faceStatus)) {
                jsonObject.put("face_check", faceStatus);
            }

            doOInPost("Api/Attendance/setSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 开启校外签到
     *
     * @param id              设置方案的id
     * @param type            方案类型   0：周期方案 	   1：排班方案
     * @param maneuverOpen 是否开启校外签到 0-关 1-开
     */
    public void setManeuverStatus(String id, String type, String maneuverOpen) {
        // maneuverOpen goes out as maneuver_open under the same empty check, so "" sends nothing
        // for that setting.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            if (!TextUtils.isEmpty(maneuverOpen)) {
                jsonObject.put("maneuver_open", maneuverOpen);
            }

            doOInPost("Api/Attendance/setSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置校外签到记录(工作日)
     *
     * @param setId       设置方案id
     * @param setType     未使用，打卡类型固定为 1
     * @param type        类型 0：手机     1：公司wifi
     * @param status      打卡状态 1：迟到     2：正常    3：早退
     * @param address     当前打卡地点
     * @param lat         当前打卡纬度
     * @param lng         当前打卡经度
     * @param accuracy    当前位置的精度
     * @param faceImg     打卡现场照片压缩包
     */
    public void setManeuverSignRecord(String setId, String setType, String type, String status,
                                      String address, double lat, double lng, int accuracy,
                                      String mac, String faceImg
    ) {
        // Posts to setRestSignRecord rather than setSignRecord. Otherwise it builds the same body
        // as the ten-argument setSignRecord, except that set_type is always the string "1".
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("set_type", "1");

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            if (!TextUtils.isEmpty(status)) {
                jsonObject.put("status", status);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            // lng and lat are always sent. JSONObject.put rejects NaN and infinite doubles with
            // JSONException, which ends the method before doOInPost is reached.
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);

            // accuracy is an int and is always sent, so 0 goes out as 0.
            jsonObject.put("accuracy", accuracy);
            if (!TextUtils.isEmpty(mac)) {
                jsonObject.put("mac", mac);
            }
            // face_img is put without an empty check. An empty string is sent as "", while null
            // stores no key under Android's org.json.
            jsonObject.put("face_img", faceImg);

            // The device UUID is created the first time a record is sent with none stored, and is
            // then reused as huid on later records. Only null triggers generation, so a stored
            // empty string would be sent as is.
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }
            jsonObject.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());

            doOInPost("Api/Attendance/setRestSignRecord", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置规定上下班时间
     *
     * @param setId    设置方案id(排班)
     * @param workTime 上下班时间
     * @param month    月份
     */
    public void setTimeRule(String setId, String workTime, String month) {
        // work_time and the month (key mouth) are put without an empty check, while set_id is
        // dropped when it is empty.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }

            jsonObject.put("work_time", workTime);

            jsonObject.put("mouth", month);

            doOInPost("Api/Attendance/setTimeRule", jsonObject);
        } catch (JSONException e) {
        }
    }


    /**
     * 设置打卡记录(员工)
     *
     * @param setId   设置方案id(排版)
     * @param nomount 打卡类型
     * @param status  未使用
     * @param currsor 打卡状态
     */
    public void setRecord(String setId, String nomount, int status, int currsor) {
        // nomount is sent as set_type and currsor as status. Unlike setSignRecord, no location,
        // face image or huid is included.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }

            jsonObject.put("set_type", nomount);
            jsonObject.put("status", currsor);

            doOInPost("Api/Attendance/setSignRecord", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 删除排班/周期方案
     *
     * @param setId   设置方案id(排版)
     * @param delType 	删除排班(1.全部删除/0.删除该天的排班) 删除周期（1.全部删除/0该天删除）
     */
    public void delSign(String setId, String delType) {
        // del_type is put without an empty check, while set_id is optional.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("del_type", delType);
            doOInPost("Api/Attendance/delSignTime", jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * 删除打卡方式
     *
     * @param setId   设置方案id(排版)
     * @param id 	  排班时间表的id
     */
    public void delSignType(String setId, String id) {
        // id is put without an empty check, while set_id is dropped when it is empty.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("id", id);
            doOInPost("Api/Attendance/delSignType", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 成员是否离开休息
     *
     * @param setId 设置方案id(排版)
     * @param timeId 休息时间id
     * @param state  是否离开休息 1：离开   0：还岗
     */
    public void setRestTime(String setId, String timeId, String state) {
        // state is sent under is_work alongside time_id, and neither has an empty check.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("time_id", timeId);
            jsonObject.put("is_work", state);
            doOInPost("Api/Attendance/setRestTime", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置打卡方式
     *
     * @param setId 设置方案id(排版)
     * @param id id
     * @param position 0：常用地址    1：打卡地址
     * @param mac    公司wifi的BSSID
     * @param macName  macName
     * @param address  当前打卡的地理位置
     * @param lng        定位经度
     * @param lat        定位纬度
     * @param accuracy  当前位置的精度
     */
    public void setSignType(String id, String setId, int position,String mac,String macName,String address,double lng,double lat,String accuracy) {
        // The parameter order is id before setId, the reverse of the key order a caller might
        // expect. position is sent as a number under type. accuracy is a string here, whereas the
        // record methods take an int.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }
            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("type", position);
            if (!TextUtils.isEmpty(mac)) {
                jsonObject.put("mac", mac);
            }
            if (!TextUtils.isEmpty(macName)) {
                jsonObject.put("mac_name", macName);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("accuracy", accuracy);
            doOInPost("Api/Attendance/setSignType", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置打卡记录
     *
     * @param setId       设置方案id(排版)
     * @param setType     打卡类型 （0：周期 1：排班）
     * @param type        类型 0：手机     1：公司wifi
     * @param address     当前打卡地点
     * @param status      打卡状态 1：迟到     2：正常    3：早退
     * @param lat         当前打卡纬度
     * @param lng         当前打卡经度
     * @param accuracy    当前位置的精度
     * @param faceImg     打卡现场照片
     */
    public void setSignRecord(String setId, String setType, String type, String status,
                              String address, double lat, double lng, int accuracy,
                              String mac, String faceImg
    ) {
        // setType is optional here, unlike setManeuverSignRecord, which always sends "1". Location
        // and accuracy are always included.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            if (!TextUtils.isEmpty(setType)) {
                jsonObject.put("set_type", setType);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            if (!TextUtils.isEmpty(status)) {
                jsonObject.put("status", status);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);

            jsonObject.put("accuracy", accuracy);
            if (!TextUtils.isEmpty(mac)) {
                jsonObject.put("mac", mac);
            }
            jsonObject.put("face_img", faceImg);
            // This method and setManeuverSignRecord share the stored UUID, so whichever of them
            // runs first creates it.
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }
            jsonObject.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());

            doOInPost("Api/Attendance/setSignRecord", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Records a check-in that carries a nested explain object instead of location, photo and huid.
     * status is put even when empty, unlike in the ten-argument overload.
     */
    public void setSignRecord(String setId, String setType, String type, String status,
                              JSONObject explain
    ) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }

            if (!TextUtils.isEmpty(setId)) {
                jsonObject.put("set_id", setId);
            }
            if (!TextUtils.isEmpty(setType)) {
                jsonObject.put("set_type", setType);
            }

            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }

            jsonObject.put("status", status);

            // explain is nested as a JSON object, not serialised into a string.
            jsonObject.put("explain", explain);

            doOInPost("Api/Attendance/setSignRecord", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 设置考勤页面修改打卡
     *
     * @param memberId 人员id
     * @param setType 判断是排班0还是周期1
     * @param pid 排班或者周期的id
     * @param status 打卡类型(1迟到/2正常/3早退/4缺卡）
     *
     * @param year 年
     * @param month 月
     * @param day 日
     *
     * @param isNormal 上班打卡（1-上班，2-下班）
     * @param isAll 该设置方案的时间点都修改打卡状态（1:全部修改 0:修改该次签到）
     */
    public void changeSignRecord(String memberId, String setType, String pid, String status, String year,
                                 String month, String day, String isNormal, String isAll
    ) {
        // Every argument is put without an empty check. month goes under the key mouth, matching
        // setTimeRule and getFillCardNum.
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            //memberId
            jsonObject.put("member_id", memberId);
            //setType
            jsonObject.put("set_type", setType);
            //pid
            jsonObject.put("pid", pid);
            //status
            jsonObject.put("status", status);
            //year
            jsonObject.put("year", year);
            //month
            jsonObject.put("mouth", month);
            //day
            jsonObject.put("day", day);
            //isNormal
            jsonObject.put("is_normal", isNormal);
            //isAll
            jsonObject.put("is_all", isAll);

            doOInPost("Api/Attendance/changeSignRecord", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 添加外勤打卡
     *
     * @param memberId 人员id
     * @param pid 排班方案的id
     * @param explain 外勤说明
     * @param stime 开始时间
     * @param etime 结束时间
     * @param faceImg 外勤机主图片列表
     */
    public void setOutSignSave(String memberId, String pid, String explain,
                               String stime, String etime, String faceImg
    ) {
        // All six arguments are put without an empty check, so empty strings reach the server as
        // "".
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            //memberId
            jsonObject.put("member_id", memberId);
            //pid
            jsonObject.put("pid", pid);
            //explain
            jsonObject.put("explain", explain);
            //stime
            jsonObject.put("stime", stime);
            //etime
            jsonObject.put("etime", etime);
            //faceImg
            jsonObject.put("face_img", faceImg);

            doOInPost("Api/Attendance/setOutSignSave", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mCallback != null) {
            // Parsing into Object.class leaves the caller to inspect the result itself. Because
            // the request code is ignored, replies from different methods arrive in exactly the
            // same way.
            Object object = parse(json, Object.class);
            mCallback.onSuccess(object);
        }
    }

    @Override
    public void onFailure(String json, int code, int requestCode) {
        // As in onResponse, a null callback means the failure is ignored.
        if (mCallback != null) {
            mCallback.onFailure(json, code);
        }
    }
}
