/*
 * Holds a flat set of int values named after modules such as notice, approve, task, meeting,
 * customer and supplier, plus is_done, each behind a plain getter and setter with no checks. The
 * values travel through an Android Parcel: writeToParcel writes a fixed list of ints and the
 * Parcel constructor reads them back in the same sequence. Both sides must share that sequence,
 * not the order in which the fields are declared.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAHomeNoticationMessageBean implements Parcelable {
    /**
     * No-argument constructor; every counter starts at 0 until a setter runs.
     */
    public OAHomeNoticationMessageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All values are plain ints, so a missing value cannot be told apart from a real 0.
     */
    private int study;
    private int notice;
    private int rule;
    private int approve;
    private int report;
    private int task;
    private int meeting;
    private int vote;
    private int log;
    private int event;
    private int permission;
    private int newpeople;
    private int roster;
    private int seller_manage;
    private int customer;//客户
    private int supplier;//供应商
    private int personnel;
    private int is_done;

    public int getStudy() {
        return study;
    }

    public void setStudy(int study) {
        this.study = study;
    }

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public int getSupplier() {
        return supplier;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getMeeting() {
        return meeting;
    }

    public void setMeeting(int meeting) {
        this.meeting = meeting;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getLog() {
        return log;
    }

    public void setLog(int log) {
        this.log = log;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getNewpeople() {
        return newpeople;
    }

    public void setNewpeople(int newpeople) {
        this.newpeople = newpeople;
    }

    public int getRoster() {
        return roster;
    }

    public void setRoster(int roster) {
        this.roster = roster;
    }

    public int getSeller_manage() {
        return seller_manage;
    }

    public void setSeller_manage(int seller_manage) {
        this.seller_manage = seller_manage;
    }

    public int getCustomer() {
        return customer;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public int getPersonnel() {
        return personnel;
    }

    public void setPersonnel(int personnel) {
        this.personnel = personnel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seventeen ints are written, one per call, and the constructor reads seventeen in the
        // same order. Adding, removing or reordering one here without the same change below shifts
        // every following value into the wrong field.
        dest.writeInt(this.notice);
        dest.writeInt(this.rule);
        dest.writeInt(this.approve);
        dest.writeInt(this.report);
        dest.writeInt(this.task);
        dest.writeInt(this.meeting);
        dest.writeInt(this.vote);
        dest.writeInt(this.log);
        dest.writeInt(this.event);
        dest.writeInt(this.permission);
        dest.writeInt(this.newpeople);
        dest.writeInt(this.roster);
        dest.writeInt(this.seller_manage);
        dest.writeInt(this.customer);
        // personnel goes before supplier here even though supplier is declared first; the
        // constructor mirrors this, and since both are ints a mismatch would not fail but would
        // swap the two counts.
        dest.writeInt(this.personnel);
        dest.writeInt(this.supplier);
        dest.writeInt(this.is_done);

    }

    protected OAHomeNoticationMessageBean(Parcel in) {
        this.notice = in.readInt();
        this.rule = in.readInt();
        this.approve = in.readInt();
        this.report = in.readInt();
        this.task = in.readInt();
        this.meeting = in.readInt();
        this.vote = in.readInt();
        this.log = in.readInt();
        this.event = in.readInt();
        this.permission = in.readInt();
        this.newpeople = in.readInt();
        this.roster = in.readInt();
        this.seller_manage = in.readInt();
        this.customer = in.readInt();
        this.personnel = in.readInt();
        this.supplier = in.readInt();
        // New values are best appended after is_done in both methods, which leaves every existing
        // position unchanged.
        this.is_done = in.readInt();
    }

    /**
     * Framework hook that rebuilds an instance from a Parcel by calling the protected constructor.
     */
    public static final Creator<OAHomeNoticationMessageBean> CREATOR = new Creator<OAHomeNoticationMessageBean>() {
        @Override
        public OAHomeNoticationMessageBean createFromParcel(Parcel source) {
            return new OAHomeNoticationMessageBean(source);
        }

        @Override
        public OAHomeNoticationMessageBean[] newArray(int size) {
            return new OAHomeNoticationMessageBean[size];
        }
    };
}
