/*
 * Holds a member id, name and avatar as public strings and copies them through Android Parcels in
 * that order on both sides. The no-arg constructor leaves all three null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAvatarBean implements Parcelable {
   public String member_id;
   public String name;
   public String avatar;

   public OAAvatarBean() {

   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The order here must match the reading constructor, field for field.
      dest.writeString(member_id);
      dest.writeString(name);
      dest.writeString(avatar);
   }

   protected OAAvatarBean(Parcel in) {
      this.member_id = in.readString();
      this.name = in.readString();
      this.avatar = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Creator<OAAvatarBean> CREATOR = new Creator<OAAvatarBean>() {
      @Override
      public OAAvatarBean createFromParcel(Parcel source) {
         return new OAAvatarBean(source);
      }

      @Override
      public OAAvatarBean[] newArray(int size) {
         return new OAAvatarBean[size];
      }
   };
}
