/*
 * Groups a list of OAAttendenceGropBean rules, a list of SignDetainBean details and one more
 * OAAttendenceGropBean, and copies all three through Android Parcels. The two lists travel as
 * typed lists and the single bean as a Parcelable. Both the write side and the read side use the
 * order sign_rule, sign_detail, sign_pid.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAAttendanceSettingBean implements Parcelable {

   private List<OAAttendenceGropBean> sign_rule;
   private List<SignDetainBean> sign_detail;
   /**
    * Same type as the sign_rule entries, but held as a single object.
    */
   private OAAttendenceGropBean sign_pid;

   public OAAttendenceGropBean getSign_pid() {
      return sign_pid;
   }

   public void setSign_pid(OAAttendenceGropBean sign_pid) {
      this.sign_pid = sign_pid;
   }

   public List<OAAttendenceGropBean> getSign_rule() {
      return sign_rule;
   }

   public void setSign_rule(List<OAAttendenceGropBean> sign_rule) {
      this.sign_rule = sign_rule;
   }

   public List<SignDetainBean> getSign_detail() {
      return sign_detail;
   }

   public void setSign_detail(List<SignDetainBean> sign_detail) {
      this.sign_detail = sign_detail;
   }

   public OAAttendanceSettingBean() {
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedList(this.sign_rule);
      dest.writeTypedList(this.sign_detail);
      // writeParcelable stores the object's class name with it, so the reading side passes
      // OAAttendenceGropBean's class loader to readParcelable. A null value is written as null and
      // read back as null.
      dest.writeParcelable(this.sign_pid, flags);
   }

   protected OAAttendanceSettingBean(Parcel in) {
      this.sign_rule = in.createTypedArrayList(OAAttendenceGropBean.CREATOR);
      this.sign_detail = in.createTypedArrayList(SignDetainBean.CREATOR);
      this.sign_pid = in.readParcelable(OAAttendenceGropBean.class.getClassLoader());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Creator<OAAttendanceSettingBean> CREATOR = new Creator<OAAttendanceSettingBean>() {
      @Override
      public OAAttendanceSettingBean createFromParcel(Parcel source) {
         return new OAAttendanceSettingBean(source);
      }

      @Override
      public OAAttendanceSettingBean[] newArray(int size) {
         return new OAAttendanceSettingBean[size];
      }
   };
}
