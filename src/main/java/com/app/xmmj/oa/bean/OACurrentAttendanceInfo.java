/*
 * Groups the attendance data for the current check-in point. It holds several time strings,
 * integer status codes, the face-check and outing switches, the nested current and outing records,
 * the group settings and a list of sign details. Every field is private and reached only through
 * plain getters and setters that do no checks or conversions. A getter therefore returns exactly
 * what was last set, or null or 0 when nothing was set.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

public class OACurrentAttendanceInfo {

    private String is_work;
    private String change_time;
    private String earliest_time;
    private String latest_time;
    private int is_first;
    private int is_last;
    private int status;
    private int now;
    private int set_num;
    /**
     * Both switches are held as strings, so a test for "1" needs equals rather than ==, and an
     * unset value is null rather than "0".
     */
    private String face_check;//是否允许人脸识别，0：不允许；1：允许
    private String maneuver_open;//是否有外勤外出签到,0:无;1:有
    /**
     * Unlike the two switches above, this flag is an int, so an unset value reads as 0.
     */
    private int is_set;//是否有机动

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public void setManeuver_open(String maneuver_open) {
        this.maneuver_open = maneuver_open;
    }

    /**
     * These nested beans are stored and returned by reference, so changing an object obtained from
     * a getter changes the one held here.
     */
    private OAAttendanceRecordListBean record_info;//当前考勤记录
    private OAAttendanceRecordListBean out_record_info;//当前外出考勤记录
    private OAAttendenceGropBean set_info;

    /**
     * Null until set; the getter does not substitute an empty list.
     */
    private List<SignDetainBean> sign_detail;

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public OAAttendanceRecordListBean getRecord_info() {
        return record_info;
    }

    public void setRecord_info(OAAttendanceRecordListBean record_info) {
        this.record_info = record_info;
    }

    public OAAttendanceRecordListBean getOut_record_info() {
        return out_record_info;
    }

    public void setOut_record_info(OAAttendanceRecordListBean out_record_info) {
        this.out_record_info = out_record_info;
    }

    public OAAttendenceGropBean getSet_info() {
        return set_info;
    }

    public void setSet_info(OAAttendenceGropBean set_info) {
        this.set_info = set_info;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public void setSign_detail(List<SignDetainBean> sign_detail) {
        this.sign_detail = sign_detail;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getEarliest_time() {
        return earliest_time;
    }

    public void setEarliest_time(String earliest_time) {
        this.earliest_time = earliest_time;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getSet_num() {
        return set_num;
    }

    public void setSet_num(int set_num) {
        this.set_num = set_num;
    }

    public String getFace_check() {
        return face_check;
    }

    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }
}
