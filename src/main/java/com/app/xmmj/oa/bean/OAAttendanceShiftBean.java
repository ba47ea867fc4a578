/*
 * Holds a list of OAAttendanceShiftItemBean entries plus an int count and copies them through
 * Android Parcels. The list comes first and the count second on both sides.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAAttendanceShiftBean implements Parcelable {

   private List<OAAttendanceShiftItemBean> sign_rule;
   /**
    * Stored separately from the list and never computed from its size, so the two can differ
    * unless the caller keeps them in step.
    */
   private int count;

   public List<OAAttendanceShiftItemBean> getSign_rule() {
      return sign_rule;
   }

   public void setSign_rule(List<OAAttendanceShiftItemBean> sign_rule) {
      this.sign_rule = sign_rule;
   }

   public int getCount() {
      return count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedList(this.sign_rule);
      // Written after the list because the constructor calls createTypedArrayList before readInt.
      dest.writeInt(this.count);
   }

   public OAAttendanceShiftBean() {
   }

   protected OAAttendanceShiftBean(Parcel in) {
      this.sign_rule = in.createTypedArrayList(OAAttendanceShiftItemBean.CREATOR);
      this.count = in.readInt();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Creator<OAAttendanceShiftBean> CREATOR = new Creator<OAAttendanceShiftBean>() {
      @Override
      public OAAttendanceShiftBean createFromParcel(Parcel source) {
         return new OAAttendanceShiftBean(source);
      }

      @Override
      public OAAttendanceShiftBean[] newArray(int size) {
         return new OAAttendanceShiftBean[size];
      }
   };
}
